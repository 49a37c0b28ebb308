package app.nature.multi.photo.frame.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrania.nature.multi.photo.frame.R;
import com.fenrania.nature.multi.photo.frame.activity.MainActivity;

/**
 * The frame picker: one square thumbnail per frame. A tap sets that frame as the canvas
 * background.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.Holder>
{
    public static final int[] frames = {R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3, R.drawable.frame_4};

    public MainActivity activity;

    public FrameAdapter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(thumbnail(activity));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final int frame = frames[position];
        ((ImageView) holder.itemView).setImageResource(frame);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.mainLayout.setBackgroundResource(frame);
            }
        });
    }

    @Override
    public int getItemCount() {
        return frames.length;
    }

    /** A 64dp square ImageView with a little padding, the item of every picker. */
    static ImageView thumbnail(Context context) {
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        ImageView image = new ImageView(context);
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        image.setPadding(size / 16, size / 16, size / 16, size / 16);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return image;
    }

    public static class Holder extends RecyclerView.ViewHolder
    {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
