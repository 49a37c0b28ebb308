package com.studio.nature.multi.photo.frame.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.fenrania.nature.multi.photo.frame.Text.TextActivity;

/**
 * The 35 colour presets: position n shows the colours of preset_(n + 1), which multiColorListener loads.
 */
public class MultiColorAdapter extends TextItemAdapter {
    public MultiColorAdapter(TextActivity activity) {
        super(activity);
    }

    @Override
    public int getCount() {
        return 35;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String[] preset = activity.getResources().getStringArray(resource("preset_" + (position + 1), "array"));
        int[] colors = new int[preset.length];
        for (int i = 0; i < preset.length; i++) {
            colors[i] = Color.parseColor(preset[i]);
        }
        View swatch = square(new View(activity));
        swatch.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors));
        return swatch;
    }
}
