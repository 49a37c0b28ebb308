package app.nature.multi.photo.frame.core.adapter;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrania.nature.multi.photo.frame.R;
import com.fenrania.nature.multi.photo.frame.activity.ShapeActivity;

/**
 * The shape masks, one thumbnail each. A tap makes that mask the one Done cuts with and shows it
 * over the photo on frame_layout.
 */
public class ShapeAdapter extends RecyclerView.Adapter<FrameAdapter.Holder> {

    public static final int[] masks = {R.drawable.mask_1, R.drawable.mask_2, R.drawable.mask_3, R.drawable.mask_4};
    public ShapeActivity activity;

    public ShapeAdapter(ShapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public FrameAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FrameAdapter.Holder(FrameAdapter.thumbnail(activity));
    }

    @Override
    public void onBindViewHolder(FrameAdapter.Holder holder, final int position) {
        ImageView item = (ImageView) holder.itemView;
        item.setImageResource(masks[position]);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShapeActivity.maskBitmap = BitmapFactory.decodeResource(activity.getResources(), masks[position]);
                ShapeActivity.frameLayout.setBackgroundResource(masks[position]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return masks.length;
    }
}
