/*
 * Pager adapter for the first-run guide. It builds one stretched ImageView per resource in
 * SplashActivity.guideImages up front and returns those same views as pages. The last page gets a
 * GuideStartClickListener, so tapping it ends the guide.
 */
package com.soltebex.szxy_hospital.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

class GuidePagerAdapter extends PagerAdapter {

    final SplashActivity activity;
    private ArrayList<ImageView> imageViews = new ArrayList<>();

    public GuidePagerAdapter(SplashActivity activity, Context context) {
        this.activity = activity;
        for (int res : activity.guideImages) {
            ImageView imgView = new ImageView(context);
            imgView.setScaleType(ImageView.ScaleType.FIT_XY);
            imgView.setImageResource(res);
            imageViews.add(imgView);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(imageViews.get(position));
        // Only the final page starts the app; with the two images in SplashActivity, that is
        // position 1.
        if (position == imageViews.size() - 1) {
            imageViews.get(position).setOnClickListener(new GuideStartClickListener(this));
        }
        return imageViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(imageViews.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the view itself, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public int getCount() {
        return activity.guideImages.length;
    }
}
