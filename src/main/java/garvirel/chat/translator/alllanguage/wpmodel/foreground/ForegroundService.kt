/*
 * Keeps the app running as a foreground service with a notification that opens MainActivity when
 * tapped. On Android 8 and later, the notification only shows if the channel
 * "chattranslatechannel" is already registered. START_STICKY asks the system to restart the
 * service after it is killed.
 */
package garvirel.chat.translator.alllanguage.wpmodel.foreground

import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

import garvirel.chat.translator.alllanguage.R
import garvirel.chat.translator.alllanguage.wpmodel.activities.MainActivity

class ForegroundService : Service() {
    override fun onBind(intent: Intent?): IBinder {
        TODO("not implemented")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        val input = "running.."
        val notificationIntent = Intent(this, MainActivity::class.java)
        val pendingIntent =
            PendingIntent.getActivity(this, 0, notificationIntent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0)
        val notification = NotificationCompat.Builder(this, "chattranslatechannel")
            .setContentTitle("WhatsApp Translator")
            .setContentText(input)
            .setSmallIcon(R.drawable.widget_icon)
            .setContentIntent(pendingIntent)
            .build()
        startForeground(1, notification)
        return START_STICKY
    }
}
