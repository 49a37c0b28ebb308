package app.nature.multi.photo.frame.core.adapter;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrania.nature.multi.photo.frame.activity.ShapeActivity;

/**
 * The colour effects, each shown on the loaded photo. A tap puts that effect on the photo being
 * placed, so the capture on Done carries it.
 */
public class EffectAdapter extends RecyclerView.Adapter<FrameAdapter.Holder> {

    /** 4x5 colour matrices: none, greyscale, sepia, invert. */
    public static final float[][] effects = {
            {1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0},
            {.299f, .587f, .114f, 0, 0, .299f, .587f, .114f, 0, 0, .299f, .587f, .114f, 0, 0, 0, 0, 0, 1, 0},
            {.393f, .769f, .189f, 0, 0, .349f, .686f, .168f, 0, 0, .272f, .534f, .131f, 0, 0, 0, 0, 0, 1, 0},
            {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0}};
    public ShapeActivity activity;

    public EffectAdapter(ShapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public FrameAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FrameAdapter.Holder(FrameAdapter.thumbnail(activity));
    }

    @Override
    public void onBindViewHolder(FrameAdapter.Holder holder, int position) {
        ImageView item = (ImageView) holder.itemView;
        final ColorMatrixColorFilter filter = new ColorMatrixColorFilter(new ColorMatrix(effects[position]));
        // The photo as it is now, rotations and flips included.
        item.setImageBitmap(ShapeActivity.workBitmap);
        item.setColorFilter(filter);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShapeActivity.touchImage.setColorFilter(filter);
            }
        });
    }

    @Override
    public int getItemCount() {
        return effects.length;
    }
}
