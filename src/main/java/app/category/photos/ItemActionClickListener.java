package app.category.photos;

import android.view.View;

import app.data.event.VehicleEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * Posts a VehicleEvent carrying the holder's whole category item, so a subscriber can act on that
 * row.
 */
public final class ItemActionClickListener implements View.OnClickListener {
    public final CategoryViewHolder holder;

    public ItemActionClickListener(CategoryViewHolder categoryViewHolder) {
        this.holder = categoryViewHolder;
    }

    @Override
    public final void onClick(View view) {
        EventBus.getDefault().post(new VehicleEvent(holder.categoryItem));
    }
}
