/*
 * Tests the screens reached after login and the app's plumbing. The main screen is checked for the
 * user's name and avatar, push registration, and a double back press to exit. The report list and
 * its web detail page are checked through the WebViewClient callbacks. Push broadcasts are checked
 * through the app's receiver logs. BaseActivity's toolbar actions are checked through a small
 * subclass defined here.
 */
package com.soltebex.szxy_hospital.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.soltebex.szxy_hospital.R;
import com.soltebex.szxy_hospital.Screens;
import com.soltebex.szxy_hospital.model.Constant;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Main screen, reports, push messages, toolbar. */
@RunWith(RobolectricTestRunner.class)
public class ScreenJobsTest {
    @Rule
    public final Screens.Api api = new Screens.Api();

    @Test
    public void mainScreenAfterLogin() {
        MainActivity main = Screens.login("director", "123456");
        // The push account is registered as the uid, 1001, in string form.
        assertEquals("1001", XGPushManager.getRegisteredAccount());
        assertEquals("director", ((TextView) main.findViewById(R.id.tv_username)).getText().toString());
        // A drawable on the avatar view shows that the avatar image was loaded.
        assertNotNull(((ImageView) main.findViewById(R.id.iv_avatar)).getDrawable());

        Screens.button(main.getWindow().getDecorView(), "院长查询").performClick();
        Screens.next(main, ReportActivity.class);

        // The first back press only warns, and the second one finishes the activity.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void reportsOpenTheirPages() {
        ReportActivity reports = Robolectric.buildActivity(ReportActivity.class).setup().get();
        assertEquals("院长查询", ((TextView) reports.findViewById(R.id.tv_title)).getText().toString());
        ListView list = reports.findViewById(R.id.lv_report);
        // There are four report entries; the label at index 3 is checked, and index 2 is opened
        // below.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("年报", list.getAdapter().getItem(3));
        // Clicking position 2 must open the detail screen with that entry's title and
        // Constant.URLS[2].
        list.performItemClick(null, 2, 2);
        ReportDetailActivity detail = Screens.next(reports, ReportDetailActivity.class);
        assertEquals("月报", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        WebView web = detail.findViewById(R.id.wv_report);
        assertEquals(Constant.URLS[2], shadowOf(web).getLastLoadedUrl());
        assertTrue(Constant.URLS[2].startsWith("https://"));
        assertTrue(web.getSettings().getJavaScriptEnabled());

        WebViewClient client = shadowOf(web).getWebViewClient();
        View progress = detail.findViewById(R.id.progressBar);
        // The WebViewClient callbacks are called directly: the progress bar shows on page start
        // and hides on finish.
        client.onPageStarted(web, Constant.URLS[2], null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        client.onPageFinished(web, Constant.URLS[2]);
        assertEquals(View.GONE, progress.getVisibility());
        // Returning true means the link is handled in place, with the same WebView loading it.
        assertTrue(client.shouldOverrideUrlLoading(web, Constant.URLS[3]));
        assertEquals(Constant.URLS[3], shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_error).getVisibility());
        // A load error shows the error layout, which stays hidden until then.
        client.onReceivedError(web, -2, "no network", Constant.URLS[3]);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_error).getVisibility());

        // Started without extras, the detail screen falls back to the first report and
        // Constant.URLS[0].
        ReportDetailActivity plain = Robolectric.buildActivity(ReportDetailActivity.class).setup().get();
        assertEquals("日报", ((TextView) plain.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(Constant.URLS[0], shadowOf((WebView) plain.findViewById(R.id.wv_report)).getLastLoadedUrl());
    }

    private static void push(String customContent) {
        // setPackage limits the broadcast to this app's own receivers.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("title", "通知").putExtra("content", "日报已更新").putExtra("custom_content", customContent));
        // Idling delivers the broadcast before the logs are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean logged(String message) {
        // This matches whole messages logged under the TPushReceiver tag.
        return ShadowLog.getLogsForTag("TPushReceiver").stream().anyMatch(log -> log.msg.equals(message));
    }

    @Test
    public void pushMessageLogsCustomValue() {
        push("{\"key\":\"v1\"}");
        assertTrue(logged("get custom value:v1"));
        // Content that is not JSON is still logged as received, but no custom value is logged for
        // it.
        push("not json");
        // Two pushes give two receipts, but only the JSON one gives a custom value.
        assertEquals(2, ShadowLog.getLogsForTag("TPushReceiver").stream().filter(log -> log.msg.startsWith("收到消息:")).count());
        assertEquals(1, ShadowLog.getLogsForTag("TPushReceiver").stream().filter(log -> log.msg.startsWith("get custom value:")).count());
    }

    /** A BaseActivity screen with a right-hand action, as a screen of the app would add one. */
    public static class RightActionActivity extends BaseActivity {
        /**
         * This counts onRightClick calls so the test can check that both right-hand views reach
         * it.
         */
        int rightClicks;

        @Override
        protected int getLayoutId() {
            // The test subclass borrows an existing layout of the app.
            return R.layout.activity_report;
        }

        @Override
        protected void initViews() {
        }

        @Override
        protected void onRightClick() {
            rightClicks++;
        }
    }

    @Test
    public void toolbarBackAndRightActions() {
        ActivityController<RightActionActivity> controller = Robolectric.buildActivity(RightActionActivity.class);
        // The theme is set before setup so it applies when onCreate builds the views.
        controller.get().setTheme(R.style.AppTheme);
        RightActionActivity screen = controller.setup().get();
        // The right-hand icon and text both call onRightClick, so the count is 2 and the screen
        // stays open.
        screen.findViewById(R.id.iv_right).performClick();
        screen.findViewById(R.id.tv_right).performClick();
        assertEquals(2, screen.rightClicks);
        assertFalse(screen.isFinishing());
        // The left icon finishes the screen.
        screen.findViewById(R.id.iv_left).performClick();
        assertTrue(screen.isFinishing());
    }
}
