/*
 * Builds each of the library's custom views in code inside a fully set-up Robolectric activity,
 * gives it a fixed size and synthetic touches, then checks the state the view exposes. The helpers
 * are shared: touch dispatches a MotionEvent straight to the view, layout forces an exact size so
 * that icon and edge positions are known, and idleFor advances the main looper's clock so that
 * animations and posted work finish. Several tests read package-level fields such as iconShown,
 * passwordVisible, currentMatrix or zoomDisabled, which is why the class sits in the views'
 * package.
 */
package com.zalveno.frame.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Parcel;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;

import com.zalveno.frame.R;
import com.zalveno.frame.model.Test2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The library's views and JActivity, built in code as a caller would. */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0; the event comes from a pool through
        // obtain, so it is recycled after dispatch.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void layout(View view, int width, int height) {
        // EXACTLY specs make the measured size equal the one asked for, so views that place icons
        // by width get known coordinates, and layout then fixes the view at left 0 and top 0.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    private ArrayAdapter<String> rows(int count) {
        String[] items = new String[count];
        java.util.Arrays.fill(items, "行");
        return new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items);
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void cleanableEditTextClearsFromItsIcon() {
        // The clear icon is compound drawable index 2, the right one; it must appear only once the
        // field has both text and focus.
        CleanableEditText edit = new CleanableEditText(activity);
        activity.setContentView(edit);
        edit.setText("abc");
        assertNull(edit.getCompoundDrawables()[2]);
        edit.requestFocus();
        assertNotNull(edit.getCompoundDrawables()[2]);
        layout(edit, 400, 100);
        // An UP at x = 10 is far from the icon and must leave the text. An UP at 400 −
        // paddingRight − 2 lands 2 px inside the area where the right drawable sits, so it must
        // clear the text and hide the icon.
        touch(edit, MotionEvent.ACTION_UP, 10, 50);
        assertEquals("abc", edit.getText().toString());
        touch(edit, MotionEvent.ACTION_UP, 400 - edit.getPaddingRight() - 2, 50);
        assertEquals("", edit.getText().toString());
        assertNull(edit.getCompoundDrawables()[2]);
    }

    @Test
    public void passwordEditTextTogglesAndKeepsState() {
        PasswordEditText edit = new PasswordEditText(activity);
        // The input type is set to password first, so the field starts masked and has a
        // transformation method.
        edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        activity.setContentView(edit);
        layout(edit, 400, 100);
        edit.setText("secret");
        // Text makes the toggle icon show; an UP at x = 395 on the 400 px view hits the icon and
        // unmasks, while an UP at x = 10 must not toggle back.
        assertTrue(edit.iconShown);
        assertNotNull(edit.getTransformationMethod());
        touch(edit, MotionEvent.ACTION_UP, 395, 50);
        assertTrue(edit.passwordVisible);
        assertNull(edit.getTransformationMethod());
        touch(edit, MotionEvent.ACTION_UP, 10, 50);
        assertTrue(edit.passwordVisible);

        // Saving through a Parcel and restoring into a fresh view must carry both the icon and the
        // visibility flags, and a visible password means no transformation method.
        Parcel parcel = Parcel.obtain();
        edit.onSaveInstanceState().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        PasswordEditText restored = new PasswordEditText(activity);
        restored.onRestoreInstanceState(PasswordEditText.SavedState.CREATOR.createFromParcel(parcel));
        assertTrue(restored.iconShown);
        assertTrue(restored.passwordVisible);
        assertNull(restored.getTransformationMethod());

        // Emptying the text must hide the icon and mask the password again.
        edit.setText("");
        assertFalse(edit.iconShown);
        assertFalse(edit.passwordVisible);
        assertNotNull(edit.getTransformationMethod());
        // After setError, the next text change is expected to clear errorSet and bring the right
        // icon back.
        edit.setText("x");
        edit.setError("错");
        edit.setText("xy");
        assertFalse(edit.errorSet);
        assertNotNull(edit.getCompoundDrawables()[2]);

        // With pet_hoverShowsPw the password shows only while pressed: a DOWN on the icon unmasks
        // it and the UP masks it again.
        PasswordEditText hover = new PasswordEditText(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.pet_hoverShowsPw, "true").build());
        activity.setContentView(hover);
        layout(hover, 400, 100);
        // The width stays 400 but the right edge moves to 500, so the hit at x = 395 works only if
        // the icon is found from the view's width and not from its right edge.
        hover.layout(100, 0, 500, 100);
        hover.setText("secret");
        touch(hover, MotionEvent.ACTION_DOWN, 395, 50);
        assertTrue(hover.passwordVisible);
        touch(hover, MotionEvent.ACTION_UP, 395, 50);
        assertFalse(hover.passwordVisible);
    }

    @Test
    @Config(qualifiers = "ar")
    public void passwordEditTextIconIsOnTheLeftInRtl() {
        // The ar locale is right-to-left, so the icon must appear at index 0, the left, and must
        // go away with the text.
        PasswordEditText edit = new PasswordEditText(activity);
        edit.setText("secret");
        assertNotNull(edit.getCompoundDrawables()[0]);
        edit.setText("");
        assertNull(edit.getCompoundDrawables()[0]);
    }

    @Test
    public void customListViewBouncesBack() {
        CustomListView list = new CustomListView(activity);
        list.setAdapter(rows(3));
        activity.setContentView(list);
        layout(list, 300, 600);
        // A 200 px pull down on a 3-row list that already shows every row must overscroll to
        // scrollY −50, and after the UP and a second of animation it must be back at 0.
        touch(list, MotionEvent.ACTION_DOWN, 10, 100);
        touch(list, MotionEvent.ACTION_MOVE, 10, 200);
        touch(list, MotionEvent.ACTION_MOVE, 10, 300);
        assertEquals(-50, list.getScrollY());
        touch(list, MotionEvent.ACTION_UP, 10, 300);
        idleFor(1000);
        assertEquals(0, list.getScrollY());
        // A 20 px pull must not move the list at all.
        touch(list, MotionEvent.ACTION_DOWN, 10, 100);
        touch(list, MotionEvent.ACTION_MOVE, 10, 120);
        assertEquals(0, list.getScrollY());
        touch(list, MotionEvent.ACTION_UP, 10, 120);
        // The list is laid out again at top 100, and the same pull must still give −50, so the
        // result must not depend on the view's position in its parent.
        list.layout(0, 100, 300, 700);
        touch(list, MotionEvent.ACTION_DOWN, 10, 100);
        touch(list, MotionEvent.ACTION_MOVE, 10, 200);
        touch(list, MotionEvent.ACTION_MOVE, 10, 300);
        assertEquals(-50, list.getScrollY());
    }

    @Test
    public void imgListViewZoomsHeaderAndSpringsBack() {
        // Without a headimage attribute no header is added, and touches must still go through
        // without failing.
        ImgListView plain = new ImgListView(activity);
        assertEquals(0, plain.getHeaderViewsCount());
        touch(plain, MotionEvent.ACTION_DOWN, 10, 10);
        touch(plain, MotionEvent.ACTION_UP, 10, 10);

        // With headimage set, one header is added, and its image starts at the screen width,
        // within 1 px.
        ImgListView list = new ImgListView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.headimage, "@mipmap/start1").build());
        list.setAdapter(rows(3));
        assertEquals(1, list.getHeaderViewsCount());
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams start = list.headerImage.getLayoutParams();
        assertEquals(screenWidth, start.width, 1);
        touch(list, MotionEvent.ACTION_DOWN, 10, 10);
        // Dragging down half the image height must grow the header to 1.25 times that height,
        // which is growth of half the drag: an imageHeight of 400 gives a 200 px drag and a height
        // of 500. The image matrix must change as well.
        touch(list, MotionEvent.ACTION_MOVE, 10, 10 + list.imageHeight / 2);
        assertEquals((int) (list.imageHeight * 1.25f), list.headerImage.getLayoutParams().height);
        assertFalse(list.currentMatrix.equals(list.initialMatrix));
        touch(list, MotionEvent.ACTION_UP, 10, 10 + list.imageHeight / 2);
        // idleFor(0) runs the work already posted, and the spring-back is then under way with
        // zoomDisabled true; after 2 s it must be over, with size and matrix back at their
        // starting values.
        idleFor(0);
        assertTrue(list.zoomDisabled);
        idleFor(2000);
        assertFalse(list.zoomDisabled);
        assertEquals(start.height, list.headerImage.getLayoutParams().height);
        assertEquals(start.width, list.headerImage.getLayoutParams().width);
        assertEquals(list.initialMatrix, list.currentMatrix);
    }

    @Test
    public void swipeRefreshLoadsMoreOncePerLoading() {
        // Each loop drags up 100 px, from 300 to 200, over a 3-row list. The first pull starts a
        // load and adds a footer, the second must not start another load while loading, and
        // setLoading(false) removes the footer so that the next pull loads again.
        MySwipeRefreshLayout refresh = new MySwipeRefreshLayout(activity);
        ListView list = new ListView(activity);
        list.setAdapter(rows(3));
        refresh.addView(list);
        int[] loads = {0};
        refresh.setOnLoadListener(() -> loads[0]++);
        layout(refresh, 300, 600);
        for (int pull = 0; pull < 2; pull++) {
            touch(refresh, MotionEvent.ACTION_DOWN, 10, 300);
            touch(refresh, MotionEvent.ACTION_MOVE, 10, 200);
            touch(refresh, MotionEvent.ACTION_UP, 10, 200);
        }
        assertEquals(1, loads[0]);
        assertEquals(1, list.getFooterViewsCount());
        refresh.setLoading(false);
        assertEquals(0, list.getFooterViewsCount());
        touch(refresh, MotionEvent.ACTION_DOWN, 10, 300);
        touch(refresh, MotionEvent.ACTION_MOVE, 10, 200);
        touch(refresh, MotionEvent.ACTION_UP, 10, 200);
        assertEquals(2, loads[0]);
    }

    /**
     * With an UNSPECIFIED height a plain ListView or GridView measures only one row, so the
     * comparisons show the custom views measure every row: 20 rows in the list, and 20 items in 2
     * columns, which makes 10 rows in the grid.
     */
    private static int unspecifiedHeight(AbsListView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    @Test
    public void fullHeightListsAutoCompleteAndJActivity() {
        ListView plainList = new ListView(activity);
        plainList.setAdapter(rows(20));
        ScrollViewListView list = new ScrollViewListView(activity);
        list.setAdapter(rows(20));
        assertTrue(unspecifiedHeight(list) >= 20 * unspecifiedHeight(plainList));

        GridView plainGrid = new GridView(activity);
        plainGrid.setNumColumns(2);
        plainGrid.setAdapter(rows(20));
        NoScrollGridView grid = new NoScrollGridView(activity, null);
        grid.setNumColumns(2);
        grid.setAdapter(rows(20));
        assertTrue(unspecifiedHeight(grid) >= 10 * unspecifiedHeight(plainGrid));

        // The platform's setThreshold turns a value below 1 into 1, yet with empty text
        // enoughToFilter must still return true.
        MyAutoCompleteTextView auto = new MyAutoCompleteTextView(activity);
        auto.setThreshold(-1);
        assertTrue(auto.enoughToFilter());

        // Test2 must come up with no title feature and an empty content view.
        Test2 test2 = Robolectric.buildActivity(Test2.class).setup().get();
        assertTrue(test2.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertEquals(0, ((ViewGroup) test2.findViewById(android.R.id.content)).getChildCount());
    }
}
