/*
 * A list view whose header image grows when pulled down. During construction it reads the screen
 * size and two styled attributes. If a head image resource is set, it decodes only that image's
 * bounds, inflates a header layout, scales the image to screen width with a matrix, and pins
 * headerParent bottomMargin above the image bottom. onTouchEvent starts a drag on a press while
 * the header is on screen, rescales the image and repositions headerParent as the finger moves
 * down, and sends an empty message to handler on release. All of this is gated by initialized.
 */
package com.zalveno.frame.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalveno.frame.IdRes;
import com.zalveno.frame.LayoutRes;
import com.zalveno.frame.StyleableRes;
import com.zalveno.frame.utils.BitmapCache;

public class ImgListView extends ListView {
    RelativeLayout headerParent;
    ImageView headerImage;

    /**
     * Filled only with the resource's dimensions; outWidth drives the fit-to-width ratio.
     */
    private BitmapFactory.Options decodeOptions;
    float bottomMargin;
    float imageHeight;
    float imageWidth;
    private int screenWidth;
    private int screenHeight;
    private int headImageRes;

    private boolean initialized = false;
    /**
     * Last positive pull distance in px, recorded during a drag.
     */
    float pullOffset = 0.0f;
    /**
     * While true, a press skips the zoom logic and goes straight to ListView.
     */
    boolean zoomDisabled = false;
    /**
     * currentMatrix is rebuilt on each move, savedMatrix is the image matrix captured at the
     * press, and initialMatrix holds the fit-to-width matrix from setup.
     */
    Matrix currentMatrix = new Matrix();
    Matrix savedMatrix = new Matrix();
    Matrix initialMatrix = new Matrix();

    /**
     * 1 while a zoom drag is active, 0 otherwise.
     */
    private int touchMode = 0;

    private View headerView;
    private final int defaultScale = 1;

    private PointF touchDownPoint = new PointF();

    private AttributeSet attrs;
    private Context context;

    @SuppressLint("HandlerLeak")
    Handler handler = new ImgListHandler(this);

