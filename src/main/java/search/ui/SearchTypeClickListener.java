/*
 * Click handler for search-type buttons. Types 0, 1 and 2 pass the mode codes isch, vid and nws to
 * the activity's loadGoogleSearch for the web view. Any other type loads a map search for the
 * current keywords text.
 */
package search.ui;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import jp.co.evbelio.android.widget.search.lib.R;
import jp.co.evbelio.android.widget.search.lib.WSLSearchActivity;

public final class SearchTypeClickListener implements View.OnClickListener {
    public final int searchType;
    public final WSLSearchActivity activity;
    public final WebView webView;

    public SearchTypeClickListener(WSLSearchActivity activity, WebView webView, int type) {
        this.searchType = type;
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.searchType) {
            case 0:
                this.activity.loadGoogleSearch(this.webView, "isch");
                return;
            case 1:
                this.activity.loadGoogleSearch(this.webView, "vid");
                return;
            case 2:
                this.activity.loadGoogleSearch(this.webView, "nws");
                return;
            default:
                // Read at click time and not trimmed, unlike the other search paths.
                String query = ((EditText) this.activity.findViewById(R.id.keywords)).getText().toString();
                String encoded = "";
                try {
                    // Form encoding turns spaces into plus signs and percent-escapes other
                    // reserved characters, e.g. a b&c becomes a+b%26c.
                    encoded = URLEncoder.encode(query, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // the query stays empty, so no page is loaded
                }
                // An empty field gives an empty encoded string, so nothing is loaded.
                if (!TextUtils.isEmpty(encoded)) {
                    webView.loadUrl("http://maps.google.co.jp/maps?source=mog&hl=ja&gl=jp&q=" + encoded);
                }
                return;
        }
    }
}
