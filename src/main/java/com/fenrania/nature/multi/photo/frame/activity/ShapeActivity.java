/*
 * Crops one picked image into a shape before it joins the collage. onCreate loads the image named
 * by the ImageUri extra, downscaled relative to the screen width, into a square canvas of
 * screenWidth by screenWidth; the rotate and flip buttons transform a working copy, and the shape
 * and effect strips are driven by their adapters. Tapping done hides the frame overlay, snapshots
 * the canvas into baseBitmap, scales the mask to the same square and runs MaskTask. MaskTask
 * erases the mask's opaque area on a worker thread and passes the result to
 * MainActivity.addPhotoToSorter before finishing this screen.
 */
package com.fenrania.nature.multi.photo.frame.activity;

import androidx.appcompat.app.AppCompatDelegate;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.nature.multi.photo.frame.core.adapter.EffectAdapter;
import app.nature.multi.photo.frame.core.adapter.ShapeAdapter;
import app.nature.multi.photo.frame.core.helper.ActionHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fenrania.nature.multi.photo.frame.R;
import com.fenrania.nature.multi.photo.frame.utils.TouchImageView;

import java.io.IOException;
import java.io.InputStream;

public class ShapeActivity extends AppCompatActivity implements View.OnClickListener {

    public static TouchImageView touchImage;
    /**
     * baseBitmap first holds the decoded image and later the canvas snapshot; workBitmap is the
     * copy that rotations and flips replace; maskBitmap starts as the mask_3 drawable.
     */
    public static Bitmap baseBitmap, workBitmap, maskBitmap;
    public static RelativeLayout canvasLayout, frameLayout;
    public Animation zoomAnim, fadeAnim;
    public ActionHelper effectHelper;

    public AppCompatImageButton effectButton, shapeButton, rotationButton, backButton, doneButton;
    public RecyclerView shapeRecycler, effectRecycler;
    public AppCompatImageButton rotateNeg5Button, rotatePos5Button, rotate90Button, flipLeftButton, flipRightButton;

    public Display display;
    public Point screenSize;
    /**
     * Width of the default display in pixels, filled in onCreate before loadScaledBitmap uses it
     * as the size reference.
     */
    public int screenWidth;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Decodes in two passes: bounds only first, then the real decode with a power-of-two sample
     * size. Returns null when the resolver gives no stream or the bounds pass cannot read the
     * image.
     */
    public final Bitmap loadScaledBitmap(Uri imageUri) throws IOException {
        InputStream is = getContentResolver().openInputStream(imageUri);
        if (is == null) return null;

        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        o.inDither = true;
        o.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // With inJustDecodeBounds only outWidth and outHeight are filled in; the stream is
        // consumed, which is why it is opened again below.
        BitmapFactory.decodeStream(is, null, o);
        is.close();

        if (o.outWidth == -1 || o.outHeight == -1) return null;

        int sideLength;
        // Width is the measure only for a landscape image wider than twice the screen; every other
        // image is measured by its height.
        if ((o.outWidth > o.outHeight) && (o.outWidth > screenWidth * 2)) {
            sideLength = o.outWidth;
        } else {
            sideLength = o.outHeight;
        }

        // The division is done on ints first: width 3000, height 2000 and screenWidth 1000 give
        // sideLength 3000, then 3000 / 1000 = 3, times 2 = 6.
        double sampleRatio = (sideLength > screenWidth * 2) ? sideLength / screenWidth * 2 : 1.0;

        o = new BitmapFactory.Options();
        // highestOneBit rounds down to a power of two, so the 6 above becomes sample size 4 and
        // the 3000x2000 image decodes at 750x500; the zero check keeps the size at least 1.
        o.inSampleSize = Integer.highestOneBit((int) Math.floor(sampleRatio));
        if (o.inSampleSize == 0) o.inSampleSize = 1;
        o.inDither = true;
        o.inPreferredConfig = Bitmap.Config.ARGB_8888;

        is = getContentResolver().openInputStream(imageUri);
        if (is == null) return null;
        Bitmap processedBitmap = BitmapFactory.decodeStream(is, null, o);
        is.close();
        return processedBitmap;
    }

