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
        String extra1 = getIntent().getStringExtra("key1");
        String url;
        if (extra1 == null) {
            titleView.setText("日报");
            url = Constant.URLS[0];
        } else {
            titleView.setText(extra1);
            url = getIntent().getStringExtra("key2");
        }
        WebView webView = (WebView) findViewById(R.id.wv_report);
        LinearLayout errorLayout = (LinearLayout) findViewById(R.id.ll_error);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new ReportWebViewClient(this, errorLayout));
    }
}
