/*
 * Defines a base class whose methods are all empty or return a fixed value: hooks named after
 * Activity lifecycle callbacks, plus entry points for login, payment, order queries and free-form
 * commands. Any real behaviour has to come from overriding these methods. A call on the base class
 * itself does nothing.
 */
package com.pelranor.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SdkLogicBase {

    public void Ini(Activity sdkLogicActivity) {

    }

    public void onDestroy() {

    }

    public void onDestroyBeforeSuperDestroy() {

    }

    public void onStart() {

    }

    public void onRestart() {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onStop() {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onNewIntent(Intent intent) {

    }

    //检查是否必须登录
    public int checkMustLoginStatus(boolean loginStatus) {
        // Returns 0 whatever loginStatus is.
        return 0;
    }

    public String sdkCommand(String strKey, String strParam1, String strParam2, String strParam3, String strParam4) {
        // Any key and parameters give the string "1"; sdkExtraCommond below ignores its key and
        // bundle.
        return "1";
    }

    public void sdkExtraCommond(String strKey, Bundle data) {

    }

    /**
     * 用于登入sdk接口
     *
     * @param sdkLogicJsonData 后台传来的loginData
     * @param sdkLogicName     后台传入的sdkName
     * @param bGuestLogin      是否为游客登入
     * @param deviceInfo       设备信息
     * @param loginUIData      相关登入界面参数
     */
    public void sdkLogin(String sdkLogicJsonData, String sdkLogicName, String bGuestLogin, String deviceInfo, String loginUIData) {

    }

    /**
     * 用于支付sdk接口
     *
     * @param payId
     * @param productName
     * @param payContent
     * @param payMoney
     * @param sdkType
     */
    public void sdkPay(int payId, String productName, String payContent, float payMoney, int sdkType) {

    }

    public String getOrderReqThirdId() {
        // The four-letter string "null" is returned, not a null reference, here and in
        // getOrderReqChargeSource, so a null check on the result is never true.
        return "null";
    }

    public String getOrderReqChargeSource(int marketIndex, float fPrice) {
        return "null";
    }

    public String getUnFinishedOrderStatus(String deviceInfo, String orderId, String productId, String nativeSource, String outData) {
        // Reports "0" for any device, order or product input.
        return "0";
    }

    //sdk关闭谷歌支付
    public void closeGooglePay(String googleClose, String close1, String close2, String close3, String close4) {
    }

}
