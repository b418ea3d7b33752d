/*
 * WebView client for ReportDetailActivity. It shows the inherited toolbar progress bar while a
 * page loads, hides it when loading ends, and reveals the error layout when loading fails.
 */
package com.soltebex.szxy_hospital.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

class ReportWebViewClient extends WebViewClient {

    final ReportDetailActivity activity;
    final LinearLayout errorLayout;

    ReportWebViewClient(ReportDetailActivity activity, LinearLayout errorLayout) {
        this.activity = activity;
        this.errorLayout = errorLayout;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // progressBar is assigned only because BaseActivity's toolbar is in use for this screen.
        activity.progressBar.setVisibility(View.GONE);
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.progressBar.setVisibility(View.VISIBLE);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        errorLayout.setVisibility(View.VISIBLE);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loads every followed link in this same WebView and returns true, so no external browser
        // is opened.
        view.loadUrl(url);
        return true;
    }
}
