/*
 * A screen that controls ForegroundService and a chat-translation preference flag, and asks for
 * permissions through PermissionDialog. onCreate records a first-run marker, sets the service
 * switch from whether the service is running, and wires buttons. Those buttons show an
 * interstitial ad and then open UserGuideActivity (screen 0 or 1) or NotWorkingActivity, finishing
 * this activity. The dialog is built once in onCreate and reopened in onResume while
 * isAccessibilitySettingsOn is false. Back shows an ad and then opens Home_Activity.
 */
package garvirel.chat.translator.alllanguage.wpmodel.activities

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Switch

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import garvirel.chat.translator.alllanguage.R
import garvirel.chat.translator.alllanguage.appdatas.activity.Home_Activity
import garvirel.chat.translator.alllanguage.wpmodel.getMyPreferences
import garvirel.chat.translator.alllanguage.wpmodel.isAccessibilitySettingsOn
import garvirel.chat.translator.alllanguage.wpmodel.isMyServiceRunning
import garvirel.chat.translator.alllanguage.wpmodel.foreground.ForegroundService

import com.pesonal.adsdk.AppManage
import com.pesonal.adsdk.AppManage.MyCallback

class MainActivity : AppCompatActivity(), DialogInterface.OnCancelListener {
    /**
     * Assigned in onCreate before any listener or onResume can read it, so the lateinit access
     * never runs uninitialised.
     */
    lateinit var permissionDialog: PermissionDialog
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_wp)
        AppManage.getInstance(this).loadintertialads(this,"",AppManage.FACEBOOK_I2)
        AppManage.getInstance(this).show_BANNER(findViewById<ViewGroup>(R.id.native_container),AppManage.ADMOB_B1,"")
        permissionDialog= PermissionDialog(this)

        // Writes 1 under "IsAppFirstTime" on every creation of this screen, not only the first;
        // apply saves asynchronously.
        val editor = getMyPreferences().edit()
        editor.putInt("IsAppFirstTime",1)
        editor.apply()



        // The switch is seeded from the live service state rather than from a stored preference,
        // so it matches even if the service was stopped elsewhere.
        findViewById<Switch>(R.id.onOffBtn).isChecked =
            isMyServiceRunning(this, ForegroundService::class.java)

        // By the time this runs, the switch has already flipped, and runService reads that new
        // state. Without accessibility the switch is forced back to unchecked, so runService on
        // the second check below takes its stop branch.
        findViewById<android.widget.Switch>(R.id.onOffBtn).setOnClickListener {
            if (this.isAccessibilitySettingsOn(this)){
                runService()
            }else{
                findViewById<Switch>(R.id.onOffBtn).isChecked = false
                permissionDialog.createPermissionDialog(this)
            }

            if (this.isAccessibilitySettingsOn(this)){
                runService()
            }else{
                findViewById<Switch>(R.id.onOffBtn).isChecked = false
            }
        }
        findViewById<View>(R.id.enableWidget).setOnClickListener {
            // Navigation happens only inside callbackCall, so it waits on whatever AppManage does
            // with the interstitial before starting the guide.
            AppManage.getInstance(this).show_INTERSTIAL(this, object : MyCallback {
                override fun callbackCall() {
                    // Extra "screen" 0 makes UserGuideActivity show its permission slides; the
                    // userWidgetbtn handler passes 1 for the usage slides.
                    startActivity(
                        Intent(
                            this@MainActivity, UserGuideActivity::class.java
                        )
                        .putExtra("screen", 0)
                    )
                    // This activity finishes here; the guide and NotWorkingActivity return by
                    // starting a new MainActivity rather than popping back.
                    finish()
                }
            }, AppManage.ADMOB)





        }
        findViewById<View>(R.id.userWidgetbtn).setOnClickListener {


            AppManage.getInstance(this).show_INTERSTIAL(this, object : MyCallback {
                override fun callbackCall() {
                    startActivity(
                        Intent(
                            this@MainActivity, UserGuideActivity::class.java
                        )
                        .putExtra("screen", 1)
                    )
                    finish()
                }
            }, AppManage.ADMOB)




        }
        findViewById<View>(R.id.notWorking).setOnClickListener {


            AppManage.getInstance(this).show_INTERSTIAL(this, object : MyCallback {
                override fun callbackCall() {
                    startActivity(
                        Intent(
                            this@MainActivity, NotWorkingActivity::class.java
                        )
                    )
                    finish()
                }
            }, AppManage.ADMOB)

        }


        // Restored from the stored flag, defaulting to false when the key has never been written.
        findViewById<Switch>(R.id.onOffBtnChat).isChecked =
            getMyPreferences()
                .getBoolean("rChatTranslation", false)

        receiverChatTranslation()




        // At startup the dialog is shown if accessibility is off or, when it is on, if
        // Settings.canDrawOverlays reports no overlay permission.
        if (!this.isAccessibilitySettingsOn(this)) {
            permissionDialog.createPermissionDialog(this)
        } else {
            if (!Settings.canDrawOverlays(this)) {
                permissionDialog.createPermissionDialog(this)
            }
        }
    }

    /**
     * super is not called and finish is not used, so this activity stays on the back stack beneath
     * Home_Activity.
     */
    override fun onBackPressed() {
        AppManage.getInstance(this).show_INTERSTIAL(this, object : MyCallback {
            override fun callbackCall() {
                startActivity(Intent(this@MainActivity, Home_Activity::class.java))
            }
        }, AppManage.FACEBOOK)

    }

    override fun onResume() {
        super.onResume()

        // Unlike onCreate, this check covers only accessibility, not overlay permission, and it
        // runs after every return to the screen.
        if (!this.isAccessibilitySettingsOn(this)) {
            permissionDialog.closePermissionDialog()
            permissionDialog.createPermissionDialog(this)
        } else {
            permissionDialog.closePermissionDialog()
        }
    }

    /**
     * ContextCompat uses startForegroundService on API 26 and later and startService before that;
     * on newer Android the started service must then call startForeground promptly.
     */
    fun runService() {
        if (findViewById<android.widget.Switch>(R.id.onOffBtn).isChecked) {
            ContextCompat.startForegroundService(
                this, Intent(
                    this, ForegroundService::class.java
                )
            )
        } else {
            stopService(Intent(this, ForegroundService::class.java))
        }
    }

    /**
     * The toggle reads the stored flag, not the switch, then writes the opposite and forces the
     * switch to match. For example, a stored false becomes true and the switch is checked, even if
     * a tap had left the switch out of step.
     */
    private fun receiverChatTranslation() {
        findViewById<View>(R.id.onOffBtnChat).setOnClickListener {
            if (getMyPreferences()
                    .getBoolean("rChatTranslation", false)
            ) {
                val editor = getMyPreferences().edit()
                editor.putBoolean("rChatTranslation", false)
                editor.apply()
                findViewById<Switch>(R.id.onOffBtnChat).isChecked = false
            } else {
                val editor = getMyPreferences().edit()
                editor.putBoolean("rChatTranslation", true)
                editor.apply()
                findViewById<Switch>(R.id.onOffBtnChat).isChecked = true
            }
        }
    }

    override fun onCancel(dialog: DialogInterface?) {

    }


}
