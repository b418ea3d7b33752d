/*
 * Handles a tap on the final guide page. It clears the first-start flag so the guide is skipped on
 * later launches, opens LoginActivity, and finishes SplashActivity so Back does not return to the
 * guide.
 */
package com.soltebex.szxy_hospital.activity;

import android.view.View;

import com.zalveno.frame.utils.BundleUtils;
import com.soltebex.szxy_hospital.util.UserPrefs;

class GuideStartClickListener implements View.OnClickListener {

    final GuidePagerAdapter pagerAdapter;

    GuideStartClickListener(GuidePagerAdapter adapter) {
        this.pagerAdapter = adapter;
    }

    @Override
    public void onClick(View v) {
        UserPrefs.setFirstStart(pagerAdapter.activity, false);
        pagerAdapter.activity.startActivity(BundleUtils.createIntent(pagerAdapter.activity, LoginActivity.class, null));
        pagerAdapter.activity.finish();
    }
}
