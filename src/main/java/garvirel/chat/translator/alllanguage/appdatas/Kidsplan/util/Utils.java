/*
 * Static helpers for the kids screens: hiding the keyboard, short toasts, checks on HTTP method
 * names, a network check, a non-negative remainder and a locale switch. setLocale both saves the
 * chosen code in PreferenceHelper's preferences and changes the process-wide default locale, so
 * later calls see it.
 */
package garvirel.chat.translator.alllanguage.appdatas.Kidsplan.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.util.Locale;

public class Utils {

    public static void hideKeyboard(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The cast needs an Activity, and any other Context throws ClassCastException. With no
        // focused view nothing is hidden.
        View view = ((Activity) context).getCurrentFocus();
        if (view != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void showContextToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }


    /**
     * Matching is exact and case-sensitive, so "post" returns false. A null method throws
     * NullPointerException.
     */
    public static boolean hasRequestBody(String method) {
        return method.equals("POST") || method.equals("PATCH") || method.equals("PUT") || method.equals("DELETE") || method.equals("MOVE");
    }

    /**
     * Before API 21 only the active network counts; from 21 on it returns true at the first
     * network that reports the internet capability, without checking that the network is
     * validated.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean connected = false;

        // Any exception, such as a SecurityException when the network-state permission is missing,
        // is swallowed and the result stays false.
        try {
            if (context != null) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm != null) {
                    NetworkInfo activeNetwork;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        activeNetwork = cm.getActiveNetworkInfo();
                        connected = activeNetwork != null && activeNetwork.isConnected();

                    } else {
                        Network[] allNetworks = cm.getAllNetworks();
                        if (allNetworks.length > 0) {
                            for (Network net : allNetworks) {
                                NetworkCapabilities capabilities = cm.getNetworkCapabilities(net);
                                if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {

        }
        return connected;
    }

    /**
     * Java's % keeps the dividend's sign, so a negative remainder is moved up by other:
     * floorMod(-3, 5) gives -3 % 5 = -3, then 2. With a positive other the result lies in
     * 0..other-1; an other of 0 throws ArithmeticException.
     */
    public static final int floorMod(int value, int other) {
        int m = value % other;
        return m < 0 ? m + other : m;
    }

    public static boolean isUnsafeMethod(String method) {
        // Exact, case-sensitive match: every name but GET and HEAD, including OPTIONS or "get",
        // counts as unsafe.
        return !method.equals("GET") && !method.equals("HEAD");
    }

    public static Context setLocale(Context context, String language) {
        SharedPreferences mPrefs = PreferenceHelper.getPreferences(context);
        SharedPreferences.Editor mEditor = mPrefs.edit();
        mEditor.putString("Locale.Helper.Selected.Language", language);
        mEditor.apply();
        Resources resources;
        Configuration config;
        // From API 24 the new locale goes into a fresh context, so only the returned context shows
        // it; before that the given context's resources are updated in place and that same context
        // is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            config = context.getResources().getConfiguration();
            config.setLocale(locale);
            // Sets right-to-left layout for languages written that way.
            config.setLayoutDirection(locale);
            context = context.createConfigurationContext(config);
        } else {
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            resources = context.getResources();
            config = resources.getConfiguration();
            config.locale = locale;
            config.setLayoutDirection(locale);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
        return context;
    }
}
