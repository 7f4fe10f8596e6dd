/*
 * Screen that loads one URL, passed in the "url" extra, into the layout's WebView.
 */
package com.pelbelia.common.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.pelbelia.main.R;

public class WebViewActivity extends AbsActivity {

    public static void forward(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // Uses the same "url" key that main() reads back.
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void main() {
        // The view exists here because AbsActivity calls main() only after setContentView.
        WebView webView = findViewById(R.id.webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
