package com.studio.nature.multi.photo.frame.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.fenrania.nature.multi.photo.frame.Text.TextActivity;

/**
 * One tile per patternResources entry, the fills that shaderListener paints the text with.
 */
public class ShaderAdapter extends TextItemAdapter {
    public ShaderAdapter(TextActivity activity) {
        super(activity);
    }

    @Override
    public int getCount() {
        return activity.patternResources.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return image(activity.patternResources[position]);
    }
}
