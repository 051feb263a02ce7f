/*
 * Shows an exit screen with a native ad from AppManage and three image buttons: one finishes the
 * app's activities, one goes back to App_Main2_Activity, and one opens this package's store
 * listing. The back key is swallowed, so leaving goes only through these buttons. isOnline reports
 * whether the active network is connected or connecting.
 */
package garvirel.chat.translator.alllanguage.Tokandata.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import garvirel.chat.translator.alllanguage.R;

import com.pesonal.adsdk.AppManage;

public class App_Exit_Activity extends AppCompatActivity {

    ImageView btn_exit_yes, btn_exit_no, btn_rate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app__exit_);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        bindview();
        AppManage.getInstance(this).show_NATIVE(findViewById(R.id.native_container), "", AppManage.FACEBOOK_N1);

    }

    public void bindview() {

        btn_exit_yes = findViewById(R.id.btn_exit_yes);
        btn_exit_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity finishes this activity and every activity below it in the task
                // that shares its affinity, so the app closes instead of returning to an earlier
                // screen.
                finishAffinity();
            }
        });
        btn_exit_no = findViewById(R.id.btn_exit_no);
        btn_exit_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(App_Exit_Activity.this, App_Main2_Activity.class));
                finish();
            }
        });
        btn_rate = findViewById(R.id.btn_rets);
        btn_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                gotoStore();
            }
        });
    }

    /**
     * Left empty so the back key does nothing here; the user must pick one of the buttons.
     */
    @Override
    public void onBackPressed() {
    }


    public void gotoStore() {

        // The market: scheme with this package name asks a store app for the listing; NEW_TASK
        // with CLEAR_TASK starts it in a fresh, emptied task.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent gotoStore = new Intent(Intent.ACTION_VIEW, uri);
        gotoStore.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            startActivity(gotoStore);
        } catch (ActivityNotFoundException e) {
            // Reached when no installed app handles market: links, so the tap ends in a toast
            // instead of a crash.
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG)
                    .show();
        }

    }

    public boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        // A null active network means no default network and counts as offline; a network that is
        // still connecting already counts as online.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {

            return true;
        }
        return false;

    }
}
