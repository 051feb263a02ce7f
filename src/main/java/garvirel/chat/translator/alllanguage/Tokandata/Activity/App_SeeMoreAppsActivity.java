/*
 * Shows a three-column grid of promoted apps built from a JSON list cached in preferences under
 * "splash1_json". The cache is refreshed from the server when it is six or more hours old and the
 * device is online. onCreate binds the grid and calls setAppInList, which either renders the cache
 * through showMoreApps or fetches through callApiForApplist on a background thread. A successful
 * fetch stores the response and its time, then calls setAppInList again on the UI thread, which
 * now sees a fresh timestamp and renders. The parsed names, links and icon URLs live in static
 * lists handed to the adapter.
 */
package garvirel.chat.translator.alllanguage.Tokandata.Activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import garvirel.chat.translator.alllanguage.R;
import garvirel.chat.translator.alllanguage.Tokandata.Adapter.AppList_Adapter_splash4;
import garvirel.chat.translator.alllanguage.Tokandata.CallAPI;
import garvirel.chat.translator.alllanguage.Tokandata.Glob;
import garvirel.chat.translator.alllanguage.Tokandata.PreferencesUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class App_SeeMoreAppsActivity extends AppCompatActivity {

    RecyclerView app_list;
    /**
     * Static, so these lists are shared across instances; they are parallel, with index i in each
     * describing the same app, and are cleared and refilled together in showMoreApps.
     */
    public static ArrayList<String> listIcon = new ArrayList<>();
    public static ArrayList<String> listName = new ArrayList<>();
    public static ArrayList<String> listUrl = new ArrayList<>();
    boolean dataAvailable = false;
    int totalHours;
    public PreferencesUtils pref;
    /**
     * Set only by a successful fetch; after that, an empty cache or an empty data array no longer
     * starts another request from this instance.
     */
    public boolean isAlreadyCall = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_app_see_more_apps);

        pref = PreferencesUtils.getInstance(this);


        bind();

        setAppInList();
    }

    private void bind() {
        app_list = findViewById(R.id.grid_Popular_App);
        // Three columns, scrolling vertically; the adapter is attached later in showMoreApps.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        app_list.setLayoutManager(layoutManager);
    }

    /**
     * Also runs again, on the UI thread, after a successful fetch.
     */
    public void setAppInList() {

        // Now is formatted and parsed back with the same pattern as the saved stamp, so both dates
        // have whole-second precision.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currDate = formatter.format(cal.getTime());
        String lastAppAddTime = pref.getPrefString("time_of_get_app_splash");

        try {
            Date currentDate = formatter.parse(currDate);
            Date lastAppAddDate = formatter.parse(lastAppAddTime);
            // Integer division truncates: with a stamp of 10:00:00 and now 15:59:59 this gives 5
            // hours and the cache is used; at 16:00:00 it is 6 and a fetch is tried.
            long diff = currentDate.getTime() - lastAppAddDate.getTime();
            totalHours = (int) (diff / (60 * 60 * 1000));
        } catch (Exception e) {
            e.printStackTrace();
            // A stamp that does not parse counts as 0 hours, so the cache is shown, and
            // showMoreApps still fetches if that cache is empty.
            totalHours = 0;
        }

        // A negative count, from a stamp later than now, falls through to the fetch branch just
        // like an old cache.
        if (totalHours >= 0 && totalHours < 6) {
            showMoreApps();
        } else if (isOnline()) {
            callApiForApplist();
        } else {
            showMoreApps();
        }

    }

    private void showMoreApps() {
        String result = pref.getPrefString("splash1_json");
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject main = new JSONObject(result);
                // optString returns an empty string for a missing key, so the Glob links are
                // replaced only when the response carries a non-empty value.
                if (main.optString("ac_link") != null && !TextUtils.isEmpty(main.optString("ac_link"))) {
                    Glob.acc_link = main.optString("ac_link");
                }
                if (main.optString("privacy_link") != null && !TextUtils.isEmpty(main.optString("privacy_link"))) {
                    Glob.privacy_link = main.optString("privacy_link");
                }
                // getJSONArray throws when "data" is missing or not an array; the catch then
                // leaves the grid as it was and starts no fetch.
                JSONArray array = main.getJSONArray("data");

                if (array.length() != 0) {
                    dataAvailable = true;
                    listIcon.clear();
                    listName.clear();
                    listUrl.clear();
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
                        // Only the icon's file name comes from the JSON; it is appended to a fixed
                        // image base URL.
                        listIcon.add("http://apps.example/images/" + app_icon);
                        listName.add(app_name);
                        listUrl.add(app_link);
                    }
                    final AppList_Adapter_splash4 adapterApp = new AppList_Adapter_splash4(App_SeeMoreAppsActivity.this, listUrl, listIcon, listName);
                    // Every caller shown here is already on the UI thread, where runOnUiThread
                    // runs the block at once.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            app_list.setAdapter(adapterApp);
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

    private void callApiForApplist() {
        // Failure and cancellation do nothing, so the cache, its stamp and the grid stay
        // unchanged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CallAPI.callGet("", "splash_51/" + Glob.appID, false, new CallAPI.ResultCallBack() {
                    @Override
                    public void onSuccess(int code, String response) {
                        isAlreadyCall = true;
                        System.out.println("Response-" + response);
                        System.out.println("Code-" + code);
                        // The JSON is written before the stamp, and both before the rerun, so
                        // setAppInList then finds 0 hours and renders this response instead of
                        // fetching again.
                        pref.setPrefString("splash1_json", response);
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

    /**
     * The pattern must match the one setAppInList parses, or that parse fails and the age is taken
     * as 0.
     */
    void setTimeForApp() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currDate = formatter.format(cal.getTime());
        pref.setPrefString("time_of_get_app_splash", currDate);
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A connecting network counts as online, so a fetch may start before the connection is
        // ready.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

}
