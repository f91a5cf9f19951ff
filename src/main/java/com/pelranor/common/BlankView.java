/*
 * Shows a full-screen, non-cancelable white dialog from the "blankview" layout over a lobby
 * activity. Each construction replaces the static reference, which SetBlankViewNull clears.
 */
package com.pelranor.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.pelranor.bydrqp.lobby;

/**
 * Full-screen, non-cancelable white dialog. The most recently constructed instance is kept
 * statically for GetBlankView.
 */
public class BlankView extends Dialog{
	public BlankView(Context context)
	{
		super(context,iWndStyle);
		// The context must be a lobby activity; any other context makes this cast throw.
		mainActivity = (lobby) context;
		blankView = this;
	}

	private lobby		mainActivity=null;
	private static BlankView	blankView=null;	
	/**
	 * Static, so it is already set when the constructor passes it to super.
	 */
	private static int iWndStyle = android.R.style.Theme_NoTitleBar_Fullscreen;
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(false);
		// The layout id is looked up by name through RTools.
		setContentView(RTools.getLayout("blankview"));
		getWindow().setBackgroundDrawableResource(android.R.color.white);
	}
	public static BlankView GetBlankView()
	{
		return blankView;
	}
	public static void SetBlankViewNull()
	{
		blankView=null;
	}
}
