/*
 * A help screen whose close icon, back-arrow icon and the system back all lead to onBackPressed.
 * That method starts a new MainActivity and finishes this one, because MainActivity finished
 * itself when it opened this screen.
 */
package garvirel.chat.translator.alllanguage.wpmodel.activities

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import garvirel.chat.translator.alllanguage.R

class NotWorkingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_not_working)
        findViewById<ImageView>(R.id.closeBtn).setOnClickListener {
            onBackPressed()
        }
        findViewById<ImageView>(R.id.navBack).setOnClickListener {
            onBackPressed()
        }
    }
    /**
     * super is not called, so back always starts MainActivity instead of just popping the stack.
     */
    override fun onBackPressed() {
        startActivity(Intent(this,MainActivity::class.java))
        finish()
    }
}
