package com.fenrania.nature.multi.photo.frame.multitouch.photosortr;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.nature.multi.photo.frame.core.model.BitmapPhotoItem;
import app.nature.multi.photo.frame.core.model.PhotoItem;

@RunWith(RobolectricTestRunner.class)
public class PhotoSortrViewTest {

    /** A touch event with one pointer per x, y pair; pointer i has id i. */
    public static MotionEvent touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static PhotoItem item(PhotoSortrView view, int w, int h, float x, float y) {
        PhotoItem item = new BitmapPhotoItem(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));
        item.centerX = x;
        item.centerY = y;
        view.images.add(item);
        return item;
    }

    /** Touches at (x, y), moves the finger by 10 px right and lifts it. */
    private static void drag(PhotoSortrView view, float x, float y) {
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x + 10, y));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x + 10, y));
    }

    @Test
    public void aTouchPicksTheTopmostPhotoUnderTheFinger() {
        PhotoSortrView view = new PhotoSortrView(RuntimeEnvironment.getApplication(), null);
        PhotoItem below = item(view, 100, 100, 100, 100);
        PhotoItem above = item(view, 100, 100, 140, 100);
        // A 100x20 bar, turned upright and doubled: it reaches 100 px above and below its centre.
        PhotoItem bar = item(view, 100, 20, 300, 300);
        bar.angle = (float) (Math.PI / 2);
        bar.scaleX = bar.scaleY = 2;

        drag(view, 120, 100);
        assertEquals(150, above.centerX, 0.01);
        assertEquals(100, below.centerX, 0.01);
        drag(view, 60, 100);
        assertEquals(110, below.centerX, 0.01);
        drag(view, 300, 390);
        assertEquals(310, bar.centerX, 0.01);
        drag(view, 390, 310);
        assertEquals(310, bar.centerX, 0.01);
        assertFalse(view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 500, 100)));
    }

    /**
     * The second finger starts at (40, 30) from the first and ends at (-60, 80): the fingers are
     * twice as far apart, turned by a quarter turn; the x span grows 1.5 times, the y span 8/3.
     */
    @Test
    public void eachModeDoesItsOwnPinch() {
        float[][] expected = {{2, 2, (float) (Math.PI / 2)}, {2, 2, 0}, {1.5F, 8 / 3F, 0}};
        for (int mode = 0; mode < 3; mode++) {
            PhotoSortrView view = new PhotoSortrView(RuntimeEnvironment.getApplication(), null);
            view.mode = mode;
            PhotoItem photo = item(view, 100, 100, 100, 100);
            view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
            view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 140, 130));
            view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 40, 180));
            assertEquals(expected[mode][0], photo.scaleX, 0.001);
            assertEquals(expected[mode][1], photo.scaleY, 0.001);
            assertEquals(expected[mode][2], photo.angle, 0.001);
            assertEquals(100, photo.centerX, 0.001);
        }
    }
}
