package app.category.photos;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Saves the list's horizontal scroll offset into selectedCount, which bind then scrolls back by.
 */
public class ScrollPositionListener extends RecyclerView.p {
    public final CategoryViewHolder holder;

    @Override
    public void a(RecyclerView recyclerView, int newState) {
	holder.categoryItem.selectedCount = recyclerView.computeHorizontalScrollOffset();
    }

    public ScrollPositionListener(CategoryViewHolder holder) {
        this.holder = holder;
    }
}
