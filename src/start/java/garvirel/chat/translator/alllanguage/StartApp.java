/*
 * Drives the app from its launcher screen and saves a picture of each screen it reaches. Before
 * any activity exists, it points the promo base URL, the translation provider template and the
 * speech URL property at a local PromoServer and TranslateServer, initializes text-to-speech and
 * Picasso, and marks the device online. The splash activity is then run to resumed. Each pass lets
 * posted work run, renders the window, and builds the next activity from the first explicit intent
 * the current screen started. The run stops after ten screens, or earlier when a screen starts
 * nothing with a component.
 */
package garvirel.chat.translator.alllanguage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import garvirel.chat.translator.alllanguage.Tokandata.Activity.App_Splash_Activity;
import garvirel.chat.translator.alllanguage.Tokandata.Glob;
import garvirel.chat.translator.alllanguage.appdatas.helper.TextToSpeechHelper;
import garvirel.chat.translator.alllanguage.appdatas.voicetranslator.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.PromoServer;
import stubs.TranslateServer;

/**
 * Starts the app under Robolectric (README: "Start the app"): the Application class, then the launcher
 * App_Splash_Activity, with the promo and translate stand-ins on 127.0.0.1 and the settings pointed at them.
 * Follows every screen that the app opens by itself and saves a screenshot of each in target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The servers start and the static settings are written before the first activity is
        // built, so requests made in onCreate already go to the local addresses.
        PromoServer promo = PromoServer.start();
        TranslateServer translate = TranslateServer.start();
        Glob.promo_base_url = promo.baseUrl();
        Constants.dataProvider = translate.translateTemplate();
        System.setProperty("translator.speech_url", translate.speechTemplate());
        TextToSpeechHelper.getInstance().initialize(RuntimeEnvironment.getApplication());
        // Picasso.get() relies on the context that PicassoProvider captures when it is created,
        // and under Robolectric the provider has to be created explicitly.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        TestSupport.setOnline(true);

        // setup() takes the activity through create, start, postCreate and resume and makes it
        // visible, as a real launch would.
        Activity activity = Robolectric.buildActivity(App_Splash_Activity.class).setup().get();
        // The cap of ten bounds the run even if screens keep starting one another; screen also
        // numbers the saved files.
        for (int screen = 1; activity != null && screen <= 10; screen++) {
            settle();
            save(activity, screen);
            // getNextStartedActivity removes the oldest queued intent, so repeated calls walk
            // through everything the screen started.
            Intent next = shadowOf(activity).getNextStartedActivity();
            // An implicit intent names no class to build, so it is dropped and the next queued
            // intent is tried until an explicit one or none is left.
            while (next != null && next.getComponent() == null) { // e.g. the permission request
                next = shadowOf(activity).getNextStartedActivity();
            }
            // The class is loaded by name and built with the very intent that was started, so the
            // next screen receives the extras the previous one put in.
            activity = next == null ? null
                    : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        promo.stop();
        translate.stop();
    }

    /** Lets timers, posted work and the background fetches run for a few seconds. */
    private static void settle() throws InterruptedException {
        // Thirty rounds advance the main looper by 3 s of simulated time in total and sleep 1.5 s
        // of real time, so background fetches can post their results back.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static void save(Activity activity, int screen) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The decor view is measured and laid out at exactly 1080×1920 so that it fills the bitmap
        // of the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // For example, the first screen is saved as "01-App_Splash_Activity.png"; the two-digit
        // prefix keeps the files sorted in visit order.
        File file = new File(dir, String.format("%02d-%s.png", screen, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("StartApp: saved " + file);
    }
}
