/*
 * Hosts the main collage screen: a PhotoSortrView canvas plus a toolbar whose buttons open the
 * frame and sticker strips, launch TextActivity, pick a gallery image, or save. A picked image's
 * URI goes to ShapeActivity, which later calls the static addPhotoToSorter to put the finished
 * bitmap into the shared photos list and onto the canvas. Saving renders mainLayout's drawing
 * cache to a JPEG, asks the media scanner to index it, opens ShareActivity with its path and
 * finishes this activity. The static fields instance, photoSorter and mainLayout are set in
 * onCreate and must be set before addPhotoToSorter runs.
 */
package com.fenrania.nature.multi.photo.frame.activity;

import androidx.appcompat.app.AppCompatDelegate;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.nature.multi.photo.frame.core.adapter.FrameAdapter;
import app.nature.multi.photo.frame.core.adapter.StickerAdapter;
import app.nature.multi.photo.frame.core.helper.ActionHelper;
import app.nature.multi.photo.frame.core.listener.MediaScanListener;
import app.nature.multi.photo.frame.core.listener.NoClickListener;
import app.nature.multi.photo.frame.core.listener.YesClickListener;
import app.nature.multi.photo.frame.core.model.BitmapPhotoItem;
import app.nature.multi.photo.frame.core.model.PhotoItem;

