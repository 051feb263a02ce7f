/*
 * Static helpers and shared values for the app: clipboard copy and paste with toast feedback,
 * network and installed-package checks, store links, keyboard hiding, Gson conversion with one
 * date pattern, and a repeating daily alarm. The alarm helpers build the same broadcast to
 * AlarmReceiver from an id. That lets setDailyAlarm cancel the existing alarm through cancelAlarm
 * before scheduling it again through setAlarmTime and setAlarmEveryDay. Several public static
 * fields are mutable and hold state shared by every caller.
 */
package garvirel.chat.translator.alllanguage.appdatas.voicetranslator;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import garvirel.chat.translator.alllanguage.appdatas.helper.AlarmReceiver;
import garvirel.chat.translator.alllanguage.appdatas.shareds.SharedPref;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Calendar;

public class Constants {

    public static final String ALARM_ID = "alarm_id";
    /**
     * Alarm_Id serves as both the PendingIntent request code and the ALARM_ID extra in the alarm
     * helpers below.
     */
    public static int Alarm_Id = 1010, Alarm_Id1 = 1011, Notif_Id = 1212;
    public static String subjectL = "l@ngVag3flA";
    public static String subjectO = "gO3dOi*qYr$";
    public static final String ALARM_ACTION = "speak_and_translate_alarm";
    public static final String CHANNEL_ID = "snt_channel";
    public static final String CHANNEL_NAME = "Speak & Translate Alarm";
    public static final String CHANNEL_DESCRIPTION = "Speak & Translate Alarm";
    public static final int REQ_CODE_SPEECH_INPUT = 1220;
    public static final int REQ_CODE_SELECT_LANGUAGES = 1221;
    public static final int REQ_CODE_SETTINGS = 1222;
    public static String dataProvider = "";
    public static String shareSubject = "Speak & Translate";
    public static String NotifMessage = "Write with your voice";
    public static String NotifMessage1 = "Write with your Voice";
    public static String NotifTitle = "Speech to Text";
    public static String NotifTitle1 = "Speech to Text - Voice Notes";
    public static String subjectD = "$DiC$ti@rY&",flagData = "";
    public static String MAIN_FOLDER = "Speak & Translate";
    public static ArrayList<String> mSupportedLanguages = new ArrayList<>();
    public static boolean mIsFromSelected = true;

    /**
     * uri is a package name; the lookup throws NameNotFoundException when that package is not
     * installed, which maps to false.
     */
    public static boolean appInstalledOrNot(Context context, String uri) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return false;
    }

    /**
     * getBroadcast matches an existing PendingIntent by request code, component and action, not by
     * extras, so this finds the one setAlarmEveryDay made with the same id; cancelling the
     * PendingIntent as well drops it from the system.
     */
    public static void cancelAlarm(Context context, int alarmId) {
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        alarmIntent.putExtra(ALARM_ID, alarmId);
        alarmIntent.setAction(ALARM_ACTION);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarmId, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        pendingIntent.cancel();
    }

    /**
     * A null context does nothing; otherwise a toast reports Copied or an error, depending on
     * whether the clipboard service exists.
     */
    public static void copyText(Context activity, String label, String text) {
        if (activity != null) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(label, text);
            String msg = "Error. Please try again!";
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
                msg = "Copied";
            }
            showToast(activity, msg);
        }
    }

    public static <T> T fromJSON(String json, Class<T> valueType) {
        return getDefaultGsonBuilder().create().fromJson(json, valueType);
    }

    /**
     * Reads the first item of the primary clip. No clip, no item or non-text content throws inside
     * the try, which yields an empty string with an error toast.
     */
    public static String getClipboardText(Context activity) {
        String text = "";
        if (activity == null) {
            return "";
        }
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        if (clipboard != null) {
            try {
                text = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
            } catch (Exception e) {
                e.printStackTrace();
                showToast(activity, "Error. Please try again!");
            }
        } else {
            showToast(activity, "Error. Please try again!");
        }
        return text;
    }

    /**
     * A new builder is made per call; fromJSON and toJSON share this date pattern, so Date fields
     * written by one are read back by the other.
     */
    private static GsonBuilder getDefaultGsonBuilder() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        return gsonBuilder;
    }

    public static void hideSoftKeyboard(Context mContext, EditText editText) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        if (cm != null) {
            activeNetwork = cm.getActiveNetworkInfo();
        }
        // False when the service is missing or no network is active.
        return (activeNetwork != null && activeNetwork.isConnected());
    }

    /**
     * Tries the store app's market scheme first; if no activity handles it, the same details page
     * opens as a web link. The fallback itself is not caught.
     */
    public static void openStore(Context context, String packageName) {
        String link = "market://details?id=" + packageName;
        String link2 = "http://play.google.com/store/apps/details?id=" + packageName;

        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link2)));
        }
    }

    //daily alarm
    public static void setAlarmEveryDay(Context context, int alarmId, Calendar calendar) {

        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        alarmIntent.putExtra(ALARM_ID, alarmId);
        alarmIntent.setAction(ALARM_ACTION);
        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent and replaces its extras, so calling
        // this twice with one id keeps a single alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarmId, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The alarm repeats daily from the given start time.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
                pendingIntent);
    }

    /**
     * hour is on the 12-hour clock (Calendar.HOUR, 0 to 11) and AMPM is Calendar.AM or
     * Calendar.PM; the other fields start from the current time, so the date stays today until the
     * check below.
     */
    public static Calendar setAlarmTime(int hour, int minute, int AMPM) {
        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.HOUR, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.AM_PM, AMPM);

        // A time already past today moves a day (24 h) ahead. Called at 14:00 for 11:42 AM, it
        // gives 11:42 tomorrow.
        if (System.currentTimeMillis() > calendar.getTimeInMillis()) {
            calendar.setTimeInMillis(calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY);
        }

        return calendar;
    }

    public static void setDailyAlarm(Context context) {
        // The alarm is cancelled on every call, then scheduled again only when the is_daily
        // preference reads false. Its default is false, so with no saved value the alarm is set
        // for 11:42 AM.
        boolean isOnOff = SharedPref.getInstance(context).getBooleanPref("is_daily", false);
        cancelAlarm(context, Alarm_Id);
        if (!isOnOff) {
            setAlarmEveryDay(context, Alarm_Id, setAlarmTime(11, 42, Calendar.AM));
        }
    }

    /**
     * Short toast centred on screen; the clipboard helpers also use it to report their outcome.
     */
    public static void showToast(Context activity, String msg) {
        Toast toast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static String toJSON(Object val) {
        return getDefaultGsonBuilder().create().toJson(val);
    }
}
