/*
 * Turns broadcasts into a daily reminder notification. After boot it reschedules the alarm through
 * Constants. On the alarm action it makes sure the "snt_channel" channel exists on Android 8 and
 * later, then posts a notification whose tap opens the voicetranslator AlarmNotification activity.
 * The "alarm_id" extra is used as both the notification id and the PendingIntent request code.
 */
package garvirel.chat.translator.alllanguage.appdatas.helper;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import garvirel.chat.translator.alllanguage.R;
import garvirel.chat.translator.alllanguage.appdatas.shareds.SharedPref;
import garvirel.chat.translator.alllanguage.appdatas.voicetranslator.Constants;

import java.util.Calendar;

/**
 * Handles two actions and ignores all others. On boot it re-registers the daily alarm while the
 * daily notification is on ("is_daily", on by default). On "speak_and_translate_alarm" it posts
 * the daily notification.
 */
public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Set at the start of every onReceive. showDailyNotification and createNotification build
     * their intents and notifications with it, so they depend on onReceive having run first.
     */
    Context context;
    Bitmap banner;
    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        banner = BitmapFactory.decodeResource(context.getResources(), R.drawable.banner);
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            // Not setDailyAlarm: it schedules only while "is_daily" still reads false, as it
            // does when Settings calls it before saving the new value.
            if (SharedPref.getInstance(context).getBooleanPref("is_daily", true)) {
                Constants.setAlarmEveryDay(this.context, Constants.Alarm_Id, Constants.setAlarmTime(11, 42, Calendar.AM));
            }
        } else {
            if (intent.getAction().equals("speak_and_translate_alarm")) {
                // NotificationChannel exists only from API 26, so older devices skip this.
                // Creating a channel whose id already exists on a later alarm keeps that channel
                // and only updates its name and description.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    createChannel(context);
                // A missing extra gives 0. Whatever the id is, the notification below is still
                // posted under it.
                int id = intent.getIntExtra("alarm_id", 0);

                if (id == Constants.Alarm_Id) {
                    LifecycleHandler.isAppRunning();
                }

                showDailyNotification(id);

            }
        }
    }
    @TargetApi(Build.VERSION_CODES.O)
    private void createChannel(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationChannel newChannel = new NotificationChannel("snt_channel",
                "Speak & Translate Alarm", NotificationManager.IMPORTANCE_DEFAULT);
        newChannel.setDescription("Speak & Translate Alarm");
        newChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        if (notificationManager != null) {
            notificationManager.createNotificationChannel(newChannel);
        }
    }

    private void createNotification(Intent intent, int id, String content, String message) {

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // NEW_TASK lets the activity start from the notification, outside any task of the app.
        // EXCLUDE_FROM_RECENTS keeps that task off the recents screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // The channel id must match the one created in createChannel, or Android 8 and later will
        // not show the notification. Older versions ignore it.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "snt_channel")
                .setContentTitle(content)
                .setContentText(message)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setSound(alarmSound)
                .setAutoCancel(true);
        // The request code is the alarm id. A later alarm with the same id therefore updates this
        // PendingIntent's extras through UPDATE_CURRENT, and ONE_SHOT lets it be sent only once.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_ONE_SHOT |
                        PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);
        Notification mNotification = mBuilder.build();
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Posting under the same id replaces an earlier notification with that id instead of
            // adding a second one.
            notificationManager.notify(id, mNotification);
        }
    }

    private void showDailyNotification(int id) {
        Intent notifyIntent = new Intent(context,
                garvirel.chat.translator.alllanguage.appdatas.voicetranslator.AlarmNotification.class);
        notifyIntent.putExtra("alarm_type", "alarm_daily");
        createNotification(notifyIntent, id, Constants.NotifTitle, Constants.NotifMessage);
    }
}
