/*
 * Handles the send button. It needs connectivity. It refuses when ViewUtils.findCategory returns a
 * category, unless pictureCount parses above 5. It offers the mail dialog when pictureCount is
 * null. Otherwise it uploads each category's picked picture. For every category whose picked
 * picture is not yet uploaded, it reads the picked file fully into memory and Base64-encodes it
 * into an UploadPictureDto carrying the plate or VIN. Each DTO is enqueued through the ApiClient's
 * vehicle service with its own UploadPictureCallback. Reading and encoding happen on the thread
 * that delivers the click.
 */
package app.category.photos;

import android.util.Base64;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import com.daldator.rtvo.R;
import com.daldator.rtvo.data.model.Category;
import com.daldator.rtvo.data.model.UploadPictureDto;

import app.data.client.DataClient;
import app.ui.dialog.SendingPicturesDialogFragment;
import app.ui.dialog.YesNoDialogFragment;
import app.util.ViewUtils;
import net.brimeza.api.ApiClient;
import net.brimeza.api.UploadPictureCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SendPicturesClickListener implements View.OnClickListener {
    public final CategoryListFragment fragment;

    @Override
    public final void onClick(View view) {
        String message;
        boolean isConnected = ViewUtils.isNetworkAvailable(fragment.requireContext());
        // Both the live network check and the fragment's networkAvailable flag must hold;
        // otherwise the else branch shows the no-connection snackbar.
        if (isConnected && fragment.networkAvailable) {
            List categories = fragment.categoryItems;
            Category missingCategory = ViewUtils.findCategory(categories);
            // When findCategory finds a category, sending is refused if pictureCount is null or
            // parses to 5 or less. For example, "5" is refused and "6" passes. Any non-null
            // pictureCount must be a decimal integer here, or parseInt throws.
            if (
                ((missingCategory != null) && (fragment.pictureCount == null)) ||
                ((missingCategory != null) && (Integer.parseInt(fragment.pictureCount) <= 5))
            ) {
                String categoryName = missingCategory.getName();
                message = String.format(fragment.getString(R.string.send_error_message), categoryName);
                fragment.showMessage(message);
                return;
            }
            // Reached only when findCategory returned null. A null count then offers the mail
            // dialog instead of uploading.
            if (fragment.pictureCount == null) {
                YesNoDialogFragment dialog = YesNoDialogFragment.newInstance(R.string.no, R.string.yes,
                        R.string.vehicle_not_available_sent_mail);
                fragment.sentMailDialog = dialog;
                SentMailDialogCallback sentMailCallback = new SentMailDialogCallback(fragment);
                fragment.sentMailListener = sentMailCallback;
                dialog.listener = sentMailCallback;
                fragment.sentMailDialog.show(fragment.getParentFragmentManager(), "SentMailDialog");
                return;
            }
            // Picked pictures are counted over the adapter's items, while the check above used
            // fragment.categoryItems.
            int pickedCount = ViewUtils.countPicked(fragment.adapter.items);

            if (pickedCount <= 0) {
                message = fragment.getString(R.string.one_picture_required);
                fragment.showMessage(message);
                return;
            }
            // Counts picked items only in categories whose picked picture is not uploaded yet. For
            // example, three categories with one picked file each, one already uploaded, give 2.
            int picturesToSend = 0;
            Iterator items = fragment.adapter.items.iterator();
            while (items.hasNext()) {
                CategoryItem item = (CategoryItem) items.next();
                Category category = item.category;
                if (!category.pickedPictureNotUploadedYet()) continue;
                SelectedPicturePredicate predicate = new SelectedPicturePredicate(item);
                picturesToSend += new ArrayList<>(ViewUtils.filterList(item.pictures, predicate)).size();
            }
            fragment.pendingUploads = picturesToSend;
            fragment.totalPictures = picturesToSend;
            // With nothing to send, it returns before the dialog and storage steps, leaving both
            // counters at 0.
            if (picturesToSend <= 0) return;
            // Locking the fragment keeps other code that synchronizes on it from interleaving with
            // creating and showing the shared dialog.
            synchronized (fragment) {
                if (fragment.sendingPicturesDialog == null) {
                    fragment.sendingPicturesDialog = new SendingPicturesDialogFragment();
                }
                // The isAdded check keeps the same dialog fragment from being shown twice, which
                // FragmentManager rejects with an exception.
                if (!fragment.sendingPicturesDialog.isAdded()) {
                     fragment.sendingPicturesDialog.show(fragment.getParentFragmentManager(), "SendingPictures");
                }

            }
            ViewUtils.prepareStorage();
            Iterator iterator = fragment.adapter.items.iterator();
            while (iterator.hasNext()) {
                CategoryItem item = (CategoryItem) iterator.next();
                Category category = item.category;
                File catBlobDir = ViewUtils.getCategoryFolder(category);
                // Besides the upload filter used in the counting loop, a null folder also skips
                // the category here.
                if ((catBlobDir == null) || (!category.pickedPictureNotUploadedYet())) continue;
                File pictureBlobFile = ViewUtils.getPickedFile(catBlobDir, category);
                // With this 8192-byte buffer, a 20000-byte file is read as 8192, 8192 and 3616
                // bytes.
                byte[] buffer = new byte[8192];
                ByteArrayOutputStream blobBinaryFormat = new ByteArrayOutputStream();
                try {
                    try (InputStream input = new FileInputStream(pictureBlobFile.getAbsolutePath())) {
                        int read;
                        // Reads at most buffer.length bytes per call; the last call reads the remaining bytes.
                        while ((read = input.read(buffer)) != -1) {
                            blobBinaryFormat.write(buffer, 0, read);
                        }
                    }
                } catch (IOException exception) {
                    // A read failure stops the loop. Requests already enqueued for earlier
                    // categories stay enqueued, and later categories are not sent.
                    fragment.dismissProgressOnUi();
                    View layout = fragment.requireActivity().findViewById(R.id.category_layout);
                    ViewUtils.showSnackbar(layout, R.string.problem_with_selected_file, Snackbar.LENGTH_LONG);
                    return;
                }
                // Base64.DEFAULT adds line breaks. 3000 bytes become 4000 characters plus those
                // breaks, and the whole file is held in memory.
                String content = Base64.encodeToString(blobBinaryFormat.toByteArray(), Base64.DEFAULT);
                UploadPictureDto dto = new UploadPictureDto();
                String registrationNumber;
                // The plate number is used when present and the VIN otherwise. The unused field is
                // set to an empty string.
                if (fragment.vehicleCase.getPlateNumber() != null) {
                    registrationNumber = fragment.vehicleCase.getPlateNumber();
                    dto.setRegistrationnumber(registrationNumber);
                    dto.setVinnumber("");
                } else {
                    registrationNumber = fragment.vehicleCase.getVinNumber();
                    dto.setVinnumber(registrationNumber);
                    dto.setRegistrationnumber("");
                }
                // Only the file's name is sent, not its path.
                String fileName = pictureBlobFile.getName();
                dto.setFilename(fileName);
                dto.setPicture(content);
                DataClient dataClient = DataClient.getInstance();
                ApiClient client = dataClient.client;
                // One request per category, each with its own callback holding the client, this
                // DTO and the category.
                client.vehicleService.uploadPicture(dto).enqueue(new UploadPictureCallback(client, dto, category));
            }
        } else {
            // The snackbar is anchored to the activity's category_layout view.
            View layout = fragment.requireActivity().findViewById(R.id.category_layout);
            ViewUtils.showSnackbar(layout, R.string.no_internet_connection, Snackbar.LENGTH_LONG);
        }
    }

    public SendPicturesClickListener(CategoryListFragment fragment) {
        this.fragment = fragment;
    }
}
