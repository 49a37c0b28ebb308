/*
 * Tests saving the canvas and handing the saved file to ShareActivity. The save helper builds a
 * fresh activity with one red photo under a given external-storage state and presses save. It then
 * checks the written image against a redraw of the layout, the toast, the media scan, the
 * ShareActivity intent and that the activity finishes. Other tests cover a save that cannot create
 * its file and the share screen's chooser, which must expose both save locations through a
 * readable content Uri.
 */
package com.fenrania.nature.multi.photo.frame.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.fenrania.nature.multi.photo.frame.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {

    @Before
    public void reset() {
        // The photo list is static, so each test starts without photos added earlier.
        MainActivity.photos.clear();
    }

    /**
     * A bitmap filled with one colour. Colour 0 gives a fully transparent bitmap.
     */
    static Bitmap solid(int colour, int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        return b;
    }

    /** Saves a canvas holding one red photo, checks the outcome, returns the file. */
    static File save(String storageState) {
        // Cleared again here because one test calls save twice.
        MainActivity.photos.clear();
        // The storage state chooses the destination: mounted writes under the external folder,
        // unmounted writes the internal file "File_".
        ShadowEnvironment.setExternalStorageState(storageState);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.addPhotoToSorter(solid(Color.RED, 200, 200));
        main.findViewById(R.id.btn_save).performClick();
        File file = main.outputFile;
        String path = file.getAbsolutePath();
        Bitmap saved = BitmapFactory.decodeFile(path);
        int w = MainActivity.mainLayout.getWidth(), h = MainActivity.mainLayout.getHeight();
        // The layout is redrawn into a transparent bitmap of the same size, as the reference for
        // the saved pixels.
        Bitmap canvas = solid(0, w, h);
        MainActivity.mainLayout.draw(new Canvas(canvas));
        assertEquals(w + "x" + h, saved.getWidth() + "x" + saved.getHeight());
        // Confirms the red photo covers the centre, so the centre sample really exercises the
        // photo.
        assertEquals(Color.RED, canvas.getPixel(w / 2, h / 2));
        for (int[] p : new int[][]{{2, 2}, {w / 2, h / 2}, {w - 3, h - 3}}) {
            int a = saved.getPixel(p[0], p[1]), b = canvas.getPixel(p[0], p[1]);
            // The tolerance sums the red and blue channel differences and must stay under 30,
            // which absorbs lossy-compression drift. Green is not compared.
            assertTrue(Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.blue(a) - Color.blue(b)) < 30);
        }
        // The toast quotes the absolute path with a trailing period.
        assertEquals("Image save at " + path + ".", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        // The "ImageUri" extra carries a plain filesystem path, not a Uri string.
        assertEquals(path, next.getStringExtra("ImageUri"));
        assertTrue(main.isFinishing());
        return file;
    }

    @Test
    public void saveWritesCanvasAndOpensShare() {
        File file = save(Environment.MEDIA_MOUNTED);
        // External saves go into the "Nature Photo Frame" folder. Internal saves always use the
        // fixed name "File_" in the app's files directory.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Nature Photo Frame"), file.getParentFile());
        File internal = save(Environment.MEDIA_UNMOUNTED);
        assertEquals(new File(MainActivity.instance.getFilesDir(), "File_"), internal);
    }

    /** A save whose file can't be made says so, and neither scans nor shares. */
    @Test
    public void unwritableSaveReportsFailure() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A directory created at the internal save path makes opening it as an output file fail.
        new File(main.getFilesDir(), "File_").mkdirs();
        main.findViewById(R.id.btn_save).performClick();
        assertEquals("Image could not be saved.", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        // On failure no share screen is started and MainActivity keeps running.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    /** Both save places are shared as FileProvider content Uris. */
    @Test
    public void shareSendsSavedFileAsContentUri() throws Exception {
        File external = new File(Environment.getExternalStorageDirectory(), "Nature Photo Frame");
        // The external folder may not exist yet in a fresh test environment.
        external.mkdir();
        for (File file : new File[]{new File(external, "a.jpg"), new File(RuntimeEnvironment.getApplication().getFilesDir(), "File_")}) {
            FileOutputStream out = new FileOutputStream(file);
            // Writes a blue 40x30 JPEG at quality 90 to each location in turn.
            solid(Color.BLUE, 40, 30).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            // The path is passed the same way MainActivity passes it, as an absolute path in
            // "ImageUri".
            ShareActivity share = Robolectric.buildActivity(ShareActivity.class,
                    new Intent().putExtra("ImageUri", file.getAbsolutePath())).setup().get();
            Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.share_image)).getDrawable()).getBitmap();
            // The preview keeps the file's own 40x30 size.
            assertEquals("40x30", shown.getWidth() + "x" + shown.getHeight());
            share.findViewById(R.id.btn_share).performClick();
            Intent chooser = shadowOf(share).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/*", send.getType());
            // The read-grant flag lets the receiving app open the content Uri without file
            // permissions.
            assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content", uri.getScheme());
            InputStream in = share.getContentResolver().openInputStream(uri);
            // Reading through the content resolver must return the file's exact bytes, for the
            // external and the internal location alike.
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
            in.close();
        }
    }
}
