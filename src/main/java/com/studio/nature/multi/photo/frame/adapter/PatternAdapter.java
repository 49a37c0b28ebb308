package com.studio.nature.multi.photo.frame.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.fenrania.nature.multi.photo.frame.Text.TextActivity;

/**
 * One tile per backgroundResources entry, the text backgrounds that shadowListener sets.
 */
public class PatternAdapter extends TextItemAdapter {
    public PatternAdapter(TextActivity activity) {
        super(activity);
    }

    @Override
    public int getCount() {
        return activity.backgroundResources.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return image(activity.backgroundResources[position]);
    }
}
