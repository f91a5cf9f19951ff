package com.pelranor.common;

import android.content.pm.ActivityInfo;
import android.os.Message;

import org.cocos2dx.lib.Cocos2dxActivity;

class WebViewDlgMsg {
    public static String m_strUrl;
    public static String m_strTitle;
    public static String m_strNeedLandscape;
    public static String m_strWidth;
    public static String m_strHeight;
    /**
     * All fields are static, so each call overwrites the previous dialog's values; only one
     * dialog's state is held at a time.
     */
    private static Cocos2dxActivity mainActivity = null;
    public static String m_strOldScreen;

    static void ShowWebViewDlg(Cocos2dxActivity mainActivityPar, String title,
                               String url, String needLandscape, String strWidth, String strHeight) {
        mainActivity = mainActivityPar;
        m_strTitle = title;
        m_strUrl = url;
        m_strNeedLandscape = needLandscape;
        m_strWidth = strWidth;
        m_strHeight = strHeight;

        // The orientation from before the dialog is kept in a public static field.
        // GetScreenOrientation gives "0" for landscape and "1" for portrait, while needLandscape
        // "1" asks for landscape and "0" for portrait.
        m_strOldScreen = AndroidApi.GetScreenOrientation();

        // So equal strings mean the screen must turn. If the current orientation is "1" or "0",
        // needLandscape must be non-null or equalsIgnoreCase throws.
        if ((m_strOldScreen.equalsIgnoreCase("1") && m_strNeedLandscape
                .equalsIgnoreCase("1"))
                || (m_strOldScreen.equalsIgnoreCase("0") && m_strNeedLandscape
                .equalsIgnoreCase("0"))) {
            if (m_strOldScreen.equalsIgnoreCase("1")) // portrait, turn to landscape
                mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            else
                mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Checks three times, 500 ms apart (iRetry 3, 2, 1). It sends SHOW_WEB_VIEW_MSG once the
            // requested orientation is the one needLandscape asks for; otherwise nothing is sent.
            new Thread() {
                public void run() {
                    int iRetry = 4;
                    while (true) {
                        if (--iRetry <= 0)
                            break;
                        if ((m_strNeedLandscape.equalsIgnoreCase("1") && AndroidApi
                                .GetScreenOrientation().equalsIgnoreCase("0"))
                                || (m_strNeedLandscape.equalsIgnoreCase("0") && AndroidApi
                                .GetScreenOrientation()
                                .equalsIgnoreCase("1"))) {
                            Message message = new Message();
                            message.what = AndroidApi.SHOW_WEB_VIEW_MSG;
                            AndroidApi.handlerMsg.sendMessage(message);
                            break;
                        }
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }.start();
        } else {
            // The screen already has the asked orientation, or a value is neither "1" nor "0", so
            // SHOW_WEB_VIEW_MSG is sent at once without locking the orientation.
            Message message = new Message();
            message.what = AndroidApi.SHOW_WEB_VIEW_MSG;
            AndroidApi.handlerMsg.sendMessage(message);
        }
    }
}
