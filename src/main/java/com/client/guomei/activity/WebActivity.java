/*
 * Shows the page at the caller's "url" extra in a WebView with JavaScript on, and uses the "title"
 * extra as the title bar.
 */
package com.client.guomei.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.client.guomei.R;

/**
 * H5页面：显示调用者传来的网址url，标题为title
 */
public class WebActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		getCustomTitle().setTitleBar(getIntent().getStringExtra("title"), null);
		WebView webView = (WebView) findViewById(R.id.webView_web);
		webView.getSettings().setJavaScriptEnabled(true);
		// With a plain WebViewClient, links open inside this WebView instead of being handed to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
