package app.nature.multi.photo.frame.core.adapter;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrania.nature.multi.photo.frame.R;
import com.fenrania.nature.multi.photo.frame.activity.MainActivity;

/**
 * The sticker picker: one thumbnail per sticker. A tap decodes that sticker and puts it on the
 * canvas.
 */
public class StickerAdapter extends RecyclerView.Adapter<FrameAdapter.Holder>
{
    public static final int[] stickers = {R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3, R.drawable.sticker_4};

    public MainActivity activity;

    public StickerAdapter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public FrameAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FrameAdapter.Holder(FrameAdapter.thumbnail(activity));
    }

    @Override
    public void onBindViewHolder(FrameAdapter.Holder holder, int position) {
        final int sticker = stickers[position];
        ((ImageView) holder.itemView).setImageResource(sticker);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.addPhotoToSorter(BitmapFactory.decodeResource(activity.getResources(), sticker));
            }
        });
    }

    @Override
    public int getItemCount() {
        return stickers.length;
    }
}
