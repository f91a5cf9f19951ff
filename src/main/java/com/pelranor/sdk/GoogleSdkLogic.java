/*
 * Wraps Google Sign-In around one static GoogleApiClient and reports each outcome to native code
 * through AndroidApiSdk.nativeCallBackSdkLogin. initGoogleSignIn must run first, because it stores
 * the activity and builds the client that loginGoogle, logOutGoogle, onStart and onStop all use.
 * loginGoogle starts the sign-in screen with RC_SIGN_IN, and the host must pass its activity
 * result on to onActivityResult, which acts only on that request code. A successful account's id,
 * ID token and display name are saved to the "OCEANWAR" preferences, so a later failure with
 * status 12500 can replay them. Each method catches its own exceptions and logs them to standard
 * output.
 */
package com.pelranor.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.neptune.djby.R;
import com.pelranor.common.AndroidApi;
import com.pelranor.common.AndroidApiSdk;

public class GoogleSdkLogic {
    private final static String TAG = "GoogleSdkLogic";

    /**
     * Request code that ties the sign-in activity started in loginGoogle to the result checked in
     * onActivityResult; results with any other code are ignored there.
     */
    private static final int RC_SIGN_IN = 2018112001;
    /**
     * Both static fields are shared by every method and stay null until initGoogleSignIn runs; the
     * activity also supplies the string resource and the preferences file.
     */
    private static GoogleApiClient mGoogleApiClient;
    private static Activity m_MainContext = null;

    public static void initGoogleSignIn(Activity activity) {
        try {
            m_MainContext = activity;
            // Requests email, account id and an ID token issued for the server client id in
            // resources, so acct.getIdToken() is filled on success.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail().requestId()
                    .requestIdToken(m_MainContext.getString(R.string.server_client_id))
                    .build();
            mGoogleApiClient = new GoogleApiClient.Builder(m_MainContext)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
        } catch (Exception e) {
            // A failure here is only logged and the fields may stay null, so later calls then fail
            // inside their own catch blocks.
            System.out.println(TAG + " initGoogleSignIn Exception:" + e.getMessage());
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_IN) {
            try {
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                if (result.isSuccess()) {
                    GoogleSignInAccount acct = result.getSignInAccount();
                    System.out.println(TAG + " " + acct.getEmail());
                    System.out.println(TAG + " " + acct.getId());
                    System.out.println(TAG + " " + acct.getDisplayName());
                    // Saved before the callback so that the 12500 branch can replay this account
                    // later; commit writes synchronously.
                    SharedPreferences sharedPreferences = m_MainContext.getSharedPreferences("OCEANWAR", Context.MODE_PRIVATE);
                    SharedPreferences.Editor shareEditor = sharedPreferences.edit();
                    shareEditor.putString("GPID",acct.getId());
                    shareEditor.putString("GPIDTOKEN",acct.getIdToken());
                    shareEditor.putString("GPDISPLAYNAME",acct.getDisplayName());
                    shareEditor.commit();
                    // The first argument 2 is the same value SdkLogic.sdkLogin uses as the Google
                    // login type.
                    AndroidApiSdk.nativeCallBackSdkLogin(2,acct.getId(),acct.getIdToken(),acct.getDisplayName(),0);
                } else {
                    // Only 12501 and 12500 get handling below; any other failure code is logged
                    // and sends no native callback.
                    System.out.println(TAG + " " + result.getStatus().getStatusCode());
                    System.out.println(TAG + " " + result.getStatus().getStatusMessage());
                    // 12501 is logged as a cancel, and native still gets a callback, with 101 and
                    // the device MAC from AndroidApi.GetMacAddr in the id slot.
                    if (result.getStatus().getStatusCode() == 12501) {
                        System.out.println(TAG + " login cancelled!");
                        AndroidApiSdk.nativeCallBackSdkLogin(101,AndroidApi.GetMacAddr(),"1111","1111",0);
                    } else if (result.getStatus().getStatusCode() == 12500) {
                        // Fall back to the last successful sign-in stored locally
                        SharedPreferences sharedPreferences = m_MainContext.getSharedPreferences("OCEANWAR", Context.MODE_PRIVATE);
                        String gpid = sharedPreferences.getString("GPID",null);
                        String gpidToken = sharedPreferences.getString("GPIDTOKEN",null);
                        String gpDisplayName = sharedPreferences.getString("GPDISPLAYNAME",null);
                        // Replays the saved account only when both id and token exist; the display
                        // name may be null. Otherwise native gets -1, with the message in the
                        // display-name slot.
                        if ((gpid != null) && (gpidToken != null)) {
                            AndroidApiSdk.nativeCallBackSdkLogin(2,gpid, gpidToken, gpDisplayName,0);
                        } else {
                            AndroidApiSdk.nativeCallBackSdkLogin(-1,"1111","1111","Login error, please try again.",0);
                        }
                    }
                }
                System.out.println(TAG + " login end!");
            } catch (Exception e) {
                System.out.println(TAG + " onActivityResult Exception:" + e.getMessage());
                // Any exception while reading the result ends in the same 101 callback as a
                // cancel.
                AndroidApiSdk.nativeCallBackSdkLogin(101,AndroidApi.GetMacAddr(),"1111","1111",0);
            }
        }
    }

    public static void loginGoogle() {
        try {
            System.out.println(TAG + " loginGoogle");
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            // The result comes back through the host activity's onActivityResult, which must
            // forward it to onActivityResult above.
            m_MainContext.startActivityForResult(signInIntent, RC_SIGN_IN);
            System.out.println(TAG + " loginGoogle end");
        } catch (Exception e) {
            System.out.println(TAG + " loginGoogle Exception:" + e.getMessage());
            // If the client or activity was never set up, native still gets an answer, the 101
            // callback.
            AndroidApiSdk.nativeCallBackSdkLogin(101,AndroidApi.GetMacAddr(),"1111","1111",0);
        }
    }

    public static void logOutGoogle() {
        try {
            System.out.println(TAG + " logOutGoogle");
            // Sign-out completes asynchronously; the callback only logs the status, and nothing is
            // reported to native or removed from the saved preferences.
            Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                    new ResultCallback<Status>() {
                        @Override
                        public void onResult(Status status) {
                            System.out.println(TAG + " status:" + status.getStatusCode());
                            System.out.println(TAG + " status:" + status.getStatusMessage());
                        }
                    });
        } catch (Exception e) {
            System.out.println(TAG + " logOutGoogle Exception:" + e.getMessage());
        }
    }

    public static void onStart() {
        try {
            System.out.println(TAG + " onStart");
            // Connect and disconnect follow the host's onStart and onStop, as forwarded by
            // SdkLogic.
            mGoogleApiClient.connect();
        } catch (Exception e) {
            System.out.println(TAG + " connect Exception:" + e.getMessage());
        }
    }

    public static void onStop() {
        try {
            System.out.println(TAG + " onStop");
            mGoogleApiClient.disconnect();
        } catch (Exception e) {
            System.out.println(TAG + " disconnect Exception:" + e.getMessage());
        }
    }
}
