package app.category.photos;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Saves the list's horizontal scroll offset into scrollOffset, which bind then scrolls back to.
 */
public class ScrollPositionListener extends RecyclerView.OnScrollListener {
    public final CategoryViewHolder holder;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
	holder.categoryItem.scrollOffset = recyclerView.computeHorizontalScrollOffset();
    }

    public ScrollPositionListener(CategoryViewHolder holder) {
        this.holder = holder;
    }
}
