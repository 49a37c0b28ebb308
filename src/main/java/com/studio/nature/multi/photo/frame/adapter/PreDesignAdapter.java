package com.studio.nature.multi.photo.frame.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.fenrania.nature.multi.photo.frame.Text.TextActivity;

/**
 * The 13 designs of applyPreset: position n shows the thumbnail design_(n + 1).
 */
public class PreDesignAdapter extends TextItemAdapter {
    public PreDesignAdapter(TextActivity activity) {
        super(activity);
    }

    @Override
    public int getCount() {
        return 13;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return image(resource("design_" + (position + 1), "drawable"));
    }
}
