package web;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.co.evbelio.android.widget.search.lib.R;
import jp.co.evbelio.android.widget.search.lib.WSLSearchActivity;

/**
 * Kind 2: the search screen's web view client. A page other than the start page brings the web
 * view in (the activity's request code 2); the progress bar shows while a page loads.
 */
public final class SearchWebViewClient extends WebViewClient {
    public final int kind;
    public final WSLSearchActivity activity;

    public SearchWebViewClient(int kind, WSLSearchActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        if (view.getVisibility() != View.VISIBLE && !url.equals(activity.searchUrl)) {
            activity.onActivityResult(2, Activity.RESULT_OK, null);
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        activity.findViewById(R.id.progressBar).setVisibility(View.INVISIBLE);
    }
}
