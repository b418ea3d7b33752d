/*
 * Tests LoginActivity against ApiServer. Missing or rejected credentials must store nothing and
 * start nothing. A good login must save the user's details and open MainActivity. Credentials
 * already stored must skip the form entirely without any request, while a stored username alone
 * only fills in the field.
 */
package com.soltebex.szxy_hospital.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.soltebex.szxy_hospital.R;
import com.soltebex.szxy_hospital.Screens;
import com.soltebex.szxy_hospital.util.UserPrefs;
import com.zalveno.frame.utils.SpUtils;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Login against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public final Screens.Api api = new Screens.Api();

    @Test
    public void emptyOrWrongInputStoresNothing() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.type(login, R.id.cet_username, "director");
        // Only the username is set, so the click must stop at local validation.
        Screens.button(login.getWindow().getDecorView(), "登录").performClick();
        assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
        assertTrue(api.server.requests.isEmpty());

        Screens.type(login, R.id.pet_pwd, "wrong");
        Screens.button(login.getWindow().getDecorView(), "登录").performClick();
        // The wrong password does reach the server, so the test waits for the server's error
        // toast.
        Screens.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", UserPrefs.getToken(login));
        assertEquals("", UserPrefs.getPassword(login));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void goodLoginStoresUserAndOpensMain() {
        MainActivity main = Screens.login("director", "123456");
        assertEquals("director", UserPrefs.getUsername(main));
        assertEquals(1001, UserPrefs.getUid(main));
        assertEquals("https://api.service.example:18088/v2/avatar/director.png", UserPrefs.getAvatar(main));
        // The token is checked only by its length, 36 characters.
        assertEquals(36, UserPrefs.getToken(main).length());
        // The password is stored as its SHA-256 hex digest.
        assertEquals(DigestUtils.sha256Hex("123456"), UserPrefs.getPassword(main));
    }

    @Test
    public void storedUserOpensMainOrIsFilledIn() {
        // This writes only the username, using an activity that was never set up as the Context.
        SpUtils.put(Robolectric.buildActivity(LoginActivity.class).get(), "username", "director");
        LoginActivity nameOnly = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("director", ((EditText) nameOnly.findViewById(R.id.cet_username)).getText().toString());
        // A username alone fills the field but does not log in.
        assertNull(shadowOf(nameOnly).getNextStartedActivity());

        UserPrefs.savePassword(nameOnly, "123456");
        // With a password stored as well, creating the screen goes straight to MainActivity,
        // finishes itself and sends no request.
        LoginActivity stored = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.next(stored, MainActivity.class);
        assertTrue(stored.isFinishing());
        assertTrue(api.server.requests.isEmpty());
    }
}
