package com.studio.nature.multi.photo.frame.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrania.nature.multi.photo.frame.R;
import com.fenrania.nature.multi.photo.frame.Text.TextActivity;

/**
 * One sample per FontFamily entry, drawn in that font. The position is the fontFamilies index.
 */
public class FontAdapter extends TextItemAdapter {
    /**
     * Read here, because the activity loads its own fontFamilies after setting this adapter.
     */
    public final String[] fonts;

    public FontAdapter(TextActivity activity) {
        super(activity);
        this.fonts = activity.getResources().getStringArray(R.array.FontFamily);
    }

    @Override
    public int getCount() {
        return fonts.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView sample = square(new TextView(activity));
        sample.setText(R.string.text_sample);
        sample.setTextSize(22);
        sample.setTextColor(Color.BLACK);
        sample.setGravity(Gravity.CENTER);
        sample.setTypeface(Typeface.createFromAsset(activity.getAssets(), fonts[position]));
        return sample;
    }
}
