/*
 * Calls the library's static helpers the way app code does: BundleUtils intents sent through a
 * Parcel, SpUtils typed preferences, DesUtils round trips, JsonUtils, StringUtils, ToastUtils with
 * its listener, LogUtils' enabled switch, and BitmapCache together with ImageLoaderConfig. All of
 * them share the one Robolectric activity held in context. Some helpers keep static state (the
 * toast listener, LogUtils.enabled, the bitmap cache), so the tests reset it once the check that
 * needs it is done.
 */
package com.zalveno.frame.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcel;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.soltebex.szxy_hospital.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** The library's utilities, called as a caller would. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Activity context = Robolectric.buildActivity(Activity.class).create().get();

    @Test
    public void bundleParamsSurviveAParcel() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", 7);
        params.put("name", "日报");
        Intent intent = BundleUtils.createIntent(context, Activity.class, params);
        // Writing the intent to a Parcel and reading it back checks that the extras really
        // serialize, not only that the same Intent object still holds them.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        received.setExtrasClassLoader(BundleUtils.class.getClassLoader());
        assertEquals(params, BundleUtils.getParams(Robolectric.buildActivity(Activity.class, received).get()));

        // An empty map must leave the intent with no extras at all, and getParams must still
        // return an empty map, not null, since isEmpty is called on its result.
        Intent empty = BundleUtils.createIntent(context, Activity.class, new HashMap<String, Object>());
        assertNull(empty.getExtras());
        assertTrue(BundleUtils.getParams(Robolectric.buildActivity(Activity.class, empty).get()).isEmpty());
    }

    @Test
    public void spUtilsKeepTypesAndDefaults() {
        Object[] values = {"a", 1, true, 1.5f, 2L};
        // The String case reads with "" as the default, so it passes only if "a" was really
        // stored.
        for (Object value : values) {
            SpUtils.put(context, "k", value);
            assertEquals(value, SpUtils.get(context, "k", value instanceof String ? "" : value));
        }
        // Putting 3 over the earlier values shows that a later put replaces the key, and after
        // remove the default 9 comes back.
        SpUtils.put(context, "k", 3);
        assertEquals(3, SpUtils.get(context, "k", 0));
        SpUtils.remove(context, "k");
        assertEquals(9, SpUtils.get(context, "k", 9));
        // Putting null is expected to store a single space, which get returns even though the
        // default is "".
        SpUtils.put(context, "k", null);
        assertEquals(" ", SpUtils.get(context, "k", ""));
    }

    @Test
    public void desRoundTripsWithPaddedOrCutKeys() {
        // The keys are 20, 24 and 35 characters long; padKey pads a short key to 24 characters and
        // keeps only the first 24 of a long one, so each key must still decrypt what it encrypted.
        for (String key : new String[]{"twenty-char-key-0123", "exactly-24-characters-ab", "a key longer than twenty-four chars"}) {
            String secret = DesUtils.encrypt("院长 report", key);
            assertEquals("院长 report", DesUtils.decrypt(secret, key));
        }
        assertEquals("exactly-24-characters-ab", DesUtils.padKey("exactly-24-characters-ab-and-more"));
        assertEquals(24, DesUtils.padKey("twenty-char-key-0123").length());
        assertEquals("{\"a\":1}", DesUtils.decryptWithDefaultKey(DesUtils.encryptWithDefaultKey("{\"a\":1}")));
    }

    @Test
    public void jsonStringToastAndLog() {
        // toJson must write compact JSON with an int array as a JSON array, and fromJson must
        // return null instead of throwing on malformed input.
        assertEquals("{\"a\":[1,2]}", JsonUtils.toJson(Collections.singletonMap("a", new int[]{1, 2})));
        assertEquals(Integer.valueOf(3), JsonUtils.fromJson("3", Integer.class));
        assertNull(JsonUtils.fromJson("{not json", HashMap.class));

        // getText reads an int as a string resource id and turns any other object into its text,
        // so 2.5 gives "2.5"; null must throw a RuntimeException.
        assertEquals("登录", StringUtils.getText(context, R.string.login));
        assertEquals("2.5", StringUtils.getText(context, 2.5));
        try {
            StringUtils.getText(context, null);
            fail();
        } catch (RuntimeException expected) {
        }
        // md5 must return the 32-character lower-case hex digest.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", StringUtils.md5("abc"));

        List<String> heard = new ArrayList<>();
        // A second show must cancel the toast still on screen, and the listener must hear both
        // texts, with the resource id already turned into its string. The listener is static, so
        // it is cleared afterwards.
        ToastUtils.setListener(heard::add);
        ToastUtils.show(context, "first");
        android.widget.Toast replaced = ShadowToast.getLatestToast();
        ToastUtils.show(context, R.string.tip);
        assertTrue(org.robolectric.Shadows.shadowOf(replaced).isCancelled());
        ToastUtils.setListener(null);
        assertEquals("提示", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(java.util.Arrays.asList("first", "提示"), heard);

        // While enabled is false nothing may be logged, so exactly one entry appears under the log
        // tag.
        LogUtils.enabled = false;
        LogUtils.logDebug("hidden");
        LogUtils.enabled = true;
        LogUtils.logDebug("shown");
        assertEquals(1, ShadowLog.getLogsForTag("com.zalveno.frame.utils.log").size());
    }

    @Test
    public void bitmapCacheDecodesOnceAndClears() {
        ImageView first = new ImageView(context);
        ImageView second = new ImageView(context);
        // The first showImage decodes start1 into the cache, and the second call, with false as
        // its last argument, must reuse that same drawable object; clearCache must then drop it.
        BitmapCache.showImage(context, R.mipmap.start1, first, true);
        BitmapDrawable cached = BitmapCache.getBitmapFromCache(R.mipmap.start1);
        assertSame(cached, first.getDrawable());
        BitmapCache.showImage(context, R.mipmap.start1, second, false);
        assertSame(cached, second.getDrawable());
        BitmapCache.clearCache();
        assertNull(BitmapCache.getBitmapFromCache(R.mipmap.start1));

        // initImageLoader must leave the Universal Image Loader singleton initialised.
        ImageLoaderConfig.initImageLoader(RuntimeEnvironment.getApplication());
        assertTrue(ImageLoader.getInstance().isInited());
    }
}
