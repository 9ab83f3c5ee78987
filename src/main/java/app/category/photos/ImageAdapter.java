/*
 * Shows a list of items as RecyclerView rows inflated from the image_item layout, passing the
 * adapter's selection flag to each row holder before binding it.
 */
package app.category.photos;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BaseListAdapter;

import com.daldator.rtvo.R;

import java.util.List;

public class ImageAdapter extends BaseListAdapter {

    public boolean selectionMode = false;

    public ImageAdapter(List items) {
        super(items);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PictureViewHolder viewHolder = (PictureViewHolder) holder;
        // Set on every bind, so a change to the flag reaches a row only once it is rebound.
        viewHolder.selectionMode = selectionMode;
        viewHolder.bind(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.image_item, parent, false);
        return new PictureViewHolder(view);
    }
}
