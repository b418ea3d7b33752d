/*
 * Drives requests through TokenExpiredHandler from a plain Robolectric activity and checks which
 * HttpCallback branch each outcome reaches, with the message it carries. The requests go to the
 * host in API and are answered by the server that the Screens.Api rule provides; the tests also
 * read that server's request log and stop it. send() stores whichever callback fires in the
 * success or failure field, and each test then waits with Screens.await until the expected field
 * is set. The last test builds a token refresh request without sending it and checks its URL and
 * encrypted payload.
 */
package com.zalveno.frame.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.google.gson.JsonParser;
import com.soltebex.szxy_hospital.Screens;
import com.soltebex.szxy_hospital.activity.LoginActivity;
import com.soltebex.szxy_hospital.model.Token;
import com.soltebex.szxy_hospital.request.ApiRequest;
import com.soltebex.szxy_hospital.request.TokenExpiredHandler;
import com.soltebex.szxy_hospital.util.UserPrefs;
import com.zalveno.frame.utils.DesUtils;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules under login, password change and token refresh: HttpTask's branches and the token refresh payload. */
@RunWith(RobolectricTestRunner.class)
public class HttpTaskTest {
    private static final String API = "https://api.service.example:18088/v2/";

    @Rule
    public final Screens.Api api = new Screens.Api();
    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity screen = Robolectric.buildActivity(Activity.class).create().get();
    private HttpResponse success;
    private HttpResponse failure;

    /**
     * Both fields are cleared before every send so that an await on one of them cannot be
     * satisfied by the callback of the previous request.
     */
    private void send(ApiRequest request) {
        success = null;
        failure = null;
        new TokenExpiredHandler().send(screen, request, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse response) {
                success = response;
            }

            @Override
            public void onFailure(HttpResponse response) {
                failure = response;
            }
        });
    }

    /**
     * The password goes out as its MD5 hex digest, never in clear; "director" with "123456" is the
     * login that must succeed.
     */
    private ApiRequest login(String password) {
        ApiRequest request = new ApiRequest(API + "user/login");
        request.addParam("user_name", "director");
        request.addParam("password", DigestUtils.md5Hex(password));
        return request;
    }

    @Test
    public void successFailureAndErrorsReachTheRightCallback() {
        send(login("123456"));
        Screens.await(() -> success != null);
        // 36 characters is the length of a UUID in text form: 32 hex digits and 4 hyphens.
        assertEquals(36, success.getObject("auth", Token.class).getToken().length());

        send(login("bad"));
        Screens.await(() -> failure != null);
        assertEquals("用户名或密码错误", failure.getMessage());

        // An unknown path gets HTTP 404, which must reach onFailure with the status code in the
        // message.
        send(new ApiRequest(API + "no/such/path"));
        Screens.await(() -> failure != null);
        assertEquals("服务器错误：404", failure.getMessage());

        // Once the server is stopped the connection itself fails, which must give the
        // network-failure message and must never call onSuccess.
        api.server.stop();
        send(login("123456"));
        Screens.await(() -> failure != null);
        assertEquals("网络请求失败", failure.getMessage());
        assertNull(success);
    }

    @Test
    public void refusedTokenCallsOnTokenInvalid() {
        // A saved time goes with a token that the server never issued; the test then expects
        // exactly one request, to /v2/user/password, so no refresh or other call may be sent
        // before or after the refusal.
        UserPrefs.saveTime(app);
        UserPrefs.saveToken(app, "not-issued");
        ApiRequest request = new ApiRequest(API + "user/password");
        request.addToken();
        send(request);
        // A refused token must end in LoginActivity being started, and neither callback may be
        // called.
        Screens.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(java.util.Collections.singletonList("/v2/user/password"), api.server.requests);
        assertNull(success);
        assertNull(failure);
    }

    @Test
    public void refreshRequestCarriesEncryptedTokenPayload() {
        // initTokenRefresh must rewrite the request in place: the URL becomes token/refresh.jsp
        // under the same base, app_type becomes hospital, and the data parameter must decrypt with
        // DesUtils' default key to JSON holding the stored token and hospital 1053.
        UserPrefs.saveToken(app, "abc");
        BaseRequest request = new ApiRequest(API + "user/password");
        request.initTokenRefresh();
        assertEquals(API + "token/refresh.jsp", request.getUrl());
        String data = request.getParams().get("data");
        assertNotNull(data);
        // Both sides are parsed before comparing, so key order and spacing in the decrypted JSON
        // do not matter.
        assertEquals(JsonParser.parseString("{\"hospital\":\"1053\",\"token\":\"abc\"}"),
                JsonParser.parseString(DesUtils.decryptWithDefaultKey(data)));
        assertEquals("hospital", request.getParams().get("app_type"));
    }
}
