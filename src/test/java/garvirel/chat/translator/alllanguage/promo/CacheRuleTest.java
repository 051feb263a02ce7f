/*
 * Checks when the main screen reuses the promo list cached in preferences instead of asking the
 * server. Each launch seeds a fetch time and a one-app cached answer, then reads the grid's
 * titles. A time under six hours old, an unparseable time, or a six-hour-old cache while offline
 * all show the cached app. Online, a six-hour-old cache is replaced by the server's eight apps
 * after one request.
 */
package garvirel.chat.translator.alllanguage.promo;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import garvirel.chat.translator.alllanguage.TestSupport;
import garvirel.chat.translator.alllanguage.Tokandata.Activity.App_Main_Activity;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The 6-hour rule of the cached promo list. */
public class CacheRuleTest extends PromoBase {

    private static final List<String> CACHED = Arrays.asList("Cached App");

    /**
     * Formats now minus the given minutes in the day-month-year pattern the stored time uses. For
     * example, 359 gives a time 5 h 59 min ago, one minute inside the limit. The long factor makes
     * the millisecond product long arithmetic.
     */
    private static String minutesAgo(int minutes) {
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() - minutes * 60_000L));
    }

    private static App_Main_Activity launchWithListFetched(String at) {
        Context app = RuntimeEnvironment.getApplication();
        // Commit writes synchronously, so both preference files hold their values before the
        // activity reads them at launch.
        app.getSharedPreferences(app.getPackageName(), 0).edit().putString("gm", "1").commit(); // token sent before
        app.getSharedPreferences("promo_prefs", 0).edit().putString("time_of_get_app_splash", at).putString("splash1_json",
                "{\"data\":[{\"application_name\":\"Cached App\",\"application_link\":\"market://x\",\"icon\":\"x.png\"}]}").commit();
        return launch(App_Main_Activity.class);
    }

    @Test
    public void theCachedListShowsUntilSixHoursOldThenIsFetchedAgainWhenOnline() {
        assertEquals(CACHED, shown(launchWithListFetched(minutesAgo(5 * 60 + 59)).app_list));
        // A time that can't be parsed still counts as fresh, so the cached list is shown.
        assertEquals(CACHED, shown(launchWithListFetched("not a time").app_list));
        TestSupport.setOnline(false);
        // Exactly six hours is past the limit, but while offline the cached list is still used.
        assertEquals(CACHED, shown(launchWithListFetched(minutesAgo(6 * 60)).app_list));
        TestSupport.setOnline(true);
        App_Main_Activity stale = launchWithListFetched(minutesAgo(6 * 60));
        // The refetched list has eight tiles, so waiting on the count tells the new answer apart
        // from the one-app cache.
        TestSupport.waitFor(() -> stale.app_list.getAdapter() != null && stale.app_list.getAdapter().getItemCount() == 8);
        // Only the list is requested, because the token was marked as sent before launch.
        assertEquals(1, server.requests());
    }
}
