/*
 * Shared setup for the promo tests. Before each test it starts a local promo server and points the
 * app's static base URL and app id at it. It also forces the online state and installs a Picasso
 * singleton. That singleton notes every icon URL requested and answers http and https URLs with a
 * 1x1 bitmap instead of a fetch. After each test the server stops and the singleton is cleared by
 * reflection. Static helpers launch activities, pop the next started intent, and read or tap grid
 * tiles by scrolling them into view and idling the main looper.
 */
package garvirel.chat.translator.alllanguage.promo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import garvirel.chat.translator.alllanguage.R;
import garvirel.chat.translator.alllanguage.TestSupport;
import garvirel.chat.translator.alllanguage.Tokandata.Glob;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.PromoServer;

/** Each promo test: the promo stand-in with the app pointed at it, online, and an icon host that notes the URLs asked. */
@RunWith(RobolectricTestRunner.class)
public abstract class PromoBase {

    /**
     * Titles of the eight apps the server returns for the default app id, in grid order.
     */
    static final List<String> SPLASH = Arrays.asList("Photo Editor", "Music Player", "QR Scanner", "Weather Today",
            "Flashlight", "Notes", "Calculator", "Voice Recorder");

    PromoServer server;
    /**
     * A set, so an icon requested twice is noted once; subclasses clear it between screens.
     */
    final Set<String> icons = ConcurrentHashMap.newKeySet();
    private Picasso picasso;

    @Before
    public void promoUp() throws Exception {
        server = PromoServer.start();
        // Glob fields are static and outlive a test, so each test sets them again before any
        // activity reads them.
        Glob.promo_base_url = server.baseUrl();
        Glob.appID = "7";
        Glob.acc_link = Glob.privacy_link = "unset";
        TestSupport.setOnline(true);
        // The transformer returns each request unchanged; it only records the URI.
        picasso = new Picasso.Builder(RuntimeEnvironment.getApplication()).requestTransformer(r -> {
            icons.add(r.uri.toString());
            return r;
        }).addRequestHandler(new RequestHandler() {
            @Override
            public boolean canHandleRequest(Request r) {
                // The prefix matches both http and https, so the handler takes every web URI while
                // other schemes go to Picasso's own handlers.
                return r.uri.toString().startsWith("http");
            }

            @Override
            public Result load(Request r, int policy) {
                // A 1x1 bitmap reported as loaded from the network, so tiles get an image without
                // any real fetch.
                return new Result(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), Picasso.LoadedFrom.NETWORK);
            }
        }).build();
        // Writing Picasso's private static singleton makes app calls to the shared instance reach
        // this recording one.
        singleton(picasso);
    }

    @After
    public void promoDown() throws Exception {
        server.stop();
        // Cleared before shutdown, because Picasso refuses to shut down the instance held as its
        // singleton.
        singleton(null);
        picasso.shutdown();
    }

    private static void singleton(Picasso p) throws Exception {
        Field f = Picasso.class.getDeclaredField("singleton");
        f.setAccessible(true);
        f.set(null, p);
    }

    static <T extends Activity> T launch(Class<T> type) {
        // Setup runs create, start, post-create, resume and makes the activity visible.
        return Robolectric.buildActivity(type).setup().get();
    }

    static Intent next() {
        // Pops the next recorded started intent, or null if none; each call consumes one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String started() {
        // Throws NullPointerException if nothing was started.
        return next().getComponent().getClassName();
    }

    /** The names on the grid's tiles, in order, once the screen has set its list. */
    static List<String> shown(RecyclerView grid) {
        // The list arrives asynchronously, so this waits until the screen has set an adapter.
        TestSupport.waitFor(() -> grid.getAdapter() != null);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            names.add(((TextView) tile(grid, i).findViewById(R.id.tv_title)).getText().toString());
        }
        return names;
    }

    static View tile(RecyclerView grid, int pos) {
        // Scrolling and idling 50 ms lays the item out so its view holder exists; off-screen
        // positions would otherwise give null.
        grid.scrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return grid.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Taps the tile and returns the link of the VIEW intent it fires. */
    static String tap(RecyclerView grid, int pos) {
        tile(grid, pos).performClick();
        Intent view = next();
        // For a non-VIEW intent the intent's description is returned, so an equality check against
        // a link fails with a readable message.
        return view.getAction().equals(Intent.ACTION_VIEW) ? view.getDataString() : view.toString();
    }
}
