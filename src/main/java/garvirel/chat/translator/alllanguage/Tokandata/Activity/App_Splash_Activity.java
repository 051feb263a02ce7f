/*
 * Holds a full-screen splash for a fixed delay, then hands control to the main screen on the UI
 * thread.
 */
package garvirel.chat.translator.alllanguage.Tokandata.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import garvirel.chat.translator.alllanguage.R;

/**
 * Launcher. Shows the splash layout for SPLASH_TIME ms, then opens App_Main_Activity and finishes.
 */
public class App_Splash_Activity extends AppCompatActivity {

    public static final int SPLASH_TIME = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Posting to the main looper runs the hand-off on the UI thread 2000 ms after onCreate.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(App_Splash_Activity.this, App_Main_Activity.class));
                // finish() takes the splash off the back stack, so Back from the main screen does
                // not show it again.
                finish();
            }
        }, SPLASH_TIME);
    }
}
