/*
 * Shows a three-column grid of promoted apps from the JSON cached under "exit_json". It uses the
 * same six-hour refresh as the splash list, but with its own timestamp key "time_of_get_app_EXIT",
 * endpoint "exit_51/", adapter and static lists. onCreate sets the window flags, calls AppManage's
 * loadintertialads, binds the grid and calls setAppInList, which renders the cache through
 * showMoreApps or fetches through callApiForApplist. A successful fetch saves the response and its
 * time and reruns setAppInList on the UI thread. On back, the default handling runs, then
 * AppManage's show_INTERSTIAL, whose callback opens App_Exit_Activity.
 */
package garvirel.chat.translator.alllanguage.Tokandata.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import garvirel.chat.translator.alllanguage.R;
import garvirel.chat.translator.alllanguage.Tokandata.Adapter.AppList_Adapter_splash3;
import garvirel.chat.translator.alllanguage.Tokandata.CallAPI;
import garvirel.chat.translator.alllanguage.Tokandata.Glob;
import garvirel.chat.translator.alllanguage.Tokandata.PreferencesUtils;

import com.pesonal.adsdk.AppManage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class App_back_Activity extends AppCompatActivity {

    RecyclerView grid_More_Apps;
    /**
     * Static and parallel: index i in all three lists describes the same app, and they are cleared
     * and refilled together in showMoreApps.
     */
    public static ArrayList<String> listIcon1 = new ArrayList<>();
    public static ArrayList<String> listName1 = new ArrayList<>();
    public static ArrayList<String> listUrl1 = new ArrayList<>();
    private PreferencesUtils pref;
    private boolean dataAvailable = false;
    /**
     * Set only by a successful fetch; afterwards, an empty cache or empty data array no longer
     * starts another request from this instance.
     */
    private boolean isAlreadyCall = false;
    private int totalHours;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_back_);
        // FLAG_SECURE keeps this window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // onBackPressed later goes through AppManage.getInstance again to call show_INTERSTIAL.
        AppManage.getInstance(App_back_Activity.this).loadintertialads(App_back_Activity.this, AppManage.ADMOB_I1, "");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        pref = PreferencesUtils.getInstance(this);
        bind();
        setAppInList();
    }

    private void bind() {
        grid_More_Apps = findViewById(R.id.grid_More_Apps);
        // Three columns, vertical; the adapter is set later in showMoreApps.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        grid_More_Apps.setLayoutManager(layoutManager);
    }

    private void setAppInList() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        // Now is formatted and parsed back with the saved stamp's pattern, so both dates are
        // compared at whole-second precision.
        String currDate = formatter.format(cal.getTime());
        String lastAppAddTime = pref.getPrefString("time_of_get_app_EXIT");
        try {
            Date currentDate = formatter.parse(currDate);
            Date lastAppAddDate = formatter.parse(lastAppAddTime);
            long diff = currentDate.getTime() - lastAppAddDate.getTime();
            // Truncating division: with a stamp of 08:30:00 and now 14:29:59 this gives 5 hours
            // and the cache is shown; at 14:30:00 it gives 6 and a fetch is tried if online.
            totalHours = (int) (diff / (60 * 60 * 1000));
        } catch (Exception e) {
            e.printStackTrace();
            // An unparsable stamp counts as 0 hours, so the cache is used, and showMoreApps still
            // fetches when that cache is empty.
            totalHours = 0;
        }

        // A stamp later than now gives a negative count, which takes the fetch branch like a stale
        // cache.
        if (totalHours >= 0 && totalHours < 6) {
            showMoreApps();
        } else if (isOnline()) {
            callApiForApplist();
        } else {
            showMoreApps();
        }

    }

    private void showMoreApps() {
        String result = pref.getPrefString("exit_json");
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject main = new JSONObject(result);
                // optString gives an empty string for a missing key, so the Glob links change only
                // for non-empty values.
                if (main.optString("ac_link") != null && !TextUtils.isEmpty(main.optString("ac_link"))) {
                    Glob.acc_link = main.optString("ac_link");
                }
                if (main.optString("privacy_link") != null && !TextUtils.isEmpty(main.optString("privacy_link"))) {
                    Glob.privacy_link = main.optString("privacy_link");
                }
                // getJSONArray throws if "data" is absent or not an array; the catch then leaves
                // the grid unchanged and fetches nothing.
                JSONArray array = main.getJSONArray("data");

                if (array.length() != 0) {
                    dataAvailable = true;
                    listIcon1.clear();
                    listName1.clear();
                    listUrl1.clear();
                    for (int i = 0; i < array.length(); i++) {

                        JSONObject jsonobject = array.getJSONObject(i);
                        String app_name = jsonobject.getString("application_name");
                        String app_link = jsonobject.getString("application_link");
                        String app_icon = jsonobject.getString("icon");

                        System.out.println("photo_name -" + app_name);
                        System.out.println("photo_link -" + app_link);
                        System.out.println("photo_icon -" + app_icon);

                        Log.e(" data ", "photo_name -" + app_name);
                        Log.e(" data ", "photo_link -" + app_link);
                        Log.e(" data ", "photo_icon -" + app_icon);
                        // The JSON supplies only the icon file name, which is appended to a fixed
                        // image base URL.
                        listIcon1.add("http://apps.example/images/" + app_icon);
                        listName1.add(app_name);
                        listUrl1.add(app_link);
                    }
                    // Here this is the activity itself, since the line is outside any anonymous
                    // class; callers are on the UI thread, so the posted setAdapter runs at once.
                    final AppList_Adapter_splash3 adapterApp = new AppList_Adapter_splash3(this, listUrl1, listIcon1, listName1);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            grid_More_Apps.setAdapter(adapterApp);
                        }
                    });
                } else {
                    if (!isAlreadyCall) {
                        callApiForApplist();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (!isAlreadyCall) {
            // An empty answer is cached too, so it is fetched once and not again in a loop.
            callApiForApplist();
        }
    }

    /**
     * Must use the pattern setAppInList parses; otherwise every age reads as 0 and the cache is
     * never refreshed by time.
     */
    void setTimeForApp() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currDate = formatter.format(cal.getTime());
        pref.setPrefString("time_of_get_app_EXIT", currDate);
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Connecting counts as online, so a fetch can start before the connection is usable.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    private void callApiForApplist() {
        // Failure and cancellation do nothing, leaving the cache, its stamp and the grid as they
        // were.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CallAPI.callGet("", "exit_51/" + Glob.appID, false, new CallAPI.ResultCallBack() {
                    @Override
                    public void onSuccess(int code, String response) {
                        isAlreadyCall = true;
                        System.out.println("Response-" + response);
                        System.out.println("Code-" + code);
                        // The JSON is saved before the stamp, and both before the rerun, so
                        // setAppInList sees 0 hours and renders this response instead of fetching
                        // again.
                        pref.setPrefString("exit_json", response);
                        setTimeForApp();
                        // The lists that the shown adapter reads are rebuilt on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setAppInList();
                            }
                        });
                    }

                    @Override
                    public void onFailure(int code, String response) {

                    }

                    @Override
                    public void onCancelled() {

                    }
                });
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs before the interstitial call, and App_Exit_Activity is
        // started only when AppManage invokes callbackCall, using this activity as the context.
        super.onBackPressed();
        AppManage.getInstance(App_back_Activity.this).show_INTERSTIAL(App_back_Activity.this, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {
                startActivity(new Intent(App_back_Activity.this, App_Exit_Activity.class));
            }
        }, AppManage.ADMOB);
    }
}
