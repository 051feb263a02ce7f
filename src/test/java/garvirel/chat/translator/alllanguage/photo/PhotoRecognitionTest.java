/*
 * Follows a picture from the hub's camera and gallery buttons through MyCrop to TranslatePage. The
 * shadow answers each activity MyCrop starts for result, in order: the capture or pick first, then
 * the crop. The crop's "data" extra is a bitmap drawn here with printed text, so MyCrop's text
 * recognition reads real pixels; native graphics mode makes the text actually rasterize. The tests
 * check the recognized text passed to TranslatePage, the resulting translation request, the toast
 * for a blank picture and finishing on cancel.
 */
package garvirel.chat.translator.alllanguage.photo;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import garvirel.chat.translator.alllanguage.R;
import garvirel.chat.translator.alllanguage.TestSupport;
import garvirel.chat.translator.alllanguage.appdatas.activity.Home_Activity;
import garvirel.chat.translator.alllanguage.appdatas.cam_gall.MyCrop;
import garvirel.chat.translator.alllanguage.appdatas.cam_gall.TranslatePage;
import garvirel.chat.translator.alllanguage.appdatas.voicetranslator.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubs.TranslateServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoRecognitionTest {

    /** What the crop activity hands back: a white picture, with the given lines printed big and black. */
    static Intent cropped(String... lines) {
        // The height grows by 140 px per line, with baselines 140 px apart starting at 150. Two
        // lines give a 380 px bitmap with baselines at 150 and 290, and no lines give a blank 100
        // px white picture.
        Bitmap b = Bitmap.createBitmap(1000, 100 + 140 * lines.length, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.WHITE);
        Paint p = new Paint();
        p.setColor(Color.BLACK);
        p.setTextSize(96);
        for (int i = 0; i < lines.length; i++) c.drawText(lines[i], 30, 150 + 140 * i, p);
        return new Intent().putExtra("data", b);
    }

    /** The device answers MyCrop's latest request; returns that request. */
    static Intent answer(Activity a, int code, Intent data) {
        // Removes the oldest pending request, so successive calls answer MyCrop's requests in the
        // order it made them.
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(asked, code, data);
        return asked;
    }

    /** The hub, online and with every permission that the photo buttons ask for. */
    static Home_Activity home() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA);
        TestSupport.setOnline(true);
        return Robolectric.setupActivity(Home_Activity.class);
    }

    static MyCrop myCrop(boolean camera) {
        return Robolectric.buildActivity(MyCrop.class, new Intent().putExtra("camera", camera)).setup().get();
    }

    @Test
    public void cameraPictureWithWordsOpensTranslatePageWithThem() {
        Home_Activity home = home();
        home.findViewById(R.id.buttonCamera).performClick();
        Intent toCrop = shadowOf(home).getNextStartedActivity();
        assertEquals(MyCrop.class.getName(), toCrop.getComponent().getClassName());

        MyCrop crop = Robolectric.buildActivity(MyCrop.class, toCrop).setup().get();
        // The camera is answered with no data, since the picture goes to the Uri given in
        // EXTRA_OUTPUT; the crop request then reads that same Uri as its data.
        Intent camera = answer(crop, RESULT_OK, null);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Intent cut = answer(crop, RESULT_OK, cropped("HELLO WORLD"));
        assertEquals("com.android.camera.action.CROP", cut.getAction());
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), cut.getData());

        Intent page = shadowOf(crop).getNextStartedActivity();
        assertEquals(TranslatePage.class.getName(), page.getComponent().getClassName());
        assertEquals(3, page.getIntExtra("which", 0));
        assertTrue(crop.isFinishing());
        TranslatePage shown = Robolectric.buildActivity(TranslatePage.class, page).setup().get();
        assertEquals("HELLO WORLD", ((EditText) shown.findViewById(R.id.edtip)).getText().toString());
    }

    @Test
    public void galleryTwoLinePictureIsTranslatedWithWordsApartBlankPictureAndCancels() throws Exception {
        Home_Activity home = home();
        home.findViewById(R.id.btnGallery).performClick();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        MyCrop crop = Robolectric.buildActivity(MyCrop.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(Intent.ACTION_GET_CONTENT, answer(crop, RESULT_OK, new Intent().setData(picked)).getAction());
        assertEquals(picked, answer(crop, RESULT_OK, cropped("WHERE IS THE", "TRAIN STATION")).getData());
        Intent page = shadowOf(crop).getNextStartedActivity();
        // The two printed lines come back as one string joined by a newline.
        assertEquals("WHERE IS THE\nTRAIN STATION", page.getStringExtra("text"));

        TranslateServer server = TranslateServer.start();
        try {
            Constants.dataProvider = server.translateTemplate();
            TranslatePage shown = Robolectric.buildActivity(TranslatePage.class, page).setup().get();
            shown.findViewById(R.id.btntranslate).performClick();
            TestSupport.waitFor(() -> ((TextView) shown.findViewById(R.id.setop)).getText().length() > 0);
            // The server saw the newline as a space and the default pair English to Hindi; one
            // query shows the translate button sent exactly one request.
            assertEquals("[/translate?sl=en&tl=hi&q=WHERE IS THE TRAIN STATION]", server.queries().toString());
        } finally {
            server.stop();
        }

        crop = myCrop(false);
        answer(crop, RESULT_OK, new Intent().setData(picked));
        // cropped() with no lines is a blank picture, so recognition finds nothing.
        answer(crop, RESULT_OK, cropped());
        assertEquals("No Text Found", ShadowToast.getTextOfLatestToast());
        assertTrue(crop.isFinishing());
        assertEquals("com.android.camera.action.CROP", shadowOf(crop).getNextStartedActivity().getAction());

        crop = myCrop(true);
        // A cancelled camera capture finishes MyCrop without starting a crop.
        answer(crop, RESULT_CANCELED, null);
        assertTrue(crop.isFinishing());
    }
}
