/*
 * Holds a shared item list for RecyclerView adapters; subclasses create the view holders and bind
 * each row.
 */
package app.ui.base;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Base adapter for list item.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    public List<T> items;

    public BaseListAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return items != null ? items.size() : 0;
    }
}
