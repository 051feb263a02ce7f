/*
 * Drives the voice translator's main screen against the local translate server started by Voice.
 * Typed or spoken input becomes a translate query; the answer is shown in the history list, read
 * aloud, and kept for the next open. The item buttons speak, copy, share and delete a translation.
 * A language the speech engine cannot speak is played through MediaPlayer from a URL built from
 * FileIOUtils' template. Toasts cover empty input, an empty clipboard and no network, and the swap
 * button exchanges both sides along with their stored codes.
 */
package garvirel.chat.translator.alllanguage.voice;

import static garvirel.chat.translator.alllanguage.TestSupport.waitFor;
import static garvirel.chat.translator.alllanguage.voice.Voice.row;
import static garvirel.chat.translator.alllanguage.voice.Voice.shown;
import static garvirel.chat.translator.alllanguage.voice.Voice.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import garvirel.chat.translator.alllanguage.R;
import garvirel.chat.translator.alllanguage.TestSupport;
import garvirel.chat.translator.alllanguage.appdatas.helper.FileIOUtils;
import garvirel.chat.translator.alllanguage.appdatas.shareds.SharedPref;
import garvirel.chat.translator.alllanguage.appdatas.voicetranslator.Constants;
import garvirel.chat.translator.alllanguage.appdatas.voicetranslator.MainActivity;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The voice translator. */
public class VoiceTranslatorTest extends Voice {
    /**
     * Returns the drawable resource the flag image was made from, so flags compare by resource id.
     */
    private static int flag(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void typedTextIsTranslatedSpokenAndShownAgainOnTheNextOpen() {
        MainActivity a = Voice.open();
        // Fresh preferences start at English to French, with the US flag on the From side.
        assertEquals("English -> French", text(a, R.id.trans_from_txtv) + " -> " + text(a, R.id.trans_to_txtv));
        assertEquals(R.drawable.fl_us, flag(a, R.id.fromflag_img));
        assertEquals(R.drawable.fl_fr, flag(a, R.id.toflag_img));

        Voice.translate(a, "good morning");
        assertEquals(Arrays.asList("Good morning / fr: good morning"), shown(a));
        // The server records each request path, including both language codes and the text.
        assertTrue(Voice.server.queries().contains("/translate?sl=en&tl=fr&q=good morning"));
        // Setup marks French as available to text-to-speech, so the engine speaks the translation
        // itself.
        assertEquals("fr: good morning", Voice.spoken());

        // After every screen is destroyed, a new main screen must load the stored history.
        Voice.closeAll();
        MainActivity b = Voice.open();
        assertEquals(Arrays.asList("Good morning / fr: good morning"), shown(b));
        EditText input = b.findViewById(R.id.edtxtv_search);
        input.setText("thank you");
        // The keyboard's search action translates just as the button does.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> shown(b).size() == 2);
        assertEquals(Arrays.asList("Good morning / fr: good morning", "Thank you / fr: thank you"), shown(b));
        assertEquals("fr: thank you", Voice.spoken());
    }

    @Test
    public void itemActionsSpeakCopyShareDeleteAndClear() {
        MainActivity a = Voice.open();
        Voice.translate(a, "good morning");
        Voice.translate(a, "thank you");
        ViewGroup list = a.findViewById(R.id.rv_data);
        // Tapping an item's From side copies its source text back into the input.
        row(list, R.id.from_title_txtv, "Good morning").findViewById(R.id.from_language_ll).performClick();
        assertEquals("Good morning", text(a, R.id.edtxtv_search));

        // Finishes the engine's start-up first; clearing the record afterwards leaves only what
        // the speaker button speaks.
        Voice.spoken();
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.clearLastSpokenText();
        list.findViewById(R.id.imgbtn_speaker).performClick();
        assertEquals("fr: thank you", tts.getLastSpokenText());
        list.findViewById(R.id.imgbtn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("fr: thank you", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        list.findViewById(R.id.imgbtn_share).performClick();
        // Share goes through a chooser that wraps the send intent carrying the translation.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("fr: thank you", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        list.findViewById(R.id.imgbtn_delete).performClick();
        waitFor(() -> shown(a).size() == 1);
        assertEquals(Arrays.asList("Good morning / fr: good morning"), shown(a));
        // The deletion is stored: a new main screen reads the same single item.
        assertEquals(Arrays.asList("Good morning / fr: good morning"), shown(Voice.open()));

        // Clearing asks for confirmation, and the positive button of that dialog empties the list.
        a.findViewById(R.id.setting).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shown(a).isEmpty());
        // An empty list shows the mic hint again.
        assertEquals(View.VISIBLE, a.findViewById(R.id.press_mic_tv).getVisibility());
        assertEquals(Collections.emptyList(), shown(Voice.open()));
    }

    @Test
    public void aLanguageTheEngineLacksIsStreamedAndEachPlayerReleased() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects each player's shadow as it is made; every source gets a 1000 ms duration and a
        // 100 ms preparation delay.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 100));
        MainActivity a = Voice.open();
        Voice.pick(a, Voice.select(a, R.id.to_lang_layout), "Afrikaans");
        Voice.translate(a, "good morning");
        // Afrikaans is not in the engine's available set, so the engine speaks nothing and the
        // audio is streamed instead.
        assertEquals(null, Voice.spoken());
        // In the template, "**" becomes the language code and "##" the URL-encoded translation, so
        // "af: good morning" becomes "af%3A+good+morning".
        String url = FileIOUtils.getOData(a).replace("**", "af").replace("##", URLEncoder.encode("af: good morning", "UTF-8"));
        assertEquals(DataSource.toDataSource(url), players.get(0).getDataSource());
        // Two seconds covers the 100 ms preparation and the 1000 ms of playback, after which the
        // player has been released and is in END.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());

        // speak again, and close the item while its audio still loads: that player never starts
        ViewGroup list = a.findViewById(R.id.rv_data);
        list.findViewById(R.id.imgbtn_speaker).performClick();
        // The second player is still inside its 100 ms preparation delay.
        assertEquals(ShadowMediaPlayer.State.PREPARING, players.get(1).getState());
        row(list, R.id.from_title_txtv, "Good morning").performClick();
        // Half a second is past that delay; END shows the player was released without ever
        // starting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
    }

    @Test
    public void emptyOfflinePasteSpokenInputFromTheToSideAndSwap() {
        MainActivity a = Voice.open();
        EditText input = a.findViewById(R.id.edtxtv_search);
        // Empty input only shows a toast and sends no request.
        a.findViewById(R.id.translate_btn).performClick();
        assertEquals("Please write word/sentence to alllanguage!", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.paste_imgbtn).performClick();
        assertEquals("Noting to paste here", ShadowToast.getTextOfLatestToast());
        ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "hello"));
        // With plain text on the clipboard, paste fills the input.
        a.findViewById(R.id.paste_imgbtn).performClick();
        assertEquals("hello", input.getText().toString());
        // Offline, translate stops at a toast before any request is made.
        TestSupport.setOnline(false);
        a.findViewById(R.id.translate_btn).performClick();
        assertEquals("Please connect internet", ShadowToast.getTextOfLatestToast());

