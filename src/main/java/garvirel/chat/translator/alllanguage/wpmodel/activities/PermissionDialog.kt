package garvirel.chat.translator.alllanguage.wpmodel.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import androidx.appcompat.app.AlertDialog

import garvirel.chat.translator.alllanguage.R

/**
 * Asks for accessibility access and, while the overlay permission is missing, for that too. Each
 * button opens the matching settings screen.
 */
class PermissionDialog(activity: Activity) {
    private var dialog: AlertDialog? = null

    fun createPermissionDialog(activity: Activity) {
        // Only one dialog is kept: a new one replaces the one still showing.
        closePermissionDialog()
        val builder = AlertDialog.Builder(activity)
            .setTitle(R.string.wp_permission_title)
            .setMessage(R.string.wp_permission_message)
            .setPositiveButton(R.string.wp_permission_accessibility) { _, _ ->
                activity.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
            }
        if (!Settings.canDrawOverlays(activity)) {
            builder.setNeutralButton(R.string.wp_permission_overlay) { _, _ ->
                activity.startActivity(
                    Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.packageName)
                    )
                )
            }
        }
        dialog = builder.show()
    }

    fun closePermissionDialog() {
        dialog?.dismiss()
        dialog = null
    }
}
