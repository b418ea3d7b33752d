package com.zalveno.frame.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zalveno.frame.LayoutRes;

/**
 * Adds load-more: when the child ListView shows its last item and the user pulls up at least the
 * touch slop, loading starts, a footer is shown and the listener is called.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    /**
     * The footer view that will be shown while loading, it is inflated once and added to the listview while loading
     */
    private View footerView;

    /**
     * The load events listener.
     */
    private OnLoadListener onLoadListener;

    /**
     * The listview contained in this layout.
     */
    private ListView listView;

    /**
     * The start y-value, the y value that user first touched screen.
     */

    private int downY;

    /**
     * The latest y-value while the user is moving.
     */
    private int currentY;

    /**
     * The minimal pulling length to fire the onLoadListener.
     */
    private int touchSlop;

    /**
     * Tells if it is in loading state
     * <p>
     * loading = true -> in loading state
     * loading = false -> only scroll event
     */
    private boolean loading = false;

    public MySwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The footer is inflated once and added or removed on each loading change.
        footerView = LayoutInflater.from(context).inflate(LayoutRes.view_refreshfood, null, false);
    }

    /**
     * Enters the loading state and calls the onLoadListener, if one is set.
     */
    private void triggerLoad() {
        if (onLoadListener != null) {
            // Loading is set before onLoad, so scroll events during the callback cannot trigger
            // again.
            setLoading(true);
            onLoadListener.onLoad();
        }
    }

    /**
     * Nothing triggers again until setLoading(false) clears the loading state.
     */
    private boolean shouldLoadMore() {
        return isListAtBottom() && !loading && hasPulledEnough();
    }

    private boolean hasPulledEnough() {
        // Positive when the finger moved up, e.g. down at 900 and now 860 gives 40, which is
        // compared with the slop.
        return (downY - currentY) >= touchSlop;
    }

    /**
     * Tells if the listview is already scrolled to the end, thus it should load more data.
     *
     * @return If the listview is already scrolled to the end.
     */
    private boolean isListAtBottom() {
        return (listView != null) && (listView.getAdapter() != null) &&
                (listView.getLastVisiblePosition() == (listView.getAdapter().getCount() - 1));
    }

    /**
     * Gets the listview contained in this layout.
     */
    private void getListView() {
        // Child 0 is SwipeRefreshLayout's own progress circle, so every child is looked at.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ListView) {
                listView = (ListView) child;
                // This layout becomes the list's scroll listener, replacing any listener set
                // earlier.
                listView.setOnScrollListener(this);
                Log.d("View", "### 找到listview");
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates stay fixed while the list itself scrolls.
                downY = (int) ev.getRawY();
                currentY = downY;
                break;

            case MotionEvent.ACTION_UP:
                // Also checked on release, so a pull while already at the end triggers without
                // further scrolling.
                if (shouldLoadMore()) {
                    triggerLoad();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                currentY = (int) ev.getRawY();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // only intialize once when listView is null
        if (listView == null) {
            // Looked up on layout because children are not attached yet in the constructor.
            getListView();
        }
    }

    /**
     * (non-Javadoc)
     *
     * @see AbsListView.OnScrollListener#onScroll(android.widget.AbsListView, int, int, int)
     */
    @Override
    public void onScroll(AbsListView view, int first, int visible, int count) {
        if (shouldLoadMore()) {
            triggerLoad();
        }
    }

    /**
     * (non-Javadoc)
     *
     * @see AbsListView.OnScrollListener#onScrollStateChanged(android.widget.AbsListView, int)
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        if (this.loading) {
            // Needs listView, so call only after a layout has found a ListView child.
            listView.addFooterView(footerView);
        } else {
            listView.removeFooterView(footerView);
            // Zeroing both makes hasPulledEnough fail until a new gesture records fresh values.
            downY = 0;
            currentY = 0;
        }
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }


}
