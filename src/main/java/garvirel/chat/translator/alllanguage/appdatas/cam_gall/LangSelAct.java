/*
 * Serves as a language picker for an activity that starts it for a result. It shows the full list
 * through Ad_Language and answers with one choice, and the echoed "which" lets one result handler
 * tell which side was picked.
 */
package garvirel.chat.translator.alllanguage.appdatas.cam_gall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import garvirel.chat.translator.alllanguage.R;
import garvirel.chat.translator.alllanguage.appdatas.activity.Home_Activity;

/**
 * Lists every language of Home_Activity.getAllLang(). A tap returns RESULT_OK with the picked
 * ModelLanguage in "lang" and the request's "which" (0 source, 1 target) unchanged.
 */
public class LangSelAct extends AppCompatActivity {

    ListView langlist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lang_sel_act);

        langlist = findViewById(R.id.langlist);
        // The adapter is final so the click listener can read the tapped item back from it by
        // position.
        final Ad_Language adapter = new Ad_Language(this, Home_Activity.getAllLang());
        langlist.setAdapter(adapter);
        langlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("lang", adapter.getItem(position));
                // A request without "which" is answered as 0, the source side.
                intent.putExtra("which", getIntent().getIntExtra("which", 0));
                setResult(RESULT_OK, intent);
                // Leaving by Back sets no result instead, so the caller receives RESULT_CANCELED
                // and no language.
                finish();
            }
        });
    }
}
