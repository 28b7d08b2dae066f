/*
 * A bare activity whose whole screen is a single WebView.
 */
package protocol;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page of the extra web_view_url.
 */
public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // No WebViewClient or settings are applied, so the WebView keeps its defaults.
        webView.loadUrl(getIntent().getStringExtra("web_view_url"));
    }
}
