/*
 * Shows one report in a WebView with JavaScript enabled, titled from the intent extras;
 * ReportWebViewClient drives the toolbar progress bar and the error layout.
 */
package com.soltebex.szxy_hospital.activity;

import android.webkit.WebView;
import android.widget.LinearLayout;

import com.soltebex.szxy_hospital.R;
import com.soltebex.szxy_hospital.model.Constant;

public class ReportDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_detail;
    }

    @Override
    protected void initViews() {
        String title = getIntent().getStringExtra(Constant.KEY_1);
        String url;
        // Without a KEY_1 extra it falls back to the first report name and Constant.URLS[0], the
        // same pair ReportActivity sends for position 0.
        if (title == null) {
            titleView.setText("日报");
            url = Constant.URLS[0];
        } else {
            titleView.setText(title);
            url = getIntent().getStringExtra(Constant.KEY_2);
        }
        WebView webView = (WebView) findViewById(R.id.wv_report);
        LinearLayout errorLayout = (LinearLayout) findViewById(R.id.ll_error);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new ReportWebViewClient(this, errorLayout));
    }
}
