/*
 * Tests account flows against an ApiServer that the rule starts fresh for each test. Logout must
 * ask first and clear only the credentials. The password screen must validate locally before
 * sending anything. A password change must refresh the token before it is sent. A token the server
 * never issued must end in the login screen.
 */
package com.soltebex.szxy_hospital.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.design.widget.NavigationView;
import android.widget.Button;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.stream.Collectors;

/** Logout, password change, token refresh and expiry against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public final Screens.Api api = new Screens.Api();

    /**
     * This fills the old, new and confirmation fields in that order and presses save, which
     * triggers validation and any request.
     */
    private static void fill(ModifyPwdActivity screen, String old, String fresh, String confirm) {
        Screens.type(screen, R.id.old_pwd, old);
        Screens.type(screen, R.id.new_pwd, fresh);
        Screens.type(screen, R.id.confirm_new_pwd, confirm);
        ((Button) screen.findViewById(R.id.btn_save)).performClick();
    }

    @Test
    public void logoutAsksThenClearsUser() {
        MainActivity main = Screens.login("director", "123456");
        NavigationView nav = main.findViewById(R.id.nav_view);
        // The menu item's action runs directly, without opening the drawer.
        nav.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出登录吗？", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        // Cancel only closes the dialog, and the stored password is still the SHA-256 hex of the
        // login password.
        dialog.findViewById(R.id.negativeButton).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(DigestUtils.sha256Hex("123456"), UserPrefs.getPassword(main));

        nav.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        // The old dialog reference is showing again, so the screen reuses one dialog rather than
        // building a new one each time.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.positiveButton).performClick();
        // Confirming empties the password and token and zeroes the uid, but keeps the username.
        assertEquals("", UserPrefs.getPassword(main));
        assertEquals("", UserPrefs.getToken(main));
        assertEquals(0, UserPrefs.getUid(main));
        assertEquals("director", UserPrefs.getUsername(main));
        Screens.next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void invalidInputShowsToastAndSendsNothing() {
        ModifyPwdActivity screen = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        // Each row holds old, new, confirm and the expected toast, and each row fails exactly one
        // check.
        String[][] cases = {
                {"", "a1", "a1", "请输入原密码"},
                {"o1", "", "a1", "请输入新密码"},
                {"o1", "a1", "", "请确认新密码"},
                {"o1", "a1", "b1", "两次输入的密码不一致"}};
        for (String[] c : cases) {
            fill(screen, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // No request at all shows that validation runs before anything is sent.
        assertTrue(api.server.requests.isEmpty());
    }

    @Test
    public void changeRefreshesTokenFirstThenStoresNewPassword() {
        MainActivity main = Screens.login("director", "123456");
        String oldToken = UserPrefs.getToken(main);
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_modify_pwd, 0);
        ModifyPwdActivity screen = Screens.next(main, ModifyPwdActivity.class);
        // This drops the login traffic so only the change's requests are compared.
        api.server.requests.clear();
        fill(screen, "123456", "654321", "654321");
        Screens.await(screen::isFinishing);
        // Avatar fetches are filtered out since they may arrive at any time. The rest must be
        // exactly the refresh and then the password change, in that order.
        assertEquals(Arrays.asList("/v2/token/refresh.jsp", "/v2/user/password"), api.server.requests.stream()
                .filter(path -> !path.startsWith("/v2/avatar/")).collect(Collectors.toList()));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(DigestUtils.sha256Hex("654321"), UserPrefs.getPassword(screen));
        // The refresh must have stored a token different from the one issued at login.
        assertFalse(oldToken.equals(UserPrefs.getToken(screen)));

        UserPrefs.clearUser(screen);
        // login asserts that MainActivity opens, so this passes only if the server accepted the
        // new password.
        Screens.login("director", "654321");
    }

    @Test
    public void unknownTokenEndsInLogin() {
        // Built without setup and used only as a Context for writing preferences.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        SpUtils.put(main, "username", "director");
        UserPrefs.savePassword(main, "123456");
        // This is a token the server never issued.
        UserPrefs.saveToken(main, "not-issued");
        ModifyPwdActivity screen = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        fill(screen, "123456", "654321", "654321");
        // The wait ends once the stored password is emptied; then the token must be empty too and
        // LoginActivity must have been started.
        Screens.await(() -> UserPrefs.getPassword(screen).isEmpty());
        assertEquals("", UserPrefs.getToken(screen));
        Screens.next(screen, LoginActivity.class);
    }
}
