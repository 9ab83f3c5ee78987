/*
 * Shows a list of items as RecyclerView rows inflated from the category_item layout, copying the
 * adapter's selection flag onto each row holder just before binding it.
 */
package app.category.photos;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BaseListAdapter;

import com.daldator.rtvo.R;

import java.util.List;

public class CategoryAdapter extends BaseListAdapter {

    /**
     * Read only in onBindViewHolder, so rows already on screen keep the old value until they are
     * bound again.
     */
    public boolean selectionMode = false;

    public CategoryAdapter(List items) {
        super(items);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        viewHolder.inSelectionMode = selectionMode;
        viewHolder.bind(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.category_item, parent, false);
        return new CategoryViewHolder(view);
    }
}
