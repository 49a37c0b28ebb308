/*
 * Tests ShapeActivity, the screen that edits one picked photo before it joins the canvas. It
 * covers opening from MainActivity's pick result, drag and pinch, the help overlay, flips and
 * rotations, mask shapes, colour effects, done and back, undecodable input, scaled decoding and
 * mask cutting. Many checks read ShapeActivity's static fields (workBitmap, baseBitmap,
 * maskBitmap, touchImage, frameLayout) through the static import, so they describe the most
 * recently created activity. Test images are quadrant PNGs, so the colour at (0, 0) shows which
 * corner moved there.
 */
package com.fenrania.nature.multi.photo.frame.activity;

import static org.junit.Assert.*;
import static android.graphics.Matrix.*;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.fenrania.nature.multi.photo.frame.activity.ShapeActivity.*;
import static com.fenrania.nature.multi.photo.frame.multitouch.photosortr.PhotoSortrViewTest.touch;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrania.nature.multi.photo.frame.R;
import com.fenrania.nature.multi.photo.frame.utils.TouchImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ShapeActivityTest {

    MainActivity main;

    @Before
    public void reset() {
        MainActivity.photos.clear();
        // Help visibility depends on this static counter, so it is reset along with the photo
        // list.
        MainActivity.helpShownCount = 0;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A w x h PNG file with red, blue / green, yellow quadrants. */
    static Uri png(int w, int h) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Paint p = new Paint();
        int[] colours = {Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW};
        for (int i = 0; i < 4; i++) {
            p.setColor(colours[i]);
            // Quadrant i spans columns i % 2 and rows i / 2. For w = 40, h = 20, i = 3 draws
            // yellow over (20, 10)–(40, 20): red is top-left, blue top-right, green bottom-left,
            // yellow bottom-right.
            c.drawRect(i % 2 * w / 2f, i / 2 * h / 2f, (i % 2 + 1) * w / 2f, (i / 2 + 1) * h / 2f, p);
        }
        File f = File.createTempFile("photo", ".png");
        FileOutputStream out = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(f);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ShapeActivity open(Uri uri) {
        Intent i = new Intent().putExtra("ImageUri", uri.toString());
        ShapeActivity a = Robolectric.buildActivity(ShapeActivity.class, i).setup().get();
        // Idling after setup runs posted work such as layout, so the image view has its size
        // before the tests read its matrix.
        idle();
        return a;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * The 3x3 image matrix as nine floats, indexed with Matrix's MSCALE_X and MTRANS_X constants.
     */
    static float[] matrix(ImageView v) {
        float[] m = new float[9];
        v.getImageMatrix().getValues(m);
        return m;
    }

    static Bitmap shown(ImageView v) {
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    @Test
    public void addPhotoOpensShapeScreenOnPickedImage() throws Exception {
        ShadowActivity shadow = shadowOf(main);
        click(main, R.id.btn_add_photo);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Add photo asks for a pick result with request code 2.
        assertEquals(2, pick.requestCode);
        // Delivering RESULT_OK with the PNG's Uri makes MainActivity start ShapeActivity with that
        // image.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(png(40, 40)));
        Intent next = shadow.getNextStartedActivity();
        assertEquals(ShapeActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(ShapeActivity.class, next).setup();
        // Red at (0, 0) shows the image was decoded without any flip or rotation, and the view
        // first shows baseBitmap.
        assertEquals(Color.RED, workBitmap.getPixel(0, 0));
        assertSame(baseBitmap, shown(touchImage));

        click(main, R.id.btn_add_photo);
        // A cancelled pick with null data produces the "Not working..." toast instead of opening
        // the screen.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("Not working...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photoDragsAndPinchesAndHelpShowsOnce() throws Exception {
        Uri uri = png(40, 40);
        ShapeActivity a = open(uri);
        TouchImageView image = a.findViewById(R.id.image);
        float[] fitted = matrix(image);
        // The 40-px image starts scaled to fit the view's width.
        assertEquals(image.getWidth() / 40f, fitted[MSCALE_X], 0.01);
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 110));
        float[] dragged = matrix(image);
        // A 30-px drag along x shifts the x translation by exactly 30.
        assertEquals(fitted[MTRANS_X] + 30, dragged[MTRANS_X], 0.01);
        // The fingers start 20 px apart (130 to 150) and move to 40 px apart (120 to 160), so the
        // scale doubles from the fitted value.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_2_DOWN, 130, 110, 150, 110));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 120, 110, 160, 110));
        assertEquals(2 * fitted[MSCALE_X], matrix(image)[MSCALE_X], 0.01);

        View help = a.findViewById(R.id.imageHelp);
        assertEquals(VISIBLE, help.getVisibility());
        // The help overlay hides itself after two seconds of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(GONE, help.getVisibility());
        // A second open in the same test, without resetting helpShownCount, does not show help
        // again.
        assertEquals(GONE, open(uri).findViewById(R.id.imageHelp).getVisibility());
    }

    @Test
    public void rotationsAndFlipsAddUp() throws Exception {
        // A 40x20 image is wider than it is tall, so a 90° turn shows up as a width of 20.
        ShapeActivity a = open(png(40, 20));
        click(a, R.id.btn_rotation);
        assertEquals(VISIBLE, a.findViewById(R.id.roatationLayout).getVisibility());
        // A left flip brings blue from the top-right to (0, 0), a mirror about the vertical axis.
        click(a, R.id.btn_flip_left);
        assertEquals(Color.BLUE, workBitmap.getPixel(0, 0));
        // Flips accumulate on workBitmap. From the mirrored layout (blue, red / yellow, green),
        // the right flip brings yellow to (0, 0), a mirror about the horizontal axis.
        click(a, R.id.btn_flip_right);
        assertEquals(Color.YELLOW, workBitmap.getPixel(0, 0));
        click(a, R.id.btn_rotate_90);
        assertEquals(20, workBitmap.getWidth());
        click(a, R.id.btn_rotate_pos_5);
        int width = workBitmap.getWidth();
        // The -5° step does not restore the earlier size: the width grows again, so the rotations
        // add up on the current bitmap.
        click(a, R.id.btn_rotate_neg_5);
        assertTrue(workBitmap.getWidth() > width);
        // After the edits, the touch view shows workBitmap rather than baseBitmap.
        assertSame(workBitmap, shown(touchImage));
    }

    @Test
    public void shapeTapChangesMaskAndPreview() throws Exception {
        ShapeActivity a = open(png(40, 40));
        click(a, R.id.btn_shape);
        RecyclerView list = a.findViewById(R.id.shape_recycler);
        assertEquals(VISIBLE, list.getVisibility());
        idle();
        // Child 0 is expected to be mask_1. The tap sets both maskBitmap and the frame background
        // to it.
        list.getChildAt(0).performClick();
        Bitmap square = BitmapFactory.decodeResource(a.getResources(), R.drawable.mask_1);
        assertTrue(square.sameAs(maskBitmap));
        assertTrue(square.sameAs(((BitmapDrawable) frameLayout.getBackground()).getBitmap()));
    }

    @Test
    public void effectTapRecoloursPhoto() throws Exception {
        ShapeActivity a = open(png(40, 40));
        click(a, R.id.btn_effect);
        RecyclerView list = a.findViewById(R.id.effect_recycler);
        assertEquals(VISIBLE, list.getVisibility());
        idle();
        // Child 1's preview is drawn from workBitmap itself, with its own colour filter.
        ImageView grey = (ImageView) list.getChildAt(1);
        assertSame(workBitmap, shown(grey));
        grey.performClick();
        // Tapping passes the very same ColorFilter object to the main view.
        assertSame(grey.getColorFilter(), touchImage.getColorFilter());
        Bitmap drawn = Bitmap.createBitmap(a.screenWidth, a.screenWidth, Bitmap.Config.ARGB_8888);
        touchImage.draw(new Canvas(drawn));
        int px = drawn.getPixel(a.screenWidth / 4, a.screenWidth / 4);
        // Equal red and blue (within 1) in the drawn result shows the filter's grey output.
        assertEquals(Color.red(px), Color.blue(px), 1);
    }

    @Test
    public void doneAddsCutPhotoAndBackAddsNothing() throws Exception {
        // The paused executor holds the AsyncTask until runAll(). The following idle then delivers
        // its result on the main looper.
        PausedExecutorService tasks = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        ShapeActivity a = open(png(40, 40));
        click(a, R.id.btn_effect);
        idle();
        ((RecyclerView) a.findViewById(R.id.effect_recycler)).getChildAt(3).performClick();
        click(a, R.id.btn_done);
        tasks.runAll();
        idle();
        assertTrue(a.isFinishing());
        assertEquals(1, MainActivity.photos.size());
        // The cut photo is screenWidth wide. Its corner (2, 2) is transparent from the mask, and
        // the effect picked at position 3 makes a third of the way in cyan.
        Bitmap cut = MainActivity.photos.get(0).bitmap;
        int size = a.screenWidth;
        assertEquals(size, cut.getWidth());
        assertEquals(0, Color.alpha(cut.getPixel(2, 2)));
        assertEquals(Color.CYAN, cut.getPixel(size / 3, size / 3));

        ShapeActivity b = open(png(40, 40));
        // Back finishes the screen without adding a photo, so the count stays at 1.
        click(b, R.id.back);
        assertTrue(b.isFinishing());
        assertEquals(1, MainActivity.photos.size());
    }

    /** A picked file that is no image closes the screen with a message. */
    @Test
    public void undecodableImageClosesWithMessage() throws Exception {
        File f = File.createTempFile("photo", ".png");
        FileOutputStream out = new FileOutputStream(f);
        // Plain text bytes in a .png file, so decoding fails.
        out.write("no image".getBytes());
        out.close();
        ShapeActivity a = open(Uri.fromFile(f));
        assertTrue(a.isFinishing());
        assertEquals("Image could not be opened.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bigImagesDecodeSmallerByPowerOfTwo() throws Exception {
        ShapeActivity a = open(png(40, 40));
        // Expected sizes are the source divided by the power-of-two sample: 4·sw / 8 = sw / 2 and
        // 80 / 8 = 10, then 32 / 4 = 8 and 3·sw / 4. An image up to 2·sw wide is decoded at full
        // size.
        int sw = a.screenWidth;
        // width decides: 4 * 2 = 8
        Bitmap wide = a.loadScaledBitmap(png(4 * sw, 80));
        assertEquals(sw / 2, wide.getWidth());
        assertEquals(10, wide.getHeight());
        // height decides: 3 * 2 = 6, down to 4
        Bitmap tall = a.loadScaledBitmap(png(32, 3 * sw));
        assertEquals(8, tall.getWidth());
        assertEquals(3 * sw / 4, tall.getHeight());
        // up to twice the screen: kept
        assertEquals(2 * sw, a.loadScaledBitmap(png(2 * sw, 100)).getWidth());
    }

    @Test
    public void maskKeepsPhotoOnlyWhereMaskIsTransparent() throws Exception {
        ShapeActivity a = open(png(40, 40));
        // Replacing the static baseBitmap with a red 200x200 square makes MaskTask cut that image.
        // doInBackground is called directly on the test thread, skipping AsyncTask scheduling.
        baseBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        baseBitmap.eraseColor(Color.RED);
        Bitmap mask = BitmapFactory.decodeResource(a.getResources(), R.drawable.mask_3);
        Bitmap cut = (Bitmap) a.new MaskTask().doInBackground(new Bitmap[]{mask});
        for (int y = 0; y < 200; y += 5)
            for (int x = 0; x < 200; x += 5)
                assertEquals(255 - Color.alpha(mask.getPixel(x, y)), Color.alpha(cut.getPixel(x, y)), 1);
        // For mask_3 the centre keeps the red photo and the corner (0, 0) is fully cut away.
        assertEquals(Color.RED, cut.getPixel(100, 100));
        assertEquals(0, Color.alpha(cut.getPixel(0, 0)));
    }
}
