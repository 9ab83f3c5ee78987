/*
 * Confirms a picture deletion from a yes/no dialog. A positive click deletes the viewer fragment's
 * current file, dismisses the dialog and posts a StartEvent, the event type
 * ImageViewerFragment.onPictureDeleted subscribes to. A negative click only dismisses.
 */
package app.ui.imageviewer;

import app.data.event.StartEvent;
import app.ui.dialog.YesNoDialogFragment;

import app.util.ViewUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

public class DeletePictureCallback implements YesNoDialogFragment.YesNoListener {

    public final PhotoViewerFragment fragment;

    public DeletePictureCallback(PhotoViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositiveClick(YesNoDialogFragment dialog) {
        File imageFile = fragment.imageFile;
        // imageFile stays null when the viewer got no path, so the dialog is then left open and
        // nothing is deleted.
        if (imageFile != null) {
            ViewUtils.deleteFile(imageFile);
            dialog.dismiss();
            EventBus.getDefault().post(new StartEvent());
        }
    }

    @Override
    public void onNegativeClick(YesNoDialogFragment dialog) {
        dialog.dismiss();
    }
}
