package com.fenrania.nature.multi.photo.frame.multitouch.photosortr;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import app.nature.multi.photo.frame.core.model.PhotoItem;

/**
 * The editor's canvas. Draws every photo in list order, the last on top. One finger drags the
 * topmost photo under it; a second finger pinches that same photo, as mode says.
 */
public class PhotoSortrView extends View
{
    /** MainActivity assigns its static photos list here. */
    public ArrayList<PhotoItem> images = new ArrayList<PhotoItem>();
    /** The screen's size in pixels; MainActivity places photos by it. */
    public int displayWidth, displayHeight;
    /** What a pinch does: 0 scales and rotates, 1 scales only, 2 scales width and height apart. */
    public int mode = 0;

    private PhotoItem selected;
    private boolean pinching;
    private float lastX, lastY;
    // Taken when the second finger lands: the fingers' spans, distance and angle, and the photo's
    // scales and angle. A pinch sets the photo from these, so it never drifts.
    private float startSpanX, startSpanY, startDistance, startFingerAngle;
    private float startScaleX, startScaleY, startAngle;

    public PhotoSortrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        displayWidth = metrics.widthPixels;
        displayHeight = metrics.heightPixels;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (PhotoItem item : images) {
            item.draw(canvas);
        }
    }

    /** The last photo in the list that holds the point, or null. */
    private PhotoItem photoAt(float x, float y) {
        for (int i = images.size() - 1; i >= 0; i--) {
            if (images.get(i).contains(x, y)) return images.get(i);
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                selected = photoAt(event.getX(), event.getY());
                pinching = false;
                lastX = event.getX();
                lastY = event.getY();
                // Touches that miss every photo are not followed.
                return selected != null;

            case MotionEvent.ACTION_POINTER_DOWN:
                if (selected != null && event.getPointerCount() == 2) {
                    float dx = event.getX(1) - event.getX(0), dy = event.getY(1) - event.getY(0);
                    startSpanX = Math.max(Math.abs(dx), 1.0F);
                    startSpanY = Math.max(Math.abs(dy), 1.0F);
                    startDistance = Math.max((float) Math.hypot(dx, dy), 1.0F);
                    startFingerAngle = (float) Math.atan2(dy, dx);
                    startScaleX = selected.scaleX;
                    startScaleY = selected.scaleY;
                    startAngle = selected.angle;
                    pinching = true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (selected == null) break;
                if (pinching) {
                    pinch(event);
                } else {
                    selected.centerX += event.getX() - lastX;
                    selected.centerY += event.getY() - lastY;
                    lastX = event.getX();
                    lastY = event.getY();
                }
                invalidate();
                break;

            case MotionEvent.ACTION_POINTER_UP:
                if (event.getPointerCount() == 2) {
                    // The finger left behind drags on from where it is.
                    int kept = event.getActionIndex() == 0 ? 1 : 0;
                    pinching = false;
                    lastX = event.getX(kept);
                    lastY = event.getY(kept);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selected = null;
                pinching = false;
                break;
        }
        return true;
    }

    private void pinch(MotionEvent event) {
        float dx = event.getX(1) - event.getX(0), dy = event.getY(1) - event.getY(0);
        if (mode == 2) {
            selected.scaleX = startScaleX * Math.abs(dx) / startSpanX;
            selected.scaleY = startScaleY * Math.abs(dy) / startSpanY;
        } else {
            float scale = (float) Math.hypot(dx, dy) / startDistance;
            selected.scaleX = startScaleX * scale;
            selected.scaleY = startScaleY * scale;
            if (mode == 0) selected.angle = startAngle + (float) Math.atan2(dy, dx) - startFingerAngle;
        }
    }
}
