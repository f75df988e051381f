/*
 * Full-screen activity that loads one URL in a WebView with JavaScript enabled, sending custom
 * headers rebuilt from the launching Intent. Links inside the page open in the same WebView.
 * Pressing back always closes the activity and reports, through its result code, whether the
 * WebView had history.
 */
package nl.cyrator.ui.blocks.html5FeedbackStatus;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.cyrator.ui.R;

public class AndroidHTML5StatusFeedbackWebviewActivity extends Activity {
    private String url;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html5_status_feedback_webview);

        url = getIntent().getExtras().getString("url");

        final List<String> customHeaderKeys = getIntent().getExtras().getStringArrayList("customHeaderKeys");
        final List<String> customHeaderValues = getIntent().getExtras().getStringArrayList("customHeaderValues");
        Map<String, String> headers = new HashMap<String, String>();
        // Keys and values are paired by index up to the shorter list, so unequal lengths cannot
        // overrun either list. For a duplicate key, the later value wins.
        for (int i=0; i<Math.min(customHeaderKeys.size(), customHeaderValues.size()); i++) {
            headers.put(customHeaderKeys.get(i), customHeaderValues.get(i));
        }

        WebView myWebView = findViewById(R.id.webview);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.setWebViewClient(new WebViewClient(){
            // Loads every followed link in this WebView rather than in an outside app. These
            // follow-up loads are made without the custom headers.
            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });


        myWebView.loadUrl(url, headers);
    }

    @Override public void onBackPressed() {
        WebView myWebView = findViewById(R.id.webview);
        // Checked before super, which finishes the activity. The result is 2 when history exists;
        // otherwise the default result stays unset.
        if (myWebView.canGoBack()) { setResult(AndroidHTML5StatusFeedbackView.CANGOBACK); }
        super.onBackPressed();
    }

}
