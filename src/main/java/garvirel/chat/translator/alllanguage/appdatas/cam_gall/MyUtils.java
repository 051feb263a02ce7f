/*
 * Static helpers for the app's screens: a plain-text share, clipboard copy, short toasts, a
 * permission check, a connectivity check, and layout params scaled from a 1080×1920 design size.
 * Every helper is static and takes a Context. Only the constructor touches state, by filling the
 * static preferences fields.
 */
package garvirel.chat.translator.alllanguage.appdatas.cam_gall;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

public class MyUtils {
    /**
     * Shared by all callers. It stays null until code constructs a MyUtils, and each later
     * construction replaces it.
     */
    public static SharedPreferences pref;
    public static SharedPreferences.Editor editor;

    public MyUtils(Context context) {

        // The preferences file is named after the app's package and is private to the app.
        pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        editor = pref.edit();

    }



    public static void sharetextonWhatsApp(final Context ctx, String str) {

        // No target package is set, so the system picks the receiver. The toast shows only when no
        // activity can handle ACTION_SEND.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, str);
        try {
            ctx.startActivity(share);
        } catch (ActivityNotFoundException ex) {
            Toast(ctx, "Whatsapp have not been installed.");
        }
    }




    public static RelativeLayout.LayoutParams getParamsR(Context ctx, int width, int height) {
        DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
        // Scales design pixels to the screen. On a 720×1280 display, width 540 becomes
        // 720*540/1080 = 360 and height 960 becomes 1280*960/1920 = 640, with integer division
        // dropping any remainder.
        return new RelativeLayout.LayoutParams(displayMetrics.widthPixels * width / 1080, displayMetrics.heightPixels * height / 1920);
    }

    public static LinearLayout.LayoutParams getParamsL(Context ctx, int width, int height) {
        DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
        return new LinearLayout.LayoutParams(displayMetrics.widthPixels * width / 1080, displayMetrics.heightPixels * height / 1920);
    }

    public static void copyClipboard(Context ctx, String str) {
        ClipboardManager clipboardManager = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("copy", str);
        clipboardManager.setPrimaryClip(clipData);
        Toast(ctx, "Copy Message...");
    }

    public static boolean checkPermission(Context ctx, String[] perarry) {
        boolean allGranted = true;

        for (String per : perarry) {
            // Stops at the first denied permission, so allGranted ends false only when one was
            // found. An empty array returns true and requests nothing.
            allGranted = ActivityCompat.checkSelfPermission(ctx, per) == PackageManager.PERMISSION_GRANTED;
            if (!allGranted)
                break;
        }

        // When one is missing, every listed permission is requested at once with code 101. ctx
        // must then be an Activity or the cast fails. The caller gets false and receives the
        // outcome in its permission-result callback.
        if (!allGranted)
            ActivityCompat.requestPermissions((Activity) ctx, perarry, 101);

        return allGranted;
    }


    public static void Toast(Context ctx, String msg) {
        Toast(ctx, msg, Toast.LENGTH_SHORT);
    }

    public static void Toast(Context ctx, String msg, int time) {
        Toast.makeText(ctx, msg, time).show();
    }


    public static boolean isNetworkConnected(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        Boolean isNetwork = cm.getActiveNetworkInfo() != null;
        if (!isNetwork) Toast(ctx, "Need Internet Connection");
        return cm.getActiveNetworkInfo() != null;
    }


}
