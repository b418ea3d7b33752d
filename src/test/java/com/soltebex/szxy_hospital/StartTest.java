/*
 * Starts the app as the launcher would and checks the first-run guide. The first launch shows two
 * pages whose last one leads to LoginActivity and clears the first-start flag. A second launch
 * then goes straight to LoginActivity. Each launch's target is printed before it is asserted.
 */
package com.soltebex.szxy_hospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.soltebex.szxy_hospital.activity.LoginActivity;
import com.soltebex.szxy_hospital.util.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Guide pages and the app's start: MyApp and the manifest's launcher activity, as Android starts them. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static Activity launch() throws Exception {
        // The launcher activity is read from the manifest rather than named, so the test follows
        // whatever the manifest declares.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    static String landedOn(Activity activity) {
        Intent next = shadowOf(activity).peekNextStartedActivity();
        // peek keeps the intent queued so the assertions below can still take it. With nothing
        // started, the activity's own simple name is returned.
        return next == null ? activity.getClass().getSimpleName() : next.getComponent().getShortClassName();
    }

    @Test
    public void firstStartShowsGuideThenLogin() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        Activity splash = launch();
        System.out.println("first start lands on: " + landedOn(splash));
        ViewPager pager = splash.findViewById(R.id.vp_start);
        assertEquals(2, pager.getAdapter().getCount());
        // This moves to the last page; with two pages, index 1 is the end of the guide.
        pager.setCurrentItem(1);
        // The test takes the pager's last child view and expects it to handle the click.
        View lastPage = pager.getChildAt(pager.getChildCount() - 1);
        assertTrue(lastPage.performClick());
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The click must clear the flag, which is why the second launch below skips the guide.
        assertFalse(UserPrefs.isFirstStart(splash));
        assertTrue(splash.isFinishing());

        Activity again = launch();
        System.out.println("next start lands on: " + landedOn(again));
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