        TestSupport.setOnline(true);
        Constants.mSupportedLanguages.add("fr-FR"); // what the device's recognizer offers
        // The mic on the To side asks the recognizer for the To language, French, in Java locale
        // form fr_FR.
        a.findViewById(R.id.tomic_btn).performClick();
        IntentForResult speech = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Constants.REQ_CODE_SPEECH_INPUT, speech.requestCode);
        assertEquals("fr_FR", speech.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        // Hands back one recognised phrase, as the recognizer would.
        shadowOf(a).receiveResult(speech.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("bonjour"))));
        waitFor(() -> shown(a).size() == 1);
        // Speech from the To side is translated toward the From side, French to English; the query
        // log shows this was the only request, so the earlier offline attempt sent nothing.
        assertEquals(Arrays.asList("bonjour / En: bonjour"), shown(a));
        assertEquals(Arrays.asList("/translate?sl=fr&tl=en&q=bonjour"), Voice.server.queries());

        // Swap exchanges the names, the flags and the stored language codes.
        a.findViewById(R.id.language_swap_btn).performClick();
        assertEquals("French -> English", text(a, R.id.trans_from_txtv) + " -> " + text(a, R.id.trans_to_txtv));
        assertEquals(R.drawable.fl_fr, flag(a, R.id.fromflag_img));
        assertEquals(R.drawable.fl_us, flag(a, R.id.toflag_img));
        assertEquals("fr", SharedPref.getInstance(a).getFromLanguage().get(SharedPref.FROM_LANG_CODE));
        assertEquals("en", SharedPref.getInstance(a).getToLanguage().get(SharedPref.TO_LANG_CODE));
    }
}
