/*
 * Resolves resource ids by name through Resources.getIdentifier against the app's own package; Ini
 * must run first, since every lookup reads mContext, and an unknown name yields 0.
 */
package com.pelranor.common;

import android.content.Context;

/**
 * Looks up the ids of the app's own resources by name and type.
 */
public class RTools {
	private static Context mContext = null;

	public static void Ini(Context context)
	{
		// Keeping the application context means the static field never holds on to an activity.
		mContext = context.getApplicationContext();
	}

	private static int getId(String strName, String strType)
	{
		return mContext.getResources().getIdentifier(strName, strType, mContext.getPackageName());
	}

	public static int getLayout(String strName)
	{
		return getId(strName, "layout");
	}

	public static int getID(String strName)
	{
		return getId(strName, "id");
	}

	public static int getDrawable(String strName)
	{
		return getId(strName, "drawable");
	}

	public static int getStyle(String strName)
	{
		return getId(strName, "style");
	}
}
