/*
 * Gates the home screen behind a one-time welcome. PrefManager's flag decides at creation whether
 * to skip straight on, and the start button clears that flag before leaving.
 */
package garvirel.chat.translator.alllanguage.appdatas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import garvirel.chat.translator.alllanguage.R;

/**
 * Shows the welcome screen on the first launch only (PrefManager). Later launches go straight to
 * Home_Activity.
 */
public class WelcomeActivity extends AppCompatActivity {

    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefManager = new PrefManager(this);
        if (!prefManager.isFirstTimeLaunch()) {
            launchHomeScreen();
            // The return skips setContentView, so returning users never inflate the welcome
            // layout.
            return;
        }

        setContentView(R.layout.activity_welcome);

        Button btnStart = findViewById(R.id.btn_welcome_start);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared only on this tap, so leaving the welcome by Back shows it
                // again on the next launch.
                prefManager.setFirstTimeLaunch(false);
                launchHomeScreen();
            }
        });
    }

    private void launchHomeScreen() {
        startActivity(new Intent(WelcomeActivity.this, Home_Activity.class));
        // finish keeps this screen out of the back stack, so Back from Home_Activity does not
        // return here.
        finish();
    }
}
