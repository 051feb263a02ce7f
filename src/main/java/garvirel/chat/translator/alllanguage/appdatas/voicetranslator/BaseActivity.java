package garvirel.chat.translator.alllanguage.appdatas.voicetranslator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Base of the voice translator's screens. onCreate sets the layout from getLayoutId, binds the
 * views (the *_ViewBinding classes) and then calls each hook once, in this order: onInitExtras
 * (the intent's extras), initializeData, setupScreen, setSegmentTints, setupContent, onViewReady
 * (the saved state). Data comes before the screen setup, because MainActivity.setupScreen reads the
 * language models that its initializeData creates.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The screen created last; its subclasses read it as their context.
     */
    public static Context context;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        onInitExtras(getIntent().getExtras());
        initializeData(savedInstanceState);
        setupScreen(savedInstanceState);
        setSegmentTints(savedInstanceState);
        setupContent(savedInstanceState);
        onViewReady(savedInstanceState);
    }

    public void onInitExtras(Bundle bundle) {
    }

    public void initializeData(Bundle bundle) {
    }

    public void setupScreen(Bundle bundle) {
    }

    public void setSegmentTints(Bundle bundle) {
    }

    public void setupContent(Bundle bundle) {
    }

    public void onViewReady(Bundle bundle) {
    }

    public void openActivityForResult(int requestCode, Class<?> cls) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }
}
