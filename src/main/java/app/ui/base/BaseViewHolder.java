package app.ui.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base holder for each item in recycler list.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    /**
     * itemView goes to RecyclerView.ViewHolder, which throws on a null view.
     */
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Bind data item to view.
     */
    public abstract void bind(T item);
}
