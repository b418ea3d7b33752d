package com.zalveno.frame.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * 松手后（消息0）把放大的头部图片分步缩回初始矩阵和初始大小，回弹期间禁止缩放
 */
class ImgListHandler extends Handler {

    private static final int STEP = 25;
    private static final int STEP_DELAY = 10;

    final ImgListView listView;

    ImgListHandler(ImgListView listView) {
        super(Looper.getMainLooper());
        this.listView = listView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 0) {
            return;
        }
        ImgListView view = listView;
        view.pullOffset = Math.max(0, view.pullOffset - STEP);
        float scale = (view.pullOffset / 2 + view.imageHeight) / view.imageHeight;
        view.currentMatrix.set(view.initialMatrix);
        view.currentMatrix.postScale(scale, scale, view.imageWidth / 2, 0);
        view.headerImage.setImageMatrix(view.currentMatrix);
        view.headerImage.setLayoutParams(new FrameLayout.LayoutParams((int) (view.imageWidth * scale),
                (int) (view.imageHeight * scale)));
        FrameLayout.LayoutParams parentParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        parentParams.topMargin = (int) (scale * view.imageHeight - view.bottomMargin);
        parentParams.leftMargin = (int) view.bottomMargin;
        parentParams.gravity = Gravity.LEFT;
        view.headerParent.setLayoutParams(parentParams);
        view.zoomDisabled = view.pullOffset > 0;
        if (view.zoomDisabled) {
            sendEmptyMessageDelayed(0, STEP_DELAY);
        }
    }
}
