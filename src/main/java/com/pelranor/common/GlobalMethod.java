/*
 * Static helpers for an Android app built on Cocos2d-x: choosing a resource directory and copying
 * it, a shared progress dialog, manifest metadata, network and SIM checks, version parsing,
 * default preferences, shell commands, HTTP POST, MD5 hex and random strings. Some results are
 * cached in public static fields: the launch activity name, the resource path and the operator
 * code. The preferences object and the progress dialog are also held in static fields, so every
 * caller in the process shares them. GetSDResPath fills its cache once; ResetSDResPath clears it,
 * recomputes it, and copies the old directory into the new one with copyDir. None of this state is
 * synchronized.
 */
package com.pelranor.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.cocos2dx.lib.Cocos2dxHelper;

public class GlobalMethod {

    /**
     * Caches the launcher activity's class name; null means it has not been found yet.
     */
    public static String m_strLaunchActivityName = null;

    // 获取启动Activity的类名
    public static String GetLaunchActivityName(Context context) {



        // Once cached, the name is returned without touching the context, so later calls cost
        // nothing.
        if (m_strLaunchActivityName != null) {
            return m_strLaunchActivityName;
        }
        // Asks for MAIN/LAUNCHER activities in this package only; the first match is taken as the
        // launch activity.
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN);
        resolveIntent.setPackage(context.getPackageName());
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(resolveIntent, 0);
        if (list.size() > 0) {
            ResolveInfo ri = list.get(0);
            m_strLaunchActivityName = ri.activityInfo.name;
            System.out.println("add short cut  class name " + m_strLaunchActivityName);
            return m_strLaunchActivityName;
        }

