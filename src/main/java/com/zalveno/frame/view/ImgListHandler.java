/*
 * Animates the header image back after a pull ends. Each message 0 lowers the ImgListView's
 * pullOffset by 25 and rebuilds the image matrix, the image size and the parent's margins from the
 * view's initial values. It then re-sends itself every 10 ms until the offset is zero. Zoom stays
 * disabled for the whole run, and other message codes are ignored.
 */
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
        // The Handler is bound to the main looper because every step changes views.
        super(Looper.getMainLooper());
        this.listView = listView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 0) {
            return;
        }
        // The offset is clamped at zero, so 10 becomes 0, not -15. From 100 it takes four steps:
        // 75, 50, 25, 0.
        listView.pullOffset = Math.max(0, listView.pullOffset - STEP);
        // At pullOffset 0 the scale is exactly 1, so the last step restores the initial size.
        float scale = (listView.pullOffset / 2 + listView.imageHeight) / listView.imageHeight;
        // Starting from initialMatrix each time keeps the scales from compounding across steps.
        listView.currentMatrix.set(listView.initialMatrix);
        // The pivot is the top middle, so the image grows downward and evenly to both sides.
        listView.currentMatrix.postScale(scale, scale, listView.imageWidth / 2, 0);
        listView.headerImage.setImageMatrix(listView.currentMatrix);
        listView.headerImage.setLayoutParams(new FrameLayout.LayoutParams((int) (listView.imageWidth * scale),
                (int) (listView.imageHeight * scale)));
        FrameLayout.LayoutParams parentParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // This keeps the parent's top bottomMargin above the bottom of the scaled image, e.g.
        // imageHeight minus bottomMargin at scale 1.
        parentParams.topMargin = (int) (scale * listView.imageHeight - listView.bottomMargin);
        parentParams.leftMargin = (int) listView.bottomMargin;
        parentParams.gravity = Gravity.LEFT;
        listView.headerParent.setLayoutParams(parentParams);
        // Zoom is re-enabled only on the final step, which is also the one that stops sending
        // delayed messages.
        listView.zoomDisabled = listView.pullOffset > 0;
        if (listView.zoomDisabled) {
            sendEmptyMessageDelayed(0, STEP_DELAY);
        }
    }
}
