/*
 * Drives the start screen's buttons online and offline. Online, it first waits for the served
 * list, whose links the buttons use. Rate then opens the store page, privacy opens the in-app web
 * screen at the served policy URL, and more opens a publisher search. Share saves the banner
 * through the media content provider and offers it with text in a chooser, and start opens the
 * welcome screen. Offline, privacy and more only toast, and share with read access alone asks just
 * for write access.
 */
package garvirel.chat.translator.alllanguage.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.WebView;

import garvirel.chat.translator.alllanguage.R;
import garvirel.chat.translator.alllanguage.TestSupport;
import garvirel.chat.translator.alllanguage.Tokandata.Activity.App_Main2_Activity;
import garvirel.chat.translator.alllanguage.Tokandata.Activity.App_WebActivity;
import garvirel.chat.translator.alllanguage.Tokandata.Glob;
import garvirel.chat.translator.alllanguage.appdatas.activity.WelcomeActivity;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The start screen's buttons. */
public class StartButtonsTest extends PromoBase {

    private App_Main2_Activity screen;

    private void click(int id) {
        screen.findViewById(id).performClick();
    }

    @Test
    public void buttonsOnline() {
        screen = launch(App_Main2_Activity.class);
        // Privacy and more use links carried by the list, so clicking before it arrives would see
        // the values set in setup.
        shown(screen.findViewById(R.id.grid_More_Apps)); // the server's list, with its links, has come

        click(R.id.ivRate);
        Intent rate = next();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=garvirel.chat.translator.alllanguage", rate.getDataString());

        click(R.id.ivPrivacy);
        Intent toWeb = next();
        assertEquals(App_WebActivity.class.getName(), toWeb.getComponent().getClassName());
        // The web screen is built from the captured intent, so it loads the page that intent
        // names.
        WebView web = Robolectric.buildActivity(App_WebActivity.class, toWeb).setup().get().findViewById(R.id.webView);
        assertEquals("https://apps.example/translator/privacy.html", shadowOf(web).getLastLoadedUrl());

        click(R.id.ivMore);
        assertEquals("market://search?q=pub:Example+Apps", next().getDataString());

        // Write access is granted first, so share goes straight to saving the image instead of
        // requesting access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        // Registers a stream for the URI the media insert is expected to return, capturing the
        // bytes the screen writes.
        shadowOf(screen.getContentResolver()).registerOutputStream(Uri.parse("content://media/external/images/media/1"), stored);
        click(R.id.ivShare);
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text is a fixed caption followed by the app link.
        assertEquals("Translator Created By :" + Glob.app_link, share.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://media/external/images/media/1", image.toString());
        Bitmap sent = BitmapFactory.decodeByteArray(stored.toByteArray(), 0, stored.size());
        Bitmap banner = BitmapFactory.decodeResource(screen.getResources(), R.drawable.banner);
        // Only the dimensions are compared, since encoding the image may alter its pixels.
        assertEquals(banner.getWidth() + "x" + banner.getHeight(), sent.getWidth() + "x" + sent.getHeight());

        click(R.id.ivStart);
        assertEquals(WelcomeActivity.class.getName(), started());
    }

    @Test
    public void offlineButtonsToastAndShareWithReadStorageOnlyAsksForWrite() {
        TestSupport.setOnline(false);
        screen = launch(App_Main2_Activity.class);
        click(R.id.ivPrivacy);
        click(R.id.ivMore);
        // One toast per button, both with the same message.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(R.id.ivShare); // storing the banner to share it needs write access
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(asked.requestedPermissions));
        // The permission request appears as a started intent with this action. The null that
        // follows shows no share chooser was started.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next().getAction()); // the system's dialog only
        assertNull(next());
    }
}
