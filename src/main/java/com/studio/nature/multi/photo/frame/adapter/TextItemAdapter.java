package com.studio.nature.multi.photo.frame.adapter;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.fenrania.nature.multi.photo.frame.Text.TextActivity;

/**
 * What the text screen's item adapters share: positions as items and ids, and square 48dp tiles.
 */
abstract class TextItemAdapter extends BaseAdapter {
    public final TextActivity activity;

    TextItemAdapter(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Sizes the view as a 48dp square. Gallery casts its children's params to Gallery.LayoutParams,
     * and GridView converts them.
     */
    <V extends View> V square(V view) {
        int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new Gallery.LayoutParams(size, size));
        return view;
    }

    /**
     * A square tile showing one drawable.
     */
    ImageView image(int resId) {
        ImageView image = square(new ImageView(activity));
        image.setImageResource(resId);
        return image;
    }

    /**
     * Looks up a numbered resource, such as color_gradient_7, by name.
     */
    int resource(String name, String type) {
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }
}
