/*
 * An activity that only inflates the activity_app_intro_permission layout, with no listeners or
 * other setup of its own.
 */
package garvirel.chat.translator.alllanguage.wpmodel.activities

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import garvirel.chat.translator.alllanguage.R

class AppIntroPermission : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_intro_permission)
    }
}
