package app.category.photos;

import android.view.View;

import app.data.event.FinishEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * Long press that starts selection by marking this picture.
 */
public final class ImageLongClickListener implements View.OnLongClickListener {
    public final PictureViewHolder holder;

    public ImageLongClickListener(PictureViewHolder pictureViewHolder) {
        this.holder = pictureViewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Already in selection mode, the press changes nothing.
        if (!holder.selectionMode) {
            holder.item.selected = true;
            EventBus.getDefault().post(new FinishEvent());
        }
        // Returns true, so the press is consumed and no click follows on release.
        return true;
    }
}
