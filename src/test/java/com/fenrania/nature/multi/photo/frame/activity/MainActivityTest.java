/*
 * Robolectric tests that drive MainActivity through its UI and its static state: the launch
 * layout, the frame and sticker pickers, drag and pinch on the photo canvas, D-pad mode cycling,
 * and the back-button exit dialog. Each test builds a fresh activity after clearing the static
 * photo list and exit dialog, because those statics outlive one activity and would otherwise carry
 * over between tests. The helpers compare drawables by decoded pixels and let the main looper run
 * before tapping picker items.
 */
package com.fenrania.nature.multi.photo.frame.activity;

import static com.fenrania.nature.multi.photo.frame.multitouch.photosortr.PhotoSortrViewTest.touch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrania.nature.multi.photo.frame.R;
import com.fenrania.nature.multi.photo.frame.multitouch.photosortr.PhotoSortrView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.nature.multi.photo.frame.core.model.PhotoItem;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        // photos and exitDialog are static, so they are reset before setup() to give each test an
        // empty canvas and no dialog left from an earlier test.
        MainActivity.photos.clear();
        MainActivity.exitDialog = null;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Compares pixel content with sameAs against a freshly decoded resource, since drawable
     * identity would differ. The cast means any drawable that is not a BitmapDrawable throws
     * ClassCastException.
     */
    private boolean shows(Drawable drawable, int res) {
        return ((BitmapDrawable) drawable).getBitmap().sameAs(BitmapFactory.decodeResource(activity.getResources(), res));
    }

    /** Taps the item at position once the shown picker has been laid out. */
    private void tapItem(RecyclerView picker, int position) {
        // Idling runs the pending RecyclerView layout. Before layout,
        // findViewHolderForAdapterPosition returns null and the click would throw.
        shadowOf(Looper.getMainLooper()).idle();
        picker.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void startsOnTheCanvasAndToolbar() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The package's launch intent resolves to MainActivity, so it is the launcher entry point.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // The canvas view is the first child of mainLayout.
        assertSame(MainActivity.photoSorter, MainActivity.mainLayout.getChildAt(0));
        assertTrue(MainActivity.photoSorter.isShown());
        for (int id : new int[]{R.id.btn_frame, R.id.btn_add_photo, R.id.btn_font, R.id.btn_sticker, R.id.btn_save}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        // Both pickers start hidden until their toolbar button is pressed.
        assertEquals(View.GONE, activity.frameRecycler.getVisibility());
        assertEquals(View.GONE, activity.stickerRecycler.getVisibility());
    }

    @Test
    public void frameButtonShowsFramesAndATapChangesTheCanvas() {
        activity.frameButton.performClick();
        assertTrue(shows(activity.frameButton.getDrawable(), R.drawable.ic_bg_hover));
        assertEquals(View.VISIBLE, activity.frameRecycler.getVisibility());
        // Adapter position 1 is expected to give frame_2.
        tapItem(activity.frameRecycler, 1);
        assertTrue(shows(MainActivity.mainLayout.getBackground(), R.drawable.frame_2));
    }

    @Test
    public void stickerTapsPutStickersOnTheCanvas() {
        activity.stickerButton.performClick();
        assertEquals(View.VISIBLE, activity.stickerRecycler.getVisibility());
        PhotoSortrView sorter = MainActivity.photoSorter;
        tapItem(activity.stickerRecycler, 0);
        // The first sticker lands at the sorter's centre, computed with integer division of the
        // display size.
        PhotoItem first = MainActivity.photos.get(0);
        assertTrue(first.bitmap.sameAs(BitmapFactory.decodeResource(activity.getResources(), R.drawable.sticker_1)));
        assertEquals(sorter.displayWidth / 2, first.centerX, 0);
        assertEquals(sorter.displayHeight / 2, first.centerY, 0);
        // After a second sticker, every item, including the first, is expected at a quarter of the
        // height with x kept 100 px from either edge. Adding a sticker therefore also moves the
        // earlier one off the centre.
        tapItem(activity.stickerRecycler, 2);
        assertEquals(2, sorter.images.size());
        for (PhotoItem item : sorter.images) {
            assertEquals(sorter.displayHeight / 4, item.centerY, 0);
            assertTrue(item.centerX >= 100 && item.centerX < sorter.displayWidth - 100);
        }
    }

    @Test
    public void canvasDragsPinchesAndCyclesModes() {
        // A blank 100x100 bitmap added straight to the sorter, bypassing the picker.
        MainActivity.addPhotoToSorter(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        PhotoItem photo = MainActivity.photos.get(0);
        float x = photo.centerX, y = photo.centerY, scale = photo.scaleX;
        View sorter = MainActivity.photoSorter;
        // A one-finger drag by (20, 10) must move the photo centre by exactly the same amount.
        sorter.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        sorter.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x + 20, y + 10));
        assertEquals(x + 20, photo.centerX, 0.01);
        assertEquals(y + 10, photo.centerY, 0.01);
        // A second pointer goes down at index 1. The fingers sit at (x+20, y+10) and (x+40, y+10),
        // a horizontal span of 20.
        sorter.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x + 20, y + 10, x + 40, y + 10));
        // Moving the second finger to (x+20, y+50) makes a vertical span of 40. That doubles the
        // scale (40 / 20) and turns the angle by π/2.
        sorter.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x + 20, y + 10, x + 20, y + 50));
        assertEquals(2 * scale, photo.scaleX, 0.01);
        assertEquals(Math.PI / 2, photo.angle, 0.01);

        // From the starting mode, each DPAD_CENTER press is consumed and advances the mode 1, 2,
        // then wraps to 0.
        KeyEvent centre = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        for (int mode : new int[]{1, 2, 0}) {
            assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, centre));
            assertEquals(mode, MainActivity.photoSorter.mode);
        }
    }

    @Test
    public void backAsksAndOnlyYesCloses() {
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // "No" dismisses the dialog and leaves the activity running.
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // A second back press is read as the latest dialog again. "Yes" both dismisses it and
        // finishes the activity.
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_yes).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
