/*
 * Checks, with real pixels from Robolectric's NATIVE graphics mode, that CircleTransform turns a
 * wide bitmap into a square whose centre keeps the source colour and whose corners are fully
 * transparent.
 */
package com.soltebex.szxy_hospital.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The main screen's avatar is cut to a circle: real pixels in NATIVE graphics mode. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleTransformTest {

    @Test
    public void cutsTheShorterSideToAnOpaqueCircle() {
        // The source is solid red and 80 by 40, so when transform is asked for 40 by 40 the 40 px
        // side sets the circle's diameter.
        Bitmap source = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        Bitmap circle = new CircleTransform(RuntimeEnvironment.getApplication())
                .transform(new BitmapPoolAdapter(), source, 40, 40);
        assertEquals(40, circle.getWidth());
        assertEquals(40, circle.getHeight());
        assertEquals(Color.RED, circle.getPixel(20, 20));
        // The corners (0,0) and (39,39) lie about 28 px from the centre (20,20), beyond the radius
        // of 20, so their alpha must be 0.
        assertEquals(0, Color.alpha(circle.getPixel(0, 0)));
        assertEquals(0, Color.alpha(circle.getPixel(39, 39)));
    }
}
