/*
 * Shows a menu of six image tiles. Each tap asks AppManage to show an interstitial ad and passes
 * it a callback that opens Menu_Details_Activity with one integer extra. onCreate inflates the
 * layout, goes fullscreen, requests an interstitial, puts a banner into native_container and then
 * wires the tiles through onBind. Back navigation starts Home_Activity and finishes this screen.
 */
package garvirel.chat.translator.alllanguage.appdatas.Kidsplan.a;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import garvirel.chat.translator.alllanguage.R;
import garvirel.chat.translator.alllanguage.appdatas.activity.Home_Activity;

import com.pesonal.adsdk.AppManage;

public class Menu_Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The six tiles. onBind fills them, and each one routes its clicks to this activity's onClick.
     */
    ImageView alpabets,animals,Number,Months,Micellaneous,Days;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abc_menu_activity);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The interstitial is requested at creation, before any tile can be tapped.
        AppManage.getInstance(this).loadintertialads(this, AppManage.ADMOB_I1, "");
        AppManage.getInstance(this).show_BANNER(findViewById(R.id.native_container), AppManage.ADMOB_B1, "");
        // This must follow setContentView, because findViewById searches the inflated layout and
        // would return null before it.
        onBind();
    }

    private void onBind() {
        alpabets = findViewById(R.id.alpabets);
        alpabets.setOnClickListener(this);
        animals = findViewById(R.id.animals);
        animals.setOnClickListener(this);
        Number = findViewById(R.id.Number);
        Number.setOnClickListener(this);
        Months = findViewById(R.id.Months);
        Months.setOnClickListener(this);
        Micellaneous = findViewById(R.id.Micellaneous);
        Micellaneous.setOnClickListener(this);
        Days = findViewById(R.id.Days);
        Days.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The cases differ only in the extra they send, and each tile uses its own key as well as
        // its own value, so Months sends key "pos4" with 4 and Days sends "pos6" with 6.
        switch (view.getId()) {
            case R.id.alpabets:
                AppManage.getInstance(this).show_INTERSTIAL(this, new AppManage.MyCallback() {
                    @Override
                    public void callbackCall() {
                        // Navigation sits inside callbackCall, so the details screen opens when
                        // AppManage invokes the callback, not directly on the click.
                        startActivity(new Intent(Menu_Activity.this, Menu_Details_Activity.class).putExtra("pos1", 1));
                    }
                }, AppManage.ADMOB);
                break;
            case R.id.animals:
                AppManage.getInstance(this).show_INTERSTIAL(this, new AppManage.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(new Intent(Menu_Activity.this, Menu_Details_Activity.class).putExtra("pos2", 2));
                    }
                }, AppManage.ADMOB);
                break;
            case R.id.Number:
                AppManage.getInstance(this).show_INTERSTIAL(this, new AppManage.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(new Intent(Menu_Activity.this, Menu_Details_Activity.class).putExtra("pos3", 3));
                    }
                }, AppManage.ADMOB);
                break;
            case R.id.Months:
                AppManage.getInstance(this).show_INTERSTIAL(this, new AppManage.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(new Intent(Menu_Activity.this, Menu_Details_Activity.class).putExtra("pos4", 4));
                    }
                }, AppManage.ADMOB);
                break;
            case R.id.Micellaneous:
                AppManage.getInstance(this).show_INTERSTIAL(this, new AppManage.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(new Intent(Menu_Activity.this, Menu_Details_Activity.class).putExtra("pos5", 5));
                    }
                }, AppManage.ADMOB);
                break;
            case R.id.Days:
                AppManage.getInstance(this).show_INTERSTIAL(this, new AppManage.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(new Intent(Menu_Activity.this, Menu_Details_Activity.class).putExtra("pos6", 6));
                    }
                }, AppManage.ADMOB);
                break;
        }
    }

    /**
     * After the default back handling, Home_Activity is started explicitly and this activity is
     * finished.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, Home_Activity.class));
        finish();
    }
}
