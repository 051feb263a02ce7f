/*
 * Exercises the language picker that the voice translator opens for a result. Its list starts with
 * recent picks under drawn headers, and the action-bar search narrows it to names starting with
 * the query. A pick finishes the picker with RESULT_OK, and the main screen then shows that
 * language and its flag and stores it. Two private helpers read the search results and the recent
 * lists, which SharedPref keeps as JSON. Voice opens the screens and hands each result back to the
 * main screen by hand, because Robolectric does not deliver activity results itself.
 */
package garvirel.chat.translator.alllanguage.voice;

import static garvirel.chat.translator.alllanguage.TestSupport.waitFor;
import static garvirel.chat.translator.alllanguage.voice.Voice.rows;
import static garvirel.chat.translator.alllanguage.voice.Voice.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import garvirel.chat.translator.alllanguage.R;
import garvirel.chat.translator.alllanguage.appdatas.model.LanguageModel;
import garvirel.chat.translator.alllanguage.appdatas.model.LanguageParseModel;
import garvirel.chat.translator.alllanguage.appdatas.shareds.SharedPref;
import garvirel.chat.translator.alllanguage.appdatas.voicetranslator.Constants;
import garvirel.chat.translator.alllanguage.appdatas.voicetranslator.LanguageSelectionActivity;
import garvirel.chat.translator.alllanguage.appdatas.voicetranslator.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** Choosing a language, with the search filter and the recent lists. */
public class LanguageSelectionTest extends Voice {
    /** Types into the action bar's search field; the list of matches, or null while the full list shows. */
    private static List<String> search(LanguageSelectionActivity s, String query) {
        // Clicks the search action so that the query field is expanded before text is set into it.
        s.getWindow().getDecorView().findViewById(R.id.search_button).performClick();
        ((EditText) s.getWindow().getDecorView().findViewById(R.id.search_src_text)).setText(query);
        // Lets pending background work finish, then advances the main-looper clock 100 ms, so
        // posted and delayed UI updates run before the list is read.
        waitFor(() -> true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewGroup results = s.findViewById(R.id.lv_records);
        // The results list is visible only while a query filters; when it is hidden the full list
        // is back, and that is reported as null.
        return results.isShown() ? rows(results, R.id.tv_language) : null;
    }

    private static List<String> recent(MainActivity a, String key) {
        List<String> names = new ArrayList<>();
        // Parses the JSON string stored under the key with LanguageParseModel and keeps the stored
        // order, newest pick first, as the tests expect.
        for (LanguageModel m : Constants.fromJSON(SharedPref.getInstance(a).getStringPref(key, ""), LanguageParseModel.class).getData()) {
            names.add(m.getLanguage());
        }
        return names;
    }

    @Test
    public void germanFoundBySearchBecomesTheToLanguage() {
        MainActivity main = Voice.open();
        LanguageSelectionActivity s = Voice.select(main, R.id.to_lang_layout);
        ViewGroup list = s.findViewById(R.id.rv_data);
        // The To side opens with French, the current To language, as its only recent entry,
        // followed by the full list from Afrikaans.
        assertEquals(Arrays.asList("French", "Afrikaans", "Albanian"), rows(list, R.id.tv_language).subList(0, 3));
        List<String> headers = new ArrayList<>();
        // Section headers are not child views but text drawn onto the list, so a Canvas that
        // records every drawText call collects them.
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
                headers.add(text.toString());
            }
        });
        // The failure message lists every recorded text, showing what was drawn when a header is
        // missing.
        assertTrue(headers.toString(), headers.contains("Recently Used") && headers.contains("All Languages"));

        // The prefix "ger" matches German alone.
        assertEquals(Arrays.asList("German"), search(s, "ger"));
        Voice.row(s.findViewById(R.id.lv_records), R.id.tv_language, "German").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        assertTrue(s.isFinishing());
        // Robolectric does not pass a finished screen's result back, so the test hands it to the
        // main screen.
        shadowOf(main).receiveResult(s.getIntent(), shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        assertEquals("German", text(main, R.id.trans_to_txtv));
        // The flag is compared by the drawable resource it was created from.
        assertEquals(R.drawable.fl_de, shadowOf(((ImageView) main.findViewById(R.id.toflag_img)).getDrawable()).getCreatedFromResId());
        // German goes ahead of French, which was the only recent entry before.
        assertEquals(Arrays.asList("German", "French"), recent(main, SharedPref.TO_RECENT_SAVED));
        // The To language is stored with its id as a string.
        assertEquals("27", SharedPref.getInstance(main).getToLanguage().get(SharedPref.TO_LANG_ID));
    }

    @Test
    public void searchKeepsOnlyNamesStartingWithTheQuery() {
        LanguageSelectionActivity s = Voice.select(Voice.open(), R.id.from_lang_layout);
        // The upper-case query still matches, so the prefix test ignores case, and the matches
        // keep the list's order.
        assertEquals(Arrays.asList("English (Australia)", "English (Canada)", "English (India)", "English (Ireland)",
                "English (New Zealand)", "English (South Africa)", "English (UK)", "English (US)"), search(s, "EN"));
        // An empty query restores the full list, so search returns null.
        assertEquals(null, search(s, ""));
    }

    @Test
    public void recentListKeepsTheLastThreePicksWithoutRepeats() {
        MainActivity main = Voice.open();
        // Three picks on the From side, each made through a newly opened selection screen.
        for (String language : new String[] {"Afrikaans", "Albanian", "Arabic"}) {
            Voice.pick(main, Voice.select(main, R.id.from_lang_layout), language);
        }
        // Newest first: Arabic was picked last.
        assertEquals(Arrays.asList("Arabic", "Albanian", "Afrikaans"), recent(main, SharedPref.FROM_RECENT_SAVED));
        // Picking Albanian again must not add a fourth or duplicate entry; only which names remain
        // is checked, not their new order.
        Voice.pick(main, Voice.select(main, R.id.from_lang_layout), "Albanian");
        List<String> from = recent(main, SharedPref.FROM_RECENT_SAVED);
        Collections.sort(from);
        assertEquals(Arrays.asList("Afrikaans", "Albanian", "Arabic"), from);
        // Picks on the From side leave the To recent list alone.
        assertEquals(Arrays.asList("French"), recent(main, SharedPref.TO_RECENT_SAVED));
        assertEquals("Albanian", text(main, R.id.trans_from_txtv));
        List<String> shown = rows(Voice.select(main, R.id.from_lang_layout).findViewById(R.id.rv_data), R.id.tv_language);
        // The selection screen shows the stored recent picks first, in stored order, and then the
        // full list starting at Afrikaans.
        assertEquals(recent(main, SharedPref.FROM_RECENT_SAVED), shown.subList(0, 3));
        assertEquals("Afrikaans", shown.get(3));
    }
}
