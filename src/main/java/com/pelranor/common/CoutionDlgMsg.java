package com.pelranor.common;

import android.os.Message;

/**
 * An alert's title, text and button, carried to AndroidApi.handlerMsg so the alert opens on the
 * main thread.
 */
public class CoutionDlgMsg {
	public String strTitle;
	public String strMsg;
	public String strBtnConfirm;

	public static void ShowCoutionDlg(String strTitle, String strMsg, String strBtnConfirm)
	{
		CoutionDlgMsg dlgMsg = new CoutionDlgMsg();
		dlgMsg.strTitle = strTitle;
		dlgMsg.strMsg = strMsg;
		dlgMsg.strBtnConfirm = strBtnConfirm;
		Message msg = new Message();
		msg.what = AndroidApi.SHOW_COUTION_DLG_MSG;
		msg.obj = dlgMsg;
		AndroidApi.handlerMsg.sendMessage(msg);
	}
}
