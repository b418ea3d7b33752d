/*
 * A list view that adds an overscroll bounce: when it is already at its first item flush with the
 * top, or at its last item within the bottom, a drag of more than 30 px scrolls the content by
 * half the drag. On release the view posts itself as a Runnable that steps the offset back to zero
 * with growing steps. startY, offsetY and firstTouch are set in onTouchEvent, and run resets them
 * together with scrollStep and acceleration when the bounce ends.
 */
package com.zalveno.frame.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class CustomListView extends ListView implements Runnable {
    /**
     * Raw screen Y that the drag is measured from; 0 means unset.
     */
    private float startY = 0;
    /**
     * Positive after the finger moves up (startY minus current Y) and negative after a pull down;
     * it is passed directly to scrollTo.
     */
    private int offsetY = 0;
    private int topBound;
    private int bottomBound;
    private int scrollStep = 0;
    private boolean reverseScroll = false;
    private boolean firstTouch = true;
    private int acceleration = 1;

    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        topBound = 0;
        // Bounds are in the list's own coordinates, so they can be compared with child getTop and
        // getBottom.
        bottomBound = bottom - top;
    }

    /**
     * 列表已在顶部或底部时继续拖动，产生回弹偏移，松手后逐步回到原位
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstTouch = true;
                //起始位置为空，且向下偏移量是0，才更新起始位置
                if (startY == 0 && offsetY == 0) {
                    startY = ev.getRawY();
                }
                break;

            case MotionEvent.ACTION_UP:
                //只有偏移了，才开始滚动
                if (offsetY != 0) {
                    // The step starts at 1 and run enlarges it, while reverseScroll remembers
                    // which side of zero the offset started on so run can tell when it has
                    // crossed.
                    scrollStep = 1;
                    reverseScroll = offsetY > 0;
                    post(this);
                    // Returning without calling super consumes the release, so the list does not
                    // also treat it as a click.
                    return true;
                }
                offsetY = 0;
                startY = 0;
                firstTouch = true;
                break;

            case MotionEvent.ACTION_MOVE:
                if (startY != 0) {
                    // E.g. a start of 500 and a current 560 give -60, which is a pull down past
                    // the first item.
                    offsetY = (int) (startY - ev.getRawY());
                    //向下滚动，偏移了至少30，当前是第一条，而且第一条的顶部，跟list本身的top相等，才更新偏移量
                    //向上滚动，偏移了至少30，当前是最后一条，而且最后一条的底部没有超出list本身的bottom，才更新偏移量
                    if ((offsetY < -30 && getFirstVisiblePosition() == 0 && getChildAt(0) != null &&
                            getChildAt(0).getTop() == topBound) || (offsetY > 30 &&
                            getLastVisiblePosition() == getCount() - 1 &&
                            getChildAt(getLastVisiblePosition() - getFirstVisiblePosition())
                                    != null && getChildAt(getLastVisiblePosition() -
                            getFirstVisiblePosition()).getBottom() <= bottomBound)) {
                        //第一次不更新，只更新起始位置，保持0，一旦偏移量妈偏移了就移动
                        if (firstTouch) {
                            firstTouch = false;
                            startY = ev.getRawY();
                            offsetY = 0;
                            break;
                        } else {
                            // Halving adds drag resistance: -60 becomes -30, and scrollTo(0, -30)
                            // shifts the content 30 px down.
                            offsetY /= 2;
                            scrollTo(0, offsetY);
                            return true;
                        }
                    }
                }
                // Any move outside the overscroll case clears the offset, so a release then starts
                // no bounce.
                offsetY = 0;
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void run() {
        setPressed(false);
        setFocusable(false);
        setFocusableInTouchMode(false);

        // Traced from offset 30 with step 1: 29, 26, 19, 6, then -15. Each round adds twice the
        // acceleration to the step and then raises the acceleration by 1.
        offsetY = offsetY > 0 ? offsetY - scrollStep : offsetY + scrollStep;
        scrollTo(0, offsetY);

        // The loop continues at 10 ms intervals while the offset stays on its starting side, and
        // crossing zero ends it.
        if ((!reverseScroll && offsetY < 0) || (reverseScroll && offsetY > 0)) {
            postDelayed(this, 10);
            scrollStep += acceleration * 2;
            acceleration += 1;
        } else {
            // Snaps to rest, so the overshoot from the last step such as -15 never stays visible.
            scrollTo(0, 0);
            offsetY = 0;
            startY = 0;
            scrollStep = 0;
            acceleration = 1;
        }
    }
}
