package garvirel.chat.translator.alllanguage.Tokandata.Activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import garvirel.chat.translator.alllanguage.R;
import garvirel.chat.translator.alllanguage.Tokandata.Glob;

/**
 * Shows the privacy policy page, Glob.privacy_link, inside this screen.
 */
public class App_WebActivity extends AppCompatActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_web);

        webView = findViewById(R.id.webView);
        // Without a client, links would leave the app for the browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(Glob.privacy_link);
    }
}