        // No launcher activity was found, so nothing is cached and the next call queries again.
        return null;
    }

    public static boolean CheckNickNameCorrect(String strNick) {
        // Two CJK characters first, then zero to eight CJK characters, ASCII letters, digits or
        // underscores, so the full length is 2 to 10. Two CJK characters followed by "ab_1" match;
        // a name that starts with a letter does not.
        String strPattern = "^[\u4E00-\u9FA5][\u4E00-\u9FA5][\u4E00-\u9FA5A-Za-z0-9\\_]{0,8}$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strNick);
        if (m.matches()) {
            return true;
        }
        return false;
    }

    /**
     * The empty string marks "not computed"; GetSDResPath fills it, and ResetSDResPath empties it
     * to force a new lookup.
     */
    public static String m_strSdPath = "";

    /**
     * The returned path always ends with "/", and copyDir relies on that when it appends file
     * names.
     */
    public static String GetSDResPath(Context context) {
        if (m_strSdPath.length() > 0) {
            return m_strSdPath;
        }
        try {
            // From Android Q on, external storage is not tried at all; the engine's writable path
            // is used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                m_strSdPath = Cocos2dxHelper.getCocos2dxWritablePath();
                m_strSdPath += "/pelranor_qpby_tr" + "/";
                new File(m_strSdPath).mkdirs();
                System.out.println("GetSDResPath:not find sd card resPath,strPath=" + m_strSdPath);
            } else {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//获取跟目录
                    m_strSdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    m_strSdPath += "/pelranor_qpby_tr" + "/";
                    File f = new File(m_strSdPath);
                    // If the folder on external storage is missing and cannot be created, the
                    // writable path is used instead, so a path is always returned.
                    if (!f.exists() && !f.mkdirs()) {
                        m_strSdPath = Cocos2dxHelper.getCocos2dxWritablePath();
                        m_strSdPath += "/pelranor_qpby_tr" + "/";
                        System.out.println("GetSDResPath:strPath=" + m_strSdPath + "  mkdirs---- error");
                    }
                    System.out.println("GetSDResPath:strPath=" + m_strSdPath + "," + context.getPackageName());
                } else {
                    m_strSdPath = Cocos2dxHelper.getCocos2dxWritablePath();
                    m_strSdPath += "/pelranor_qpby_tr" + "/";
                    System.out.println("GetSDResPath:not find sd card resPath,strPath=" + m_strSdPath);
                }
            }
        } catch (Exception e) {
            // Any failure while probing storage falls back to the same writable-path folder.
            m_strSdPath = Cocos2dxHelper.getCocos2dxWritablePath();
            m_strSdPath += "/pelranor_qpby_tr" + "/";
            System.out.println("GetSDResPath:Exception=" + e.getMessage());
        }

        return m_strSdPath;
    }

    public static String ResetSDResPath(Context context) {
        System.out.println("ResetSDResPath:m_strSdPath=" + m_strSdPath);
        try {
            // Only a path that was already computed is reset; with an empty cache this returns ""
            // and computes nothing.
            if (m_strSdPath.length() > 0) {
                String strTmpPath = m_strSdPath;
                m_strSdPath = "";
                GetSDResPath(context);
                //先拷贝老目录到新目录
                if (!strTmpPath.equals(m_strSdPath)) {
                    if (copyDir(strTmpPath, m_strSdPath))
                        System.out.println("ResetSDResPath:copyDir=" + strTmpPath + "," + m_strSdPath);
                }
            }
        } catch (Exception e) {
            System.out.println("ResetSDResPath:Exception=" + e.getMessage());
        }

        return m_strSdPath;
    }

    /**
     * newPath must end with a separator, because child names are appended to it directly. The
     * recursive call adds the trailing "/" itself. A plain-file source is copied into newPath as a
     * directory instead. The result is true even if single copies inside fail.
     */
    public static boolean copyDir(String sourcePath, String newPath) {
        File file = new File(sourcePath);// 获取原始文件夹
        if (!file.exists()) {
            return false;
        } else {
            if (!file.isDirectory()) {
                copyFileToDir(sourcePath, newPath);
                return true;
            }
        }
        File[] files = file.listFiles();
        File dir = new File(newPath);
        if (!dir.exists()) {// 如果文件夹不存在
            dir.mkdirs();// 创建文件夹
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {// 如果是文件夹,	递归
                copyDir(files[i].getPath() + "/", newPath + files[i].getName() + "/");
            } else {
                copyFile(files[i].getPath(), newPath + files[i].getName());
            }
        }
        return true;
    }

    /**
     * Streams the file in 1 KB chunks. It returns false on any exception, including a missing
     * source or an unwritable target, and always closes whichever streams were opened.
     */
    private static boolean copyFile(String sourceFilePath, String desFilePath) {
        InputStream inStream = null;
        OutputStream outStream = null;
        try {
            // Source file
            inStream = new FileInputStream(sourceFilePath);
            // Destination file
            outStream = new FileOutputStream(desFilePath);
            byte bt[] = new byte[1024];
            int c;
            while ((c = inStream.read(bt)) > 0) {
                outStream.write(bt, 0, c);
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (inStream != null)
                    inStream.close();
                if (outStream != null)
                    outStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses mkdir, not mkdirs, so only the last directory level is created and its parent must
     * already exist. The target name is desDir + "/" + the source's file name.
     */
    public static boolean copyFileToDir(String sourceFilePath,
                                        String desDir) { // Destination directory

        File dir = new File(desDir);

        if (!dir.exists()) {
            dir.mkdir();
        }

        String desFilePath = desDir + "/" + (new File(sourceFilePath)).getName();

        return copyFile(sourceFilePath, desFilePath);
    }

    /**
     * One shared dialog, bound to the Context of the call that built it. Later calls from the
     * same activity reuse it; a call from another activity builds a new one.
     */
    private static ProgressDialog mProgressDialog = null;

    public static void showProgressDialog(Context context, String strDesc) {
        // A context that is not an Activity never becomes the owner. Its dialog's owner stays
        // null, the check fails, and a new dialog is built on every call.
        if (mProgressDialog == null || mProgressDialog.getOwnerActivity() != context) {
            mProgressDialog = new ProgressDialog(context);
            if (context instanceof Activity)
                mProgressDialog.setOwnerActivity((Activity) context);
            // The dialog is indeterminate and cannot be cancelled by back or an outside touch, so
            // only dismissProgressDialog closes it.
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }

        // The message is updated on every call, so a visible dialog just changes its text.
        mProgressDialog.setMessage(strDesc);
        if (!mProgressDialog.isShowing())
            mProgressDialog.show();
    }

    public static void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public static String getMetaStringValue(Context context, String key) {
        String resultData = "";
        // Every failure path yields "": null arguments, no metadata bundle, a missing key, or an
        // unknown package.
        if (context == null || key == null) return resultData;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            Bundle bundle = null;
            if (appInfo != null) bundle = appInfo.metaData;
            if (bundle == null) return resultData;

            resultData = bundle.getString(key);
            if (resultData == null) return "";

            System.out.println("getMetaStringValue  re  " + resultData);

        } catch (PackageManager.NameNotFoundException unused) {
        }
        return resultData;
    }

    public static int getMetaIntValue(Context context, String key) {
        int resultData = 0;
        if (context == null || key == null)
            return resultData;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            Bundle bundle = null;
            if (appInfo != null)
                bundle = appInfo.metaData;
            if (bundle != null) {
                // Bundle.getInt returns 0 for a missing key, so an absent entry and a stored 0
                // look the same.
                resultData = bundle.getInt(key);

                System.out.println("getMetaIntValue  re  " + resultData);

            }


        } catch (PackageManager.NameNotFoundException unused) {
        }
        return resultData;
    }

    // 判断应用是否处于前台
    public static boolean CheckIfAppRun(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the most recent task is checked. The app counts as foreground when that task's top
        // activity belongs to this package, compared without case.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);


        if (tasks.size() > 0) {
            if (tasks.get(0).topActivity.getPackageName().equalsIgnoreCase(context.getPackageName())) {
                System.out.println("CheckIfAppRun run IMPORTANCE_FOREGROUND");
                return true;
            } else {

                System.out.println("CheckIfAppRun run IMPORTANCE_BACKGROUND " + tasks.get(0).topActivity.getPackageName());
            }
        }

        System.out.println("CheckIfAppRun run IMPORTANCE_BACKGROUND");
        return false;
    }

    /**
     * Default preferences are created lazily by the first get or set call and then shared by all
     * four accessors.
     */
    static SharedPreferences spPush;


    ///获取图像缩略图
    public static Bitmap createBitmapThumbnail(Bitmap bitmap) {

        int width = bitmap.getWidth();

        int height = bitmap.getHeight();

        int newWidth = 96;

        int newHeight = 96;
        // A bitmap no larger than 96 on both sides is returned as is, not copied.
        if(newWidth >= width && newHeight >= height){
            return bitmap;
        }
        // Each axis is scaled on its own to 96, so the aspect ratio is lost and a smaller side can
        // be enlarged. For example, 192x48 gives scales 0.5 and 2.0, and the result is 96x96.
        float scaleWidth = newWidth / ((float) width);

        float scaleHeight = newHeight / ((float) height);

        // create a matrix for the manipulation

        Matrix matrix = new Matrix();

        matrix.postScale(scaleWidth, scaleHeight);

        // recreate the new Bitmap and set it back

        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

        return bitmap;

    }


    /**
     * -1 means not yet determined. Codes 1 to 3 come from IMSI prefixes, and 0 means unmatched.
     */
    public static int g_iNetWorkOperator = -1;
    public static int GetNetWorkOperator(Context context ) {
    	if (g_iNetWorkOperator > -1) {
			return g_iNetWorkOperator;
		}
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            System.out.println("读取SIM卡信息异常: telephonyManager=null");
            // Returning 0 here does not cache anything, so a later call tries again.
            return 0;
        }
        String imsi = null;
        try {
            // An exception from getSubscriberId leaves imsi null and takes the uncached 0 path
            // below.
            imsi = telephonyManager.getSubscriberId();
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (imsi == null)
        {
            System.out.println("读取SIM卡信息异常: IMSI=null");
            return 0;
        }

        // From here on the code is cached, including 0 for an unmatched prefix, so the IMSI is
        // read at most once after a success.
        g_iNetWorkOperator = 0;
        String strOperatorName = "";
        if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
            g_iNetWorkOperator = 1;
            strOperatorName = "China Mobile";
        } else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
            g_iNetWorkOperator = 2;
            strOperatorName = "China Unicom";
        } else if (imsi.startsWith("46003") || imsi.startsWith("46005") || imsi.startsWith("20404")) {
            g_iNetWorkOperator = 3;
            strOperatorName = "China Telecom";
        } else {
            g_iNetWorkOperator = 0;
            strOperatorName = "Unknown mobile carrier";
        }
        System.out.println("当前手机卡网络运营商为: " + strOperatorName + ",iNetType=" + g_iNetWorkOperator + " imsi:" + imsi);
        return g_iNetWorkOperator;
    }

    public static String GetNetStatusName(Context context) {
        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = conManager.getActiveNetworkInfo();

        // 如果网络信息不为null
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            } else {
                return "3G/GPRS";
            }
        } else {
            return "NO NETWORK";
        }
    }

    public static boolean CheckNetStatus(Context context) {
        boolean bRet = false;
        String strName = GetNetStatusName(context);

        // Any state but "NO NETWORK" counts as online, including mobile data.
        if (!strName.equalsIgnoreCase("NO NETWORK")) {
            bRet = true;
        }

        return bRet;
    }


    public static String GetSelfAppVersion(Context context) {
        return GetAppVersion(context, context.getPackageName());
    }

    public static int GetSelfAppVersionInt(Context context) {
        return GetAppVersionInt(context, context.getPackageName());
    }

    public static String GetSelfAppVersionCode(Context context) {
        return GetAppVersionCode(context, context.getPackageName());
    }


    /**
     * Returns "" when the package is not found.
     */
    public static String GetAppVersion(Context context, String strPackageName) {
        String strVersion = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(strPackageName, 0);
            if (packInfo != null) {
                strVersion = packInfo.versionName;
            }
        } catch (Exception e) { //android.content.pm.PackageManager$NameNotFoundException
        }

        return strVersion;
    }

    public static String GetAppVersionCode(Context context, String strPackageName) {
        // Defaults to "1" when the package cannot be read, unlike GetAppVersion, which defaults to
        // "".
        String strVersion = "1";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(strPackageName, 0);
            if (packInfo != null) {
                strVersion = "" + packInfo.versionCode;
            }
        } catch (Exception e) { //android.content.pm.PackageManager$NameNotFoundException
        }

        return strVersion;
    }


    public static int GetAppVersionInt(Context context, String strPackageName) {
        int iVersion = 0;
        String strV = GetAppVersion(context, strPackageName);
        // An empty name, such as for an unknown package, gives 0.
        if (strV.length() == 0) {
            return iVersion;
        }
        // versionName is read as one decimal number, and only two decimals are kept. The 0.001
        // offset covers floats that fall just below the exact hundredth. For example, "1.15" is
        // stored as about 1.1499999, which would give 114 without the offset but gives 115 with
        // it. "1.123" gives 112. A third part is dropped: "1.2.3" is read as "1.2" and gives 120.
        if (strV.indexOf('.') != strV.lastIndexOf('.'))
            strV = strV.substring(0, strV.indexOf('.', strV.indexOf('.') + 1));
        // A name that is not a plain number, such as one with letters, makes Float.valueOf throw
        // NumberFormatException.
        float fV = Float.valueOf(strV);
        iVersion = (int) (100 * (fV + 0.001f));

        return iVersion;
    }

    public static int GetSharedPreferencesInt(Context context, String strKey) {
        int iValue = 0;
        try {
            if (spPush == null) {
                spPush = PreferenceManager.getDefaultSharedPreferences(context);
            }
            iValue = spPush.getInt(strKey, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return iValue;
    }

    public static void SetSharedPreferencesInt(Context context, String strKey, int iValue) {
        try {
            if (spPush == null) {
                spPush = PreferenceManager.getDefaultSharedPreferences(context);
            }

            SharedPreferences.Editor edit = spPush.edit();
            edit.putInt(strKey, iValue);
            // commit writes synchronously, so the value is on disk before this returns.
            edit.commit();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public static String GetSharedPreferencesStr(Context context, String strKey) {
        String strValue = "";
        try {
            if (spPush == null) {
                spPush = PreferenceManager.getDefaultSharedPreferences(context);
            }
            strValue = spPush.getString(strKey, "");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return strValue;
    }

    public static void SetSharedPreferencesStr(Context context, String strKey, String strValue) {
        try {
            if (spPush == null) {
                spPush = PreferenceManager.getDefaultSharedPreferences(context);
            }

            SharedPreferences.Editor edit = spPush.edit();
            edit.putString(strKey, strValue);
            edit.commit();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Runs the command without a shell. It returns stderr, then a newline, then stdout as one
     * string in the platform charset, or "" if starting or reading fails. The process is destroyed
     * in every case.
     */
    public static String exec(String[] shell) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        String strResult = "";
        ProcessBuilder builder;
        java.lang.Process process = null;
        InputStream errIs = null;
        InputStream inIs = null;
        try {
            builder = new ProcessBuilder(shell);
            process = builder.start();
            // stdout is drained on its own thread while stderr is read, so a child that fills
            // the stdout pipe does not block.
            inIs = process.getInputStream();
            final InputStream outIs = inIs;
            final ByteArrayOutputStream outBaos = new ByteArrayOutputStream();
            Thread outReader = new Thread(new Runnable() {
                public void run() {
                    try {
                        int read;
                        while ((read = outIs.read()) != -1) {
                            outBaos.write(read);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            outReader.start();
            errIs = process.getErrorStream();
            int read;
            while ((read = errIs.read()) != -1) {
                baos.write(read);
            }
            baos.write('\n');


            // Waits for stdout to reach end of stream, so the text is complete before it is
            // appended after stderr.
            outReader.join();
            outBaos.writeTo(baos);
            byte[] data = baos.toByteArray();
            strResult = new String(data);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (errIs != null) {
                    errIs.close();
                }
                if (inIs != null) {
                    inIs.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (process != null) {
                process.destroy();
            }
        }
        return strResult;
    }


    /**
     * POSTs the parameters form-encoded as UTF-8; a null list sends no body. The body is returned
     * only for status 200; any other status or exception returns null.
     */
    public static String GetHttpInfo(String strUrl, LinkedList<BasicNameValuePair> listParam) {
        String strRet = null;

        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(strUrl);
        try {

            if (listParam != null) {
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
                        listParam, "utf-8");
                post.setEntity(entity);
            }

            HttpResponse response = client.execute(post);
            if (response.getStatusLine().getStatusCode() == 200) {
                strRet = EntityUtils.toString(response.getEntity(), "utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The client is shut down after every call, so no connection is reused between
            // requests.
            client.getConnectionManager().shutdown();
        }

        return strRet;
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the string's UTF-8 bytes. Missing algorithm or
     * charset support becomes an unchecked IllegalStateException.
     */
    public static String md5(String strSrc) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("System doesn't support MD5 algorithm.");
        }
        try {
            md5.update(strSrc.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException("System doesn't support your  EncodingException.");
        }

        byte[] bytes = md5.digest();

        String result = new String(encodeHex(bytes));

        return result;
    }

    public static char[] encodeHex(byte[] data) {
        int l = data.length;
        // Each byte becomes two characters, high nibble first. For example, 0x3A gives "3a".
        char[] out = new char[l << 1];
        int j = 0;
        for (int i = 0; i < l; i++) {
            // Masking after int promotion keeps negative bytes in range: -1, which is 0xFF, gives
            // index 15 twice, so "ff".
            out[j++] = DIGITS[(0xF0 & data[i]) >>> 4];
            out[j++] = DIGITS[0x0F & data[i]];
        }
        return out;
    }

    private static final char[] DIGITS = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String CreateRandString(int iLen) {
        String strRand = "";
        // 36 symbols: digits and uppercase letters.
        String[] beforeShuffle = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
                "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
                "U", "V", "W", "X", "Y", "Z",};
        // A new Random is made on each call; iLen of zero or less returns "".
        Random random = new Random();
        int size = beforeShuffle.length;
        for (int i = 0; i < iLen; i++) {
            int rand = random.nextInt(size);
            strRand += beforeShuffle[rand];
        }

        return strRand;
    }
}
