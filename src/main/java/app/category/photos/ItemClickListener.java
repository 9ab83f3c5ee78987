package app.category.photos;

import android.view.View;

import app.data.event.CategoryChangedEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * Posts a CategoryChangedEvent with only the category of the tapped row, unlike the action button,
 * which sends the whole item.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final CategoryViewHolder holder;

    public ItemClickListener(CategoryViewHolder categoryViewHolder) {
        this.holder = categoryViewHolder;
    }

    @Override
    public final void onClick(View view) {
        EventBus.getDefault().post(new CategoryChangedEvent(holder.categoryItem.category));
    }
}
