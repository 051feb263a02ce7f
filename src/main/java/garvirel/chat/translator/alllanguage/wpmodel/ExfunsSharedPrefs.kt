package garvirel.chat.translator.alllanguage.wpmodel

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings

import garvirel.chat.translator.alllanguage.appdatas.voicetranslator.Constants as VoiceConstants
import garvirel.chat.translator.alllanguage.wpmodel.services.WhatsappChatService

/**
 * The WhatsApp translator's own preferences: IsAppFirstTime, rChatTranslation and the spinner
 * position saved per contact name.
 */
fun Context.getMyPreferences(): SharedPreferences {
    return getSharedPreferences("wp_preferences", Context.MODE_PRIVATE)
}

fun isInternetConnected(context: Context): Boolean {
    return VoiceConstants.isNetworkConnected(context)
}

fun isMyServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    for (service in manager.getRunningServices(Int.MAX_VALUE)) {
        if (serviceClass.name == service.service.className) {
            return true
        }
    }
    return false
}

/**
 * True when WhatsappChatService is among the enabled accessibility services. The setting lists
 * "package/class" entries separated by ':', with the class in full or short form.
 */
fun Context.isAccessibilitySettingsOn(mContext: Context): Boolean {
    val service = ComponentName(mContext, WhatsappChatService::class.java)
    val settingValue = Settings.Secure.getString(
        mContext.contentResolver,
        Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
    ) ?: return false
    for (entry in settingValue.split(':')) {
        if (service == ComponentName.unflattenFromString(entry)) {
            return true
        }
    }
    return false
}