    public ImgListView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ImgListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        initView();
    }

    public ImgListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.attrs = attrs;
        initView();
    }

    private void initView()  {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        // The one-argument constructor leaves attrs null, so values then come only from the theme
        // or the defaults passed below.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.ImgListView);
        headImageRes = typedArray.getResourceId(StyleableRes.ImgListView_headimage, 0);
        bottomMargin = typedArray.getDimension(StyleableRes.ImgListView_bottomMargin, 0);
        typedArray.recycle();

        // With no resource, no header is built and initialized stays false, so onTouchEvent defers
        // entirely to ListView.
        if (0 != headImageRes) {
            decodeOptions = new BitmapFactory.Options();
            // Bounds-only decoding allocates no bitmap and just fills outWidth and outHeight.
            decodeOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getResources(), headImageRes, decodeOptions);
            initHeaderImage();
        }
    }

    @SuppressLint("InflateParams")
    private void initHeaderImage() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Separate header layouts are used below and from API 14.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            headerView = inflater.inflate(LayoutRes.top_img_1, null);
        } else {
            headerView = inflater.inflate(LayoutRes.top_img_2, null);
        }

        headerParent = (RelativeLayout) headerView.findViewById(IdRes.personal_parent);
        headerImage = (ImageView) headerView.findViewById(IdRes.imageView);

        BitmapCache.showImage(context, headImageRes, headerImage, true);

        // E.g. a 1080 px screen and a 720 px image give 1.5.
        float ratio = (float) screenWidth / (float) decodeOptions.outWidth;

        // Scaling about the origin keeps the image's left edge at 0, so it exactly fills the
        // screen width.
        currentMatrix.postScale(ratio, ratio, 0, 0);
        headerImage.setImageMatrix(currentMatrix);
        initialMatrix.set(currentMatrix);

        /**
         *   设置图片区域大小, 并且使父布局这个headerParent出现在图片底部向上bottomMargin处的位置
         *   让headerParent与图片就像钉在一起一样
         */
        imageHeight = screenHeight * 2 / 7;
        // The width comes back to the screen width up to float rounding; the height set just above
        // uses integer arithmetic, e.g. 1920 * 2 / 7 = 548.
        imageWidth = decodeOptions.outWidth * ratio;
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams((int) imageWidth, (int) imageHeight);
        headerImage.setLayoutParams(imageParams);
        FrameLayout.LayoutParams parentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // E.g. height 548 and bottomMargin 60 give a top margin of 488, so the overlay's top sits
        // 60 px above the image bottom.
        parentParams.topMargin = (int) (imageHeight - bottomMargin);
        parentParams.leftMargin = (int) bottomMargin;
        parentParams.gravity = Gravity.LEFT;
        headerParent.setLayoutParams(parentParams);

        // Adding the header during construction places it before any setAdapter call, which
        // ListView requires for headers before API 19.
        addHeaderView(headerView);
        initialized = true;
    }

    @Override
    public void addHeaderView(View view) {
        super.addHeaderView(view);
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * 向下拉动时放大头部图片，最多放大到1.5倍；松手时通知handler
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean result = false;
        if (!initialized) {
            result = super.onTouchEvent(event);
        } else {
            // Masking the action lets a second finger's pointer-up match its case.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_DOWN:
                    if (zoomDisabled) {
                        return super.onTouchEvent(event);
                    }
                    int[] location = new int[2];
                    headerImage.getLocationInWindow(location);
                    // A drag starts only when the image top is at or below the window top, meaning
                    // the header has not been scrolled away.
                    if (location[1] >= 0) {
                        touchMode = 1;
                        // Each move scales from this snapshot, so successive moves do not
                        // compound.
                        savedMatrix.set(headerImage.getImageMatrix());
                        touchDownPoint.set(event.getX(), event.getY());
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    // Release notifies the handler with what 0 and then falls through to end the
                    // drag.
                    handler.sendEmptyMessage(0);
                    // fall through
                case MotionEvent.ACTION_POINTER_UP:
                    touchMode = 0;
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (touchMode == 1) {
                        float pullOffset = event.getY() - touchDownPoint.y;
                        // Scale is (pull / 2 + height) / height, capped at 1.5, so the pull is
                        // limited to one image height. E.g. with a height of 548, a pull of 300
                        // gives about 1.27, while a pull over 548 is ignored and the last size
                        // stays.
                        if (pullOffset / 2 + imageHeight > 1.5 * imageHeight) {
                            break;
                        }
                        currentMatrix.set(savedMatrix);
                        float scale = (pullOffset / 2 + imageHeight) / imageHeight;
                        // Only downward pulls change the image; upward movement leaves the
                        // displayed matrix untouched.
                        if (pullOffset > 0) {
                            this.pullOffset = pullOffset;
                            // The pivot is horizontally centred at the top edge, so the image
                            // grows sideways evenly and downward.
                            currentMatrix.postScale(scale, scale, imageWidth / 2, 0);
                            headerImage.setImageMatrix(currentMatrix);
                            FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams((int) (imageWidth * scale),
                                    (int) (imageHeight * scale));
                            headerImage.setLayoutParams(imageParams);
                            FrameLayout.LayoutParams parentParams = new FrameLayout.LayoutParams
                                    (FrameLayout.LayoutParams.WRAP_CONTENT,
                                            FrameLayout.LayoutParams.WRAP_CONTENT);
                            // Keeps the overlay pinned bottomMargin above the enlarged image's
                            // bottom.
                            parentParams.topMargin = (int) (scale * imageHeight - bottomMargin);
                            parentParams.leftMargin = (int) bottomMargin;
                            parentParams.gravity = Gravity.LEFT;
                            headerParent.setLayoutParams(parentParams);
                        }
                    }
                    break;
            }
            // The event always reaches ListView, so the list still scrolls during a zoom.
            result = super.onTouchEvent(event);
        }

        return result;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }
}
