/*
 * Test helpers that act on screens the way a user and Android would under Robolectric. A test
 * types into fields and clicks buttons found by their text. It then waits with await, which pumps
 * the main looper while HTTP runs on background threads. Finally it turns the activity a screen
 * started into a live one with next, and login chains all of these. The Api rule gives each test
 * its own ApiServer and stops it afterwards.
 */
package com.soltebex.szxy_hospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.soltebex.szxy_hospital.activity.LoginActivity;
import com.soltebex.szxy_hospital.activity.MainActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.io.IOException;

import java.util.function.BooleanSupplier;

import stubs.api.ApiServer;

/** Test helper: drives the screens the way a person and Android would. */
public final class Screens {

    /** Creates the activity that {@code from} started next, as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Building with the intent passes its extras on, and setup runs the lifecycle through to
        // resumed.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Runs the main looper until done, while background threads (HTTP) work. */
    public static void await(BooleanSupplier done) {
        // This allows at most 1000 rounds of 10 ms, about 10 seconds, before the final check
        // fails.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // idle runs the tasks posted to the main looper, such as HttpRunnable's delivery step.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static Button button(View root, String text) {
        // The search is depth-first in child order, so the first matching button wins, and null is
        // returned when none matches.
        if (root instanceof Button && text.contentEquals(((Button) root).getText())) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button found = button(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Logs in on LoginActivity (the API stand-in must be running) and opens MainActivity. */
    public static MainActivity login(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.cet_username, user);
        type(login, R.id.pet_pwd, password);
        button(login.getWindow().getDecorView(), "登录").performClick();
        // peek leaves the intent queued, so next can still take it and check its class.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, MainActivity.class);
    }

    /** A rule: the API stand-in on a free port for each test, with the JVM's proxy pointed at it. */
    public static class Api extends ExternalResource {
        public ApiServer server;

        @Override
        protected void before() throws IOException {
            // Port 0 lets the system pick a free port.
            server = new ApiServer(0);
            server.useAsProxy();
        }

        @Override
        protected void after() {
            server.stop();
        }
    }
}
