package garvirel.chat.translator.alllanguage;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import garvirel.chat.translator.alllanguage.appdatas.helper.LifecycleHandler;
import garvirel.chat.translator.alllanguage.appdatas.helper.TextToSpeechHelper;

/**
 * The app's start: tracks the activities for the notification flow, prepares the speech helper
 * and creates the channel that the WhatsApp translator's foreground service posts to.
 */
public class TranslatorApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new LifecycleHandler());
        TextToSpeechHelper.getInstance().initialize(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("chattranslatechannel", "Chat translator", NotificationManager.IMPORTANCE_DEFAULT);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
    }
}
