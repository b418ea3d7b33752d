/*
 * Entry screen. On first start it shows the guideImages pages in a ViewPager, whose last page
 * leads on to login; otherwise it goes straight to LoginActivity and finishes itself.
 */
package com.soltebex.szxy_hospital.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.zalveno.frame.utils.BundleUtils;
import com.soltebex.szxy_hospital.R;
import com.soltebex.szxy_hospital.util.UserPrefs;

public class SplashActivity extends Activity {

    /**
     * GuidePagerAdapter reads this array for its pages and its count; the last entry gets the
     * start action.
     */
    int[] guideImages = new int[]{
            R.mipmap.start1,
            R.mipmap.start2};

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_splash);
        if (UserPrefs.isFirstStart(this)) {
            ViewPager viewPager = (ViewPager) findViewById(R.id.vp_start);
            viewPager.setAdapter(new GuidePagerAdapter(this, this));
        } else {
            startActivity(BundleUtils.createIntent(this, LoginActivity.class, null));
            finish();
        }
    }
}
