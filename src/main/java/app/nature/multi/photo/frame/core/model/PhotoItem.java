package app.nature.multi.photo.frame.core.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;

/**
 * One photo on the canvas: its bitmap, centre, scale on each axis and angle (radians). The
 * bitmap is drawn centred on (centerX, centerY), scaled, then rotated about the centre.
 */
public abstract class PhotoItem
{
    private static final Paint PAINT = new Paint(Paint.FILTER_BITMAP_FLAG);

    public final Bitmap bitmap;
    public float centerX, centerY;
    public float scaleX = 1.0F, scaleY = 1.0F;
    public float angle = 0.0F;

    protected PhotoItem(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Centres the photo at x, y, upright, with its longer side half the display's shorter side.
     */
    public void placeAt(Context context, float x, float y) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float fit = Math.min(metrics.widthPixels, metrics.heightPixels) / 2.0F
                / Math.max(bitmap.getWidth(), bitmap.getHeight());
        centerX = x;
        centerY = y;
        scaleX = scaleY = fit;
        angle = 0.0F;
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(centerX, centerY);
        canvas.rotate((float) Math.toDegrees(angle));
        canvas.scale(scaleX, scaleY);
        canvas.drawBitmap(bitmap, -bitmap.getWidth() / 2.0F, -bitmap.getHeight() / 2.0F, PAINT);
        canvas.restore();
    }

    /**
     * Whether the point falls on the photo as drawn: the point is turned back by the angle and
     * divided by the scales, then checked against the bitmap's half size.
     */
    public boolean contains(float x, float y) {
        double dx = x - centerX, dy = y - centerY;
        double cos = Math.cos(angle), sin = Math.sin(angle);
        double localX = (dx * cos + dy * sin) / scaleX;
        double localY = (dy * cos - dx * sin) / scaleY;
        return Math.abs(localX) <= bitmap.getWidth() / 2.0 && Math.abs(localY) <= bitmap.getHeight() / 2.0;
    }
}
