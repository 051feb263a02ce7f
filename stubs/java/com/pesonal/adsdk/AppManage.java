/*
 * Stand-in for the ad SDK's AppManage (the SDK is not served by any registry). It shows no ads:
 * loading does nothing, an interstitial "closes" at once by calling the callback, and banner and
 * native slots stay empty.
 */
package com.pesonal.adsdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public class AppManage {
    public static final String ADMOB = "admob";
    public static final String FACEBOOK = "facebook";
    public static final String ADMOB_I1 = "admob_interstitial_1";
    public static final String ADMOB_B1 = "admob_banner_1";
    public static final String FACEBOOK_I1 = "facebook_interstitial_1";
    public static final String FACEBOOK_I2 = "facebook_interstitial_2";
    public static final String FACEBOOK_N1 = "facebook_native_1";

    private static AppManage instance;

    public static AppManage getInstance(Context context) {
        if (instance == null) {
            instance = new AppManage();
        }
        return instance;
    }

    public void loadintertialads(Activity activity, String admobPlacement, String facebookPlacement) {
    }

    public void show_INTERSTIAL(Activity activity, MyCallback callback, String network) {
        if (callback != null) {
            callback.callbackCall();
        }
    }

    public void show_BANNER(ViewGroup container, String admobPlacement, String facebookPlacement) {
    }

    public void show_NATIVE(ViewGroup container, String admobPlacement, String facebookPlacement) {
    }

    public interface MyCallback {
        void callbackCall();
    }
}
