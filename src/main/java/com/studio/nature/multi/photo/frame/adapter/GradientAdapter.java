package com.studio.nature.multi.photo.frame.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.fenrania.nature.multi.photo.frame.Text.TextActivity;

/**
 * The 40 text gradients of gradientListener: position n shows color_gradient_(n + 1).
 */
public class GradientAdapter extends TextItemAdapter {
    public GradientAdapter(TextActivity activity) {
        super(activity);
    }

    @Override
    public int getCount() {
        return 40;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return image(resource("color_gradient_" + (position + 1), "drawable"));
    }
}