import com.fenrania.nature.multi.photo.frame.R;
import com.fenrania.nature.multi.photo.frame.Text.TextActivity;
import com.fenrania.nature.multi.photo.frame.multitouch.photosortr.PhotoSortrView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MainActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Process-wide list of the photos on the canvas; addPhotoToSorter appends to it and hands this
     * same list to the sorter, so both see the same items.
     */
    public static ArrayList<PhotoItem> photos = new ArrayList<PhotoItem>();
    public static RelativeLayout mainLayout;
    public Animation zoomAnim;
    public ActionHelper mediaHelper;
    public File outputFile = null;
    /**
     * Static so ShapeActivity can reach the canvas through addPhotoToSorter without holding a
     * reference to this activity; set in onCreate.
     */
    public static PhotoSortrView photoSorter;
    /**
     * Set at the end of onCreate and passed to placeAt as the context when photos are positioned.
     */
    public static MainActivity instance;
    /**
     * Read and incremented by ShapeActivity: its help overlay fades in only while this is 0, so it
     * shows once per process.
     */
    public static int helpShownCount = 0;
    /**
     * Kept static so a later back press can dismiss the previous dialog before a new one is built.
     */
    public static Dialog exitDialog;

    public AppCompatImageButton addPhotoButton, fontButton, frameButton, stickerButton, saveButton;

    public RecyclerView frameRecycler, stickerRecycler;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Wraps the bitmap, appends it and re-lays out the canvas: a lone photo is centred, but once
     * there are two or more, every photo, earlier ones included, is moved to a new random spot.
     * Relies on photoSorter and instance already being set by onCreate; invalidate then triggers
     * the redraw.
     */
    public static void addPhotoToSorter(Bitmap bmp) {
        BitmapPhotoItem newPhoto = new BitmapPhotoItem(bmp);
        photos.add(newPhoto);
        photoSorter.images = photos;
        Log.d("PhotoSortrView", "Width: " + photoSorter.getWidth());
        Log.d("PhotoSortrView", "Height: " + photoSorter.getHeight());
        int count = photoSorter.images.size();
        if (count == 1) {
            // With displayWidth 1080 and displayHeight 1920 the single photo is placed at (540,
            // 960).
            photoSorter.images.get(0).placeAt(instance, photoSorter.displayWidth / 2, photoSorter.displayHeight / 2);
        } else {
            // Scatter the photos horizontally with a 100px margin on each side
            for (int i = 0; i < count; i++) {
                double random = Math.random();
                // x = random * (displayWidth - 200) + 100, so with displayWidth 1080 the range is
                // 880 and x falls in [100, 980); y is fixed at a quarter of the display height.
                double range = photoSorter.displayWidth - 200.0F;
                photoSorter.images.get(i).placeAt(instance, (float) (random * range) + 100.0F, photoSorter.displayHeight / 4);
            }
        }
        photoSorter.invalidate();
    }

    @Override
    public void onBackPressed() {

        // Any failure while building or showing the exit dialog reaches the outer catch and is
        // swallowed, so the back press then has no visible effect.
        try {
            LayoutInflater inflater=LayoutInflater.from(MainActivity.this);
            View exitDialogView = inflater.inflate(R.layout.exit_dialog, null, false);

            // Dismiss the dialog if it is already open
            if(exitDialog != null) exitDialog.dismiss();

            try {
                exitDialog = new Dialog(MainActivity.this);
                exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                exitDialog.setContentView(exitDialogView);
                exitDialog.getWindow().setBackgroundDrawableResource(
                        android.R.color.transparent);
            } catch (Exception e) {
                Toast.makeText(MainActivity.this, "Exception"+e, Toast.LENGTH_SHORT).show();

            }

            // The listeners go on the inflated view that became the dialog's content, and each
            // gets this activity so it can act on it.
            exitDialogView.findViewById(R.id.btn_no).setOnClickListener(new NoClickListener(this));
            exitDialogView.findViewById(R.id.btn_yes).setOnClickListener(new YesClickListener(this));

            exitDialog.show();
        }catch (Exception e)
        {

        }

    }

    @Override
    public void onClick(View v) {
        // Each toolbar button first calls resetButtons, so only the tapped button shows its hover
        // icon and at most one strip is visible.
        switch (v.getId()) {
            case R.id.btn_frame:
                resetButtons();
                frameButton.setImageResource(R.drawable.ic_bg_hover);
                frameButton.startAnimation(zoomAnim);
                frameRecycler.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_add_photo:
                resetButtons();
                addPhotoButton.setImageResource(R.drawable.ic_add_photo_hover);
                addPhotoButton.startAnimation(zoomAnim);

                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                photoPickerIntent.setType("image/*");
                // Request code 2 is the one onActivityResult handles; the picked URI is forwarded
                // from there to ShapeActivity.
                startActivityForResult(photoPickerIntent, 2);
                break;

            case R.id.btn_font:
                resetButtons();
                fontButton.setImageResource(R.drawable.ic_font_hover);
                fontButton.startAnimation(zoomAnim);
Intent t=new Intent(MainActivity.this,TextActivity.class);
// Request code 1 has no case in onActivityResult, so the result from TextActivity is not read
// here.
startActivityForResult(t,1);
                break;

            case R.id.btn_sticker:
                resetButtons();
                stickerButton.setImageResource(R.drawable.ic_sticker_hover);
                stickerButton.startAnimation(zoomAnim);
                stickerRecycler.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_save:
                resetButtons();
                saveButton.setImageResource(R.drawable.ic_save_hover);
                saveButton.startAnimation(zoomAnim);
                // The name is the app name followed by the time in the pattern
                // HH_mm_ss_dd_MM_yyyy, so two saves within the same second produce the same name.
                String currentTime = new SimpleDateFormat("HH_mm_ss_dd_MM_yyyy").format(new Date());
                final String fileName = getResources().getString(R.string.app_name) + currentTime;
                String jpgName = fileName + ".jpg";
                String fnamePath = Environment.getExternalStorageDirectory().toString();
                File f = new File(fnamePath + "/" + getString(R.string.app_name));
                // Creates the app-named folder at the storage root; the return value is not
                // checked, so an already existing folder does not stop the save.
                f.mkdir();
                OutputStream fOut;
                String path;
                // The file goes into that folder only while external storage is mounted; otherwise
                // it is the fixed name File_ under internal files, which every such save reuses.
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
                {
                    path = fnamePath + "/" + getString(R.string.app_name) + "/" + jpgName;
                    outputFile = new File(path);
                    try {
                        // Opening and closing the stream creates or truncates the file; an
                        // IOException here is only printed, and the snapshot write below opens the
                        // file again.
                        fOut = new FileOutputStream(outputFile);
                        fOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else
                {
                    outputFile = new File(getFilesDir(), "File_");
                }
                // The drawing cache is enabled before layout and getDrawingCache; the view is laid
                // out at its measured size so the cached bitmap matches what is on screen.
                mainLayout.setDrawingCacheEnabled(true);
                int width = mainLayout.getMeasuredWidth();
                int height = mainLayout.getMeasuredHeight();
                mainLayout.layout(0, 0, width, height);
                Bitmap snapshot = mainLayout.getDrawingCache(true);
                try {
                    FileOutputStream out = new FileOutputStream(outputFile);
                    // JPEG at quality 90 from the cached bitmap; the cache is turned off again on
                    // both the failure path and the success path.
                    snapshot.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    mainLayout.setDrawingCacheEnabled(false);
                    // On failure the toast is shown and the method returns before scanning,
                    // sharing or finishing.
                    Toast.makeText(this, "Image could not be saved.", Toast.LENGTH_LONG).show();
                    return;
                }
                mainLayout.setDrawingCacheEnabled(false);

                Toast.makeText(this, String.format("Image save at %s.", outputFile.getAbsolutePath()), Toast.LENGTH_LONG).show();


                try
                {

                    // Asks the media scanner to index the new file, with MediaScanListener
                    // receiving the callback; any exception is only logged and does not stop the
                    // share step.
                    MediaScannerConnection.scanFile(getApplicationContext(),new String[] { outputFile.getAbsolutePath() }, null,new MediaScanListener(this));
                }
                catch(Exception ex)
                {
                    Log.i("inCathc Block", "Hello welcome in catch blocke");
                    System.out.println("error is=="+ex);
                }
                // ShareActivity receives the absolute path under ImageUri; mediaHelper.onAction
                // still runs after finish, because finish only schedules the teardown.
                Intent i = new Intent(getApplicationContext(), ShareActivity.class);
                i.putExtra("ImageUri", outputFile.getAbsolutePath());
                startActivity(i);
                finish();
                mediaHelper.onAction();

                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            // D-pad centre steps the sorter mode through 0, 1, 2 and back to 0 (2 + 1 = 3, 3 % 3 =
            // 0), redraws, and consumes the key.
            photoSorter.mode = (photoSorter.mode + 1) % 3;
            photoSorter.invalidate();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Restores every toolbar icon to its normal state and hides both strips; onClick calls it
     * before highlighting the tapped button.
     */
    public final void resetButtons() {
        frameButton.setImageResource(R.drawable.ic_bg);
        addPhotoButton.setImageResource(R.drawable.ic_add_photo);
        fontButton.setImageResource(R.drawable.ic_font);
        stickerButton.setImageResource(R.drawable.ic_sticker);
        saveButton.setImageResource(R.drawable.ic_save);
        frameRecycler.setVisibility(View.GONE);
        stickerRecycler.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // Only request code 2, the gallery pick, is handled; other codes, including 1 from the
        // text screen, end after the super call.
        switch (requestCode) {
            case 2:
                // A cancelled pick, or one that returns no data URI, shows a toast instead of
                // opening ShapeActivity.
                if (resultCode == RESULT_OK && imageReturnedIntent.getData() != null) {
                    Uri imageUri = imageReturnedIntent.getData();
                    Intent i = new Intent(this, ShapeActivity.class);
                    i.putExtra("ImageUri", imageUri.toString());
                    startActivity(i);
                } else {
                    Toast.makeText(getApplicationContext(), "Not working...", Toast.LENGTH_LONG).show();
                }
                break;
                }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // The layout is set before the findViewById calls below; the static mainLayout and
        // photoSorter are overwritten each time this activity is created.
        mediaHelper = new ActionHelper(this);

        mainLayout = findViewById(R.id.mainLayout);
        zoomAnim = AnimationUtils.loadAnimation(this, R.anim.zoomout_anim);
        photoSorter = findViewById(R.id.photoSorter);

        frameButton = findViewById(R.id.btn_frame);
        frameButton.setOnClickListener(this);

        addPhotoButton = findViewById(R.id.btn_add_photo);
        addPhotoButton.setOnClickListener(this);

        fontButton = findViewById(R.id.btn_font);
        fontButton.setOnClickListener(this);

        stickerButton = findViewById(R.id.btn_sticker);
        stickerButton.setOnClickListener(this);

        saveButton = findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this);

        frameRecycler = findViewById(R.id.frame_recycler);
        FrameAdapter frameAdapter = new FrameAdapter(this);
        frameRecycler.setAdapter(frameAdapter);
        // Both strips scroll horizontally, and their adapters receive this activity.
        frameRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        stickerRecycler = findViewById(R.id.sticker_recycler);
        StickerAdapter stickerAdapter = new StickerAdapter(this);
        stickerRecycler.setAdapter(stickerAdapter);
        stickerRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        // Assigned last, so addPhotoToSorter depends on onCreate having run to this point.
        instance = this;
        }
}
