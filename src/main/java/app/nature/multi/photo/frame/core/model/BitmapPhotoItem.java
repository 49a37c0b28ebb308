package app.nature.multi.photo.frame.core.model;

import android.graphics.Bitmap;

/**
 * A PhotoItem made from a bitmap: a picked photo, a sticker or a text picture.
 */
public class BitmapPhotoItem extends PhotoItem
{
    public BitmapPhotoItem(Bitmap bitmap) {
        super(bitmap);
    }
}
