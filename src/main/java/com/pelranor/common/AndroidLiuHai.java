/*
 * Reports a display-notch code: "1" when the Huawei notch utility, loaded by reflection, says so,
 * "2" when the OPPO notch system feature is present, otherwise "0". Both probes treat any failure
 * as no notch. IniFullScreen and InitLiuhai have empty bodies.
 */
package com.pelranor.common;

import android.content.Context;

import java.lang.reflect.Method;

public class AndroidLiuHai {

	public static void IniFullScreen(Context mainApp){
	}

	public static void InitLiuhai(Context MainContext) {
	}
	public static String GetLiuHai(Context mainContext) {
		if (huaweiHasNotchInScreen(mainContext)) {
			return "1";
		} else if (IfSystemFeatureContainLiuhai(mainContext)) {
			return "2";
		} else {
			return "0";
		}
	}
	/**
	 * Loading the class and calling its static method reflectively avoids a compile-time link; on
	 * devices without it, the Throwable is swallowed and false is returned.
	 */
	private static boolean huaweiHasNotchInScreen(Context mainContext) {
		boolean isLiuhai = false;
		try {
			ClassLoader cl = mainContext.getClassLoader();
			Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
			Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
			isLiuhai = (boolean) get.invoke(HwNotchSizeUtil);
		} catch (Throwable e) {

		}
		return isLiuhai;
	}
	private static boolean IfSystemFeatureContainLiuhai(Context mainContext){
		boolean chk = false;
		String[] features={"com.oppo.feature.screen.heteromorphism"};
		String strFeature="";
		try {
			// Returns on the first feature the package manager reports; an exception stops the
			// loop and yields false.
			for(int i=0;i<features.length;i++){
				strFeature = features[i];
				System.out.printf("@BKBY@CheckScreenLiuHai ["+strFeature+"]");
				chk = mainContext.getPackageManager().hasSystemFeature(strFeature);
				if (chk){
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.printf("CheckScreenLiuHai ["+e.toString()+"]"
					+":mainActivity.getPackageManager().hasSystemFeature(+"+strFeature+")");
		}
		return false;
	}
}
