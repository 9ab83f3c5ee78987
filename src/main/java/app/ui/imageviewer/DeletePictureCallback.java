package app.ui.imageviewer;

import app.data.event.StartEvent;
import app.ui.dialog.YesNoDialogFragment;

import common.util.ViewUtils;

import g.a.a.c_2;

import java.io.File;

public class DeletePictureCallback implements YesNoDialogFragment.YesNoListener {

    public final PhotoViewerFragment fragment;

    public DeletePictureCallback(PhotoViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositiveClick(YesNoDialogFragment dialog) {
        File imageFile = fragment.imageFile;
        // Without a file nothing is deleted and no event is sent.
        if (imageFile != null) {
            ViewUtils.deleteFile(imageFile);
            dialog.H0(false, false);
            // Sent after the deletion, so StartEvent handlers such as
            // ImageViewerFragment.onPictureDeleted already see the file removed.
            c_2.b().f(new StartEvent());
        }
    }

    @Override
    public void onNegativeClick(YesNoDialogFragment dialog) {
        dialog.H0(false, false);
    }
}
