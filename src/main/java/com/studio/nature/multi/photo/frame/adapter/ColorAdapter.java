package com.studio.nature.multi.photo.frame.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.fenrania.nature.multi.photo.frame.R;
import com.fenrania.nature.multi.photo.frame.Text.TextActivity;

/**
 * One swatch per colorArray entry. The text, background and shadow colour galleries share it.
 */
public class ColorAdapter extends TextItemAdapter {
    /**
     * Read here, because the activity loads its own colorArray after creating this adapter.
     */
    public final String[] colors;

    public ColorAdapter(TextActivity activity) {
        super(activity);
        this.colors = activity.getResources().getStringArray(R.array.colorArray);
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View swatch = square(new View(activity));
        swatch.setBackgroundColor(Color.parseColor(colors[position]));
        return swatch;
    }
}
