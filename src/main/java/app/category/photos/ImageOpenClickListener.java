/*
 * Handles a tap on a photo thumbnail. In selection mode it toggles the item's selected flag and
 * posts a StopEvent. Otherwise it opens the image viewer with the file path and category id.
 */
package app.category.photos;

import android.content.Intent;
import android.view.View;

import com.daldator.rtvo.application.App;
import com.daldator.rtvo.ui.pictures_viewer.ImageViewerActivity;

import app.data.event.StopEvent;
import org.greenrobot.eventbus.EventBus;

public final class ImageOpenClickListener implements View.OnClickListener {
    public final PictureViewHolder holder;

    public ImageOpenClickListener(PictureViewHolder pictureViewHolder) {
        this.holder = pictureViewHolder;
    }

    @Override
    public final void onClick(View view) {
        if (holder.selectionMode) {
            holder.item.selected = !holder.item.selected;
            EventBus.getDefault().post(new StopEvent());
            return;
        }
        Intent intent = new Intent(App.appContext, ImageViewerActivity.class);
        intent.putExtra("ImagePath", holder.item.file.getPath());
        intent.putExtra("CategoryId", holder.item.category.getUuid());
        // The activity is started from the application context, not from an activity, so Android
        // requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.appContext.startActivity(intent);
    }
}
