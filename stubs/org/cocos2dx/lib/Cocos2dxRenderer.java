// Stand-in for the Cocos2d-x engine's renderer (not a renderer): the screen size in pixels and the
// flag of a pending orientation switch.
package org.cocos2dx.lib;

import android.content.Context;

public class Cocos2dxRenderer {

	public boolean bScreenChange = false;
	private final Context mContext;

	Cocos2dxRenderer(Context context) {
		mContext = context;
	}

	public int GetScreenWidth() {
		return mContext.getResources().getDisplayMetrics().widthPixels;
	}

	public int GetScreenHeight() {
		return mContext.getResources().getDisplayMetrics().heightPixels;
	}
}