    /**
     * Cuts the mask out of baseBitmap off the main thread while a progress dialog is shown, then
     * hands the result to the collage.
     */
    public class MaskTask extends AsyncTask {
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is cancelable; cancelling only closes it, and the task still runs to
            // completion.
            progressDialog = ProgressDialog.show(ShapeActivity.this, "", "please wait..", true, true, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.cancel();
                }
            });
        }

        @Override
        public Object doInBackground(Object[] params) {
            // The cast works because the done button passes a Bitmap array as the varargs. The
            // result takes the mask's size, which is screenWidth square after extractThumbnail.
            final Bitmap mask = ((Bitmap[]) params)[0];
            Bitmap result = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas resultCanvas = new Canvas(result);
            Paint adjPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // DST_OUT keeps the base pixels scaled by one minus the mask's alpha: where the mask
            // is opaque the photo is erased, and where it is transparent the photo stays. The base
            // is drawn first so there is a destination to cut from.
            adjPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            resultCanvas.drawBitmap(baseBitmap, 0, 0, null);
            resultCanvas.drawBitmap(mask, 0, 0, adjPaint);
            adjPaint.setXfermode(null);
            return result;
        }

        @Override
        public void onPostExecute(Object o) {
            Bitmap processedResult = (Bitmap) o;
            super.onPostExecute(processedResult);

            // Dismissed before the hand-off so the dialog is not left over the finishing activity.
            if (progressDialog.isShowing())
                progressDialog.cancel();

            try {
                // Adds the cut-out to MainActivity's canvas and closes this screen; an exception
                // is only printed, and this screen then stays open.
                MainActivity.addPhotoToSorter(processedResult);
                ShapeActivity.this.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Codes: 1 rotate -5°, 2 rotate +5°, 3 rotate 90°, 4 mirror horizontally, 5 mirror vertically;
     * any other code keeps the identity matrix and just copies. Each call starts from the previous
     * workBitmap, so steps accumulate, and a 5° turn enlarges the bounds: 1000x1000 becomes about
     * 1083x1083 (cos 5° + sin 5° ≈ 1.083). If createBitmap throws, workBitmap keeps its old value
     * and the view is unchanged.
     */
    public final void applyTransform(int i) {
        try {
            Matrix matrix = new Matrix();

            if (i == 1) matrix.preRotate(-5);
            else if (i == 2) matrix.postRotate(+5);
            else if (i == 3) matrix.postRotate(90);
            else if (i == 4) matrix.preScale(-1, 1);
            else if (i == 5) matrix.preScale(1, -1);

            workBitmap = Bitmap.createBitmap(workBitmap, 0, 0, workBitmap.getWidth(), workBitmap.getHeight(), matrix, true);
            touchImage.setImageBitmap(workBitmap);
        } catch (Exception ignored) {
        }
    }

    /**
     * Restores the three tab icons and hides all three panels, so opening one tab closes the
     * others.
     */
    public final void resetButtons() {
        effectButton.setImageResource(R.drawable.ic_effect);
        shapeButton.setImageResource(R.drawable.ic_shape);
        rotationButton.setImageResource(R.drawable.ic_rotate);

        effectRecycler.setVisibility(View.GONE);
        shapeRecycler.setVisibility(View.GONE);

        findViewById(R.id.roatationLayout).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Tab buttons reset the panels and open one; the rotate and flip buttons in the else
        // branch do not reset, so the rotation panel stays open between taps.
        int i = v.getId();
        if (i == R.id.btn_shape) {
            resetButtons();
            shapeButton.setImageResource(R.drawable.ic_shape_hover);
            shapeButton.startAnimation(zoomAnim);
            shapeRecycler.setVisibility(View.VISIBLE);
        }
        else if (i == R.id.btn_rotation) {
            resetButtons();
            rotationButton.setImageResource(R.drawable.ic_rotate_hover);
            rotationButton.startAnimation(zoomAnim);
            findViewById(R.id.roatationLayout).setVisibility(View.VISIBLE);
        } else if (i == R.id.btn_effect) {
            resetButtons();
            effectButton.setImageResource(R.drawable.ic_effect_hover);
            effectButton.startAnimation(zoomAnim);
            effectRecycler.setVisibility(View.VISIBLE);
            // Runs each time the effect tab is opened.
            effectHelper.onAction();
        } else {
            switch (v.getId()) {
                case R.id.btn_rotate_neg_5:
                    rotateNeg5Button.startAnimation(zoomAnim);
                    applyTransform(1);
                    break;
                case R.id.btn_rotate_pos_5:
                    rotatePos5Button.startAnimation(zoomAnim);
                    applyTransform(2);
                    break;
                case R.id.btn_rotate_90:
                    rotate90Button.startAnimation(zoomAnim);
                    applyTransform(3);
                    break;
                case R.id.btn_flip_left:
                    flipLeftButton.startAnimation(zoomAnim);
                    applyTransform(4);
                    break;
                case R.id.btn_flip_right:
                    flipRightButton.startAnimation(zoomAnim);
                    applyTransform(5);
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_shape);
        // The ad request is built with no options and loaded into the layout's AdView.
        AdView mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                         .build();
        mAdView.loadAd(adRequest);
        effectHelper = new ActionHelper(this);
        zoomAnim = AnimationUtils.loadAnimation(this, R.anim.zoomout_anim);

        final ImageView imageHelp = findViewById(R.id.imageHelp);
        // The help image fades only while MainActivity's counter is 0; after 2000 ms it is hidden
        // and the counter goes up, so later openings hide it straight away.
        if (MainActivity.helpShownCount == 0) {
            fadeAnim = AnimationUtils.loadAnimation(this, R.anim.fade_anim);
            imageHelp.startAnimation(fadeAnim);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    imageHelp.setVisibility(View.GONE);
                    MainActivity.helpShownCount++;
                }
            }, 2000);
        } else {
            imageHelp.setVisibility(View.GONE);
        }

        this.getSupportActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        this.getSupportActionBar().setCustomView(R.layout.actionbar_save);

        backButton = findViewById(R.id.back);
        // Back only finishes, so nothing is added to the collage.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backButton.startAnimation(zoomAnim);
                finish();
            }
        });

        doneButton = findViewById(R.id.btn_done);
        // canvasLayout is assigned further down in onCreate; this listener reads it only when
        // tapped, after onCreate has returned.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doneButton.startAnimation(zoomAnim);
                // The frame overlay is hidden before the snapshot so it does not end up in
                // baseBitmap.
                findViewById(R.id.frame_layout).setVisibility(View.GONE);
                canvasLayout.setDrawingCacheEnabled(true);

                int width = canvasLayout.getMeasuredWidth();
                int height = canvasLayout.getMeasuredHeight();

                canvasLayout.layout(0, 0, width, height);
                // The snapshot replaces baseBitmap, so the mask is applied to what is on screen,
                // transforms included, rather than to the image as first decoded.
                baseBitmap = canvasLayout.getDrawingCache(true);

                // Scaling the mask to screenWidth square matches the size given to the canvas by
                // the layout params, so both bitmaps line up when drawn at (0, 0).
                maskBitmap = ThumbnailUtils.extractThumbnail(maskBitmap, screenWidth, screenWidth);
                new MaskTask().execute(new Bitmap[]{maskBitmap});
            }
        });

        canvasLayout = findViewById(R.id.mainLayout);
        frameLayout = findViewById(R.id.frame_layout);

        effectButton = findViewById(R.id.btn_effect);
        shapeButton = findViewById(R.id.btn_shape);
        rotationButton = findViewById(R.id.btn_rotation);
        rotationButton.setOnClickListener(this);
        rotateNeg5Button = findViewById(R.id.btn_rotate_neg_5);
        rotateNeg5Button.setOnClickListener(this);
        rotatePos5Button = findViewById(R.id.btn_rotate_pos_5);
        rotatePos5Button.setOnClickListener(this);
        rotate90Button = findViewById(R.id.btn_rotate_90);
        rotate90Button.setOnClickListener(this);
        flipLeftButton = findViewById(R.id.btn_flip_left);
        flipLeftButton.setOnClickListener(this);
        flipRightButton = findViewById(R.id.btn_flip_right);
        flipRightButton.setOnClickListener(this);

        shapeRecycler = findViewById(R.id.shape_recycler);
        ShapeAdapter shapeAdapter = new ShapeAdapter(this);
        shapeRecycler.setAdapter(shapeAdapter);
        shapeRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        effectRecycler = findViewById(R.id.effect_recycler);
        EffectAdapter effectAdapter = new EffectAdapter(this);
        effectRecycler.setAdapter(effectAdapter);
        effectRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        findViewById(R.id.btn_shape).setOnClickListener(this);
        findViewById(R.id.btn_effect).setOnClickListener(this);


        // The screen width drives both the canvas size and the decode sampling, so it is read
        // before loadScaledBitmap is called.
        display = ((WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        screenSize = new Point();
        display.getSize(screenSize);
        screenWidth = screenSize.x;

        // Square canvas of screenWidth by screenWidth, centred.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        canvasLayout.setLayoutParams(layoutParams);

        // The extra is the URI string that MainActivity put under ImageUri after the gallery pick.
        Uri imageUri = Uri.parse(getIntent().getStringExtra("ImageUri"));
        try {
            baseBitmap = loadScaledBitmap(imageUri);
        } catch (IOException e) {
            e.printStackTrace();
            baseBitmap = null;
        }
        // Without a picture there is nothing to crop: say so and go back.
        if (baseBitmap == null) {
            Toast.makeText(this, "Image could not be opened.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // Mutable copy for the transform buttons; the view shows baseBitmap until the first
        // transform swaps in workBitmap.
        workBitmap = baseBitmap.copy(baseBitmap.getConfig(), true);
        touchImage = findViewById(R.id.image);
        touchImage.setImageBitmap(baseBitmap);

                // Default mask until another value is stored in the static field; it is only
                // scaled and used when done is tapped.
                maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mask_3);


    }


}
