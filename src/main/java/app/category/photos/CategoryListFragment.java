/*
 * Shows the categories of one vehicle case as a list and lets the user add, pick, delete, upload
 * and mail a picture for each category. The case comes from CaseRepository by the CASE_ID argument
 * in onCreate, and loadCategories queries that case's category rows, wraps each in a CategoryItem
 * and hands them to a SelectionStateUpdater on the UI thread. Clicks go to helper listeners that
 * receive this fragment, and results come back as EventBus events handled by the @Subscribe
 * methods. An upload batch shares totalPictures, pendingUploads, failedUploads and uploadErrors:
 * each success or failure event counts pendingUploads down, and at zero finishUpload reports the
 * result and resets all four. Because the instance is retained, its fields outlive the views, and
 * onCreateView reconnects or dismisses dialogs that the fragment manager restored.
 */
package app.category.photos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.microsoft.appcenter.crashes.Crashes;
import com.daldator.rtvo.R;
import com.daldator.rtvo.data.model.Case;
import com.daldator.rtvo.data.model.Category;
import com.daldator.rtvo.ui.views.TypefaceTextView;

import app.melbevan.callback.RecognitionCallback;
import app.ui.base.BaseMessageFragment;
import app.ui.binding.MainScreenBinding;
import photo.capture.PictureLauncher;
import app.ui.dialog.LoadingDialogFragment;
import app.ui.dialog.MessageDialogFragment;
import app.ui.dialog.MultiChoiceDialogFragment;
import app.ui.dialog.SendingPicturesDialogFragment;
import app.ui.dialog.YesNoDialogFragment;
import app.data.client.DataClient;
import app.data.repository.CaseRepository;
import app.data.repository.CategoryRepository;
import app.data.repository.OrmLiteRepository;
import app.data.event.CategoryChangedEvent;
import app.data.event.CategorySelectedEvent;
import app.data.event.FinishEvent;
import app.data.event.FlagEvent;
import app.data.event.IntValueEvent;
import app.data.event.PictureUploadedEvent;
import app.data.event.StartEvent;
import app.data.event.StopEvent;
import app.data.event.StringValueEvent;
import app.data.event.VehicleEvent;
import app.preferences.AppPreferences;
import app.util.ViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fields are public so the helper classes built with this fragment, such as the click listeners,
 * callbacks and runnables, can read and change its state directly.
 */
public class CategoryListFragment extends BaseMessageFragment implements RecognitionCallback {

    public static final String TAG = CategoryListFragment.class.getSimpleName();

    /**
     * Created in the constructor and unregistered in onDestroy; its results go to a PauseCallback
     * that holds this fragment.
     */
    public final PictureLauncher pictureCapture;
    /**
     * Same lifecycle as pictureCapture, but its results go to a PictureFileCallback.
     */
    public final PictureLauncher plateRecognitionCapture;
    /**
     * Confirmation listener that deletes every selected picture in all categories, not just in one
     * category.
     */
    public final YesNoDialogFragment.YesNoListener deletePicturesListener;

    public CategoryListFragment() {
        pictureCapture = new PictureLauncher(this, new PauseCallback(this));
        plateRecognitionCapture = new PictureLauncher(this, new PictureFileCallback(this));
        deletePicturesListener = new YesNoDialogFragment.YesNoListener() {
            @Override
            public void onPositiveClick(YesNoDialogFragment dialog) {
                // categoryItems is a CopyOnWriteArrayList once onCreateView has run, so this loop
                // works on a snapshot even if a reload replaces the items meanwhile.
                for (CategoryItem categoryItem : categoryItems) {
                    ArrayList<PictureItem> pictures = categoryItem.getSelectedPictures();
                    for (PictureItem picture : pictures) {
                        ViewUtils.deleteFile(picture.file);
                    }
                }

                dialog.dismiss();
                // The StartEvent is handled by onPictureDeleted, which reloads the categories so
                // that the deleted files leave the list.
                EventBus.getDefault().post(new StartEvent());
            }

            @Override
            public void onNegativeClick(YesNoDialogFragment dialog) {
                // Cancelling only closes the dialog, and no file is touched.
                dialog.dismiss();
            }
        };
    }

    /**
     * Rebuilt from the database by loadCategories; it stays null until onCreateView creates it, so
     * loadCategories must not run before that.
     */
    public List<CategoryItem> categoryItems;
    public MainScreenBinding binding;
    public Case vehicleCase;
    /**
     * Set to false by onResume when the network check fails and by the IntValueEvent handler; set
     * back to true when a StringValueEvent reports the picture count.
     */
    public boolean online = true;
    /**
     * Picture count as text from a StringValueEvent; loadCategories parses it with
     * Integer.parseInt, so it must hold a plain integer or be null.
     */
    public String pictureCount;
    public boolean hasVin = false;
    /**
     * Size of the current upload batch and the divisor of the percentage in updateProgress.
     */
    public int totalPictures = 0;
    /**
     * Counted down by both the success and the failure handler; when it reaches zero the batch is
     * finished.
     */
    public int pendingUploads = 0;
    /**
     * Counted up only by the failure handler; finishUpload shows the error dialog whenever this is
     * above zero.
     */
    public int failedUploads = 0;
    /**
     * Error text per category name; a second failure for the same name replaces the first, and
     * failures that match no category all share the key "".
     */
    public final Map<String, String> uploadErrors = new ArrayMap<>();
    /**
     * Becomes true after the first finished batch and is never reset here, so from then on the
     * StringValueEvent handler skips its vehicle found snackbar.
     */
    public boolean resultShown = false;
    /**
     * Created with an empty list; the event handlers iterate adapter.items, not categoryItems.
     */
    public CategoryAdapter adapter;
    public ActionMode actionMode;
    public boolean networkAvailable = true;
    /**
     * Picture compression thread; compressPicture interrupts the previous one, and onCreateView
     * keeps a restored loading dialog only while this thread is alive.
     */
    public Thread workerThread;
    /**
     * The dialog fields below are looked up again by their show tags in onCreateView, because
     * restored dialogs are new instances.
     */
    public LoadingDialogFragment loadingDialog;
    public YesNoDialogFragment deleteCaseDialog;
    public YesNoDialogFragment deletePicturesDialog;
    public ImageSourceDialog imageSourceDialog;
    public YesNoDialogFragment sentMailDialog;
    public SendingPicturesDialogFragment sendingPicturesDialog;
    public MessageDialogFragment errorUploadDialog;

    public Category selectedCategory;
    /**
     * The listeners are kept in fields so that onCreateView can attach them to restored dialogs
     * and their clicks reach this retained fragment again.
     */
    public ImageSourceDialog.ImageSourceListener imageSourceListener;
    public YesNoDialogFragment.YesNoListener deleteCaseListener;
    public TextView progressText;
    public YesNoDialogFragment.YesNoListener sentMailListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this call, onCreateOptionsMenu is not called and the select_mode item never
        // appears.
        setHasOptionsMenu(true);
        // Views are bound without saved state, or when this instance has no binding yet (restored
        // after the process ended); otherwise the earlier binding field is used as it is.
        if (savedInstanceState == null || binding == null) {
            // Inflated without a parent, because the root is returned as the fragment view and the
            // container attaches it.
            @SuppressLint("InflateParams")
            View view = inflater.inflate(R.layout.category_list_layout, null, false);
            // id always holds the last id looked up, so the exception below can name the missing
            // view.
            int id = R.id.bt_plate_reco;
            // Bind every required view, or fail with the id of the first missing one
            bind:
            {
                final AppCompatImageView btPlateReco = view.findViewById(id);
                if (btPlateReco != null) {
                    id = R.id.bt_plate_reco_grey;
                    final AppCompatImageView btPlateRecoGrey = view.findViewById(id);
                    if (btPlateRecoGrey != null) {
                        id = R.id.button_mail;
                        final FloatingActionButton buttonMail = view.findViewById(id);
                        if (buttonMail != null) {
                            id = R.id.button_upload;
                            final FloatingActionButton buttonUpload = view.findViewById(id);
                            if (buttonUpload != null) {
                                // The root itself must be a CoordinatorLayout; any other root
                                // fails with a ClassCastException instead of the missing-view
                                // exception.
                                final CoordinatorLayout coordinator = (CoordinatorLayout) view;
                                id = R.id.images_count_layout;
                                final LinearLayout imagesCountLayout = view.findViewById(id);
                                if (imagesCountLayout != null) {
                                    id = R.id.info_display_layout;
                                    final LinearLayout infoDisplayLayout = view.findViewById(id);
                                    if (infoDisplayLayout != null) {
                                        id = R.id.iv_reset;
                                        final ImageView ivReset = view.findViewById(id);
                                        if (ivReset != null) {
                                            id = R.id.lv_category;
                                            final RecyclerView categoryList = view.findViewById(id);
                                            if (categoryList != null) {
                                                id = R.id.number_images_uploaded_value;
                                                final TextView numberImagesUploadedValue = view.findViewById(id);
                                                if (numberImagesUploadedValue != null) {
                                                    id = R.id.plate_layout;
                                                    final RelativeLayout plateLayout = view.findViewById(id);
                                                    if (plateLayout != null) {
                                                        id = R.id.tv_plate_number;
                                                        final TypefaceTextView tvPlateNumber = view.findViewById(id);
                                                        if (tvPlateNumber != null) {
                                                            id = R.id.vehicle_not_found;
                                                            final TextView vehicleNotFound = view.findViewById(id);
                                                            if (vehicleNotFound != null) {
                                                                binding = new MainScreenBinding(coordinator, btPlateReco, btPlateRecoGrey,
                                                                    buttonMail, buttonUpload, coordinator, imagesCountLayout, infoDisplayLayout,
                                                                    ivReset, categoryList, numberImagesUploadedValue,
                                                                    plateLayout, tvPlateNumber, vehicleNotFound);
                                                                // Leaving the block here skips the throw, which is
                                                                // reached only when one of the lookups returned
                                                                // null.
                                                                break bind;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // getResourceName turns the failed id into its resource name, so the message names
                // the missing view instead of a number.
                throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            }
        }

        // Dialogs shown earlier are restored by the fragment manager under the tags they were
        // shown with, so they are found again here by those tags.
        loadingDialog = (LoadingDialogFragment) getParentFragmentManager().findFragmentByTag("LoadingView");
        deleteCaseDialog = (YesNoDialogFragment) getParentFragmentManager().findFragmentByTag("DeleteCase");
        deletePicturesDialog = (YesNoDialogFragment) getParentFragmentManager().findFragmentByTag("DeletePictures");
        imageSourceDialog = (ImageSourceDialog) getParentFragmentManager().findFragmentByTag("ImageSourceDialog");
        sentMailDialog = (YesNoDialogFragment) getParentFragmentManager().findFragmentByTag("SentMailDialog");
        sendingPicturesDialog = (SendingPicturesDialogFragment) getParentFragmentManager().findFragmentByTag("SendingPictures");
        errorUploadDialog = (MessageDialogFragment) getParentFragmentManager().findFragmentByTag("ErrorUploadPicturesDialog");

        // A restored loading dialog is closed when no compression is running; for example, if the
        // thread finished during a rotation, the dialog would otherwise stay open.
        if (loadingDialog != null && (workerThread == null || !workerThread.isAlive())) {
            loadingDialog.dismiss();
        }

        if (imageSourceDialog != null) {
            imageSourceDialog.listener = imageSourceListener;
        }

        if (deleteCaseDialog != null) {
            deleteCaseDialog.listener = deleteCaseListener;
        }

        // The delete pictures, sending progress and upload error dialogs are closed instead of
        // reconnected, so none of them survives a recreation.
        if (deletePicturesDialog != null) {
            deletePicturesDialog.dismiss();
        }

        if (sentMailDialog != null) {
            sentMailDialog.listener = sentMailListener;
        }

        if (sendingPicturesDialog != null) {
            sendingPicturesDialog.dismiss();
        }

        if (errorUploadDialog != null) {
            errorUploadDialog.dismiss();
        }

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // Each new view gets a fresh list and adapter; loadCategories below refills them.
        categoryItems = new CopyOnWriteArrayList<>();
        binding.categoryList.setLayoutManager(layoutManager);
        adapter = new CategoryAdapter(new ArrayList<CategoryItem>());
        binding.categoryList.setAdapter(adapter);
        // The plate number is shown when the case has one; otherwise the VIN is shown.
        if (vehicleCase != null) {
            if (vehicleCase.getPlateNumber() != null) {
                binding.plateNumberText.setText(vehicleCase.getPlateNumber());
            } else {
                binding.plateNumberText.setText(vehicleCase.getVinNumber());
            }
        }

        // Each listener receives this fragment and works through its public fields and methods.
        binding.uploadButton.setOnClickListener(new SendPicturesClickListener(this));
        binding.mailButton.setOnClickListener(new CategoryClickListener(this));
        binding.plateNumberText.setOnClickListener(new PlateNumberClickListener(this));
        binding.deleteCaseButton.setOnClickListener(new DeleteCaseClickListener(this));
        binding.plateRecoButton.setOnClickListener(new PlateRecognitionClickListener(this));
        // Must come after categoryItems is created above, because loadCategories clears that list
        // first.
        loadCategories();
        // A case with a VIN hides both buttons for good: hasVin makes onResume and the event
        // handlers leave them alone.
        if (vehicleCase != null && vehicleCase.getVinNumber() != null) {
            hasVin = true;
            binding.plateRecoGreyButton.setVisibility(View.GONE);
            binding.plateRecoButton.setVisibility(View.GONE);
        }

        return binding.rootLayout;
    }

    /**
     * Gathers up to three stored addresses through addEmail, which decides whether each value is
     * added, then asks the user which ones to use.
     */
    public final void chooseEmailRecipients() {
        AppPreferences appPreferences = AppPreferences.instance;
        ArrayList<String> emails = new ArrayList<>();
        appPreferences.addEmail(emails, appPreferences.store.preferences.getString("email1", ""));
        appPreferences.addEmail(emails, appPreferences.store.preferences.getString("email2", ""));
        appPreferences.addEmail(emails, appPreferences.store.preferences.getString("email3", ""));
        // With no stored address, no dialog is shown and the mail goes only to the default address
        // that sendEmailWithPictures always adds.
        if (emails.isEmpty()) {
            sendEmailWithPictures(null);
        } else {
            final String title = getString(R.string.send_email_dialog_title);
            final MultiChoiceDialogFragment dialog = new MultiChoiceDialogFragment();
            dialog.items = emails.toArray(new CharSequence[emails.size()]);
            dialog.title = title;
            dialog.listener = new PhotoCaptureListener(this);
            // Shown with an empty tag, so onCreateView does not look this dialog up after a
            // recreation.
            dialog.show(getParentFragmentManager(), "");
        }
    }

    /**
     * Recognition callback: closes the loading dialog through the UI thread and shows the plate
     * recognition error message.
     */
    @Override
    public void onComplete() {
        dismissLoadingOnUi();
        showMessage(getString(R.string.plate_reco_error_message));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retain this fragment across configuration changes
        setRetainInstance(true);
        CaseRepository caseRepository = new CaseRepository();
        // The arguments must contain CASE_ID; if no case is found, vehicleCase stays null and
        // loadCategories does nothing.
        vehicleCase = caseRepository.findById(getArguments().getString("CASE_ID"));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.category_list_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the select_mode item starts an action, but every item is reported as handled.
        @IdRes int id = item.getItemId();
        if (id == R.id.select_mode) {
            ActionMode.Callback menuModeCallback = new SelectionModeCallback(this);
            AppCompatActivity activity = (AppCompatActivity) requireActivity();
            // Starts the same selection mode as the FinishEvent handler, with a callback that
            // holds this fragment.
            activity.startSupportActionMode(menuModeCallback);
        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume; the snackbar is anchored to the activity's category_layout
        // view, not to this fragment's layout.
        if (!ViewUtils.isNetworkAvailable(requireContext())) {
            ViewUtils.showErrorSnackbar(requireActivity().findViewById(R.id.category_layout), R.string.no_internet_connection, Snackbar.LENGTH_LONG);
            online = false;
            // hasVin keeps both recognition buttons hidden for VIN cases.
            if (!hasVin) {
                binding.plateRecoButton.setVisibility(View.VISIBLE);
                binding.plateRecoGreyButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Because the instance is retained, onDestroy runs only when the fragment really goes
        // away, not on rotation.
        pictureCapture.resultLauncher.unregister();
        plateRecognitionCapture.resultLauncher.unregister();
    }

    @Subscribe
    public void onEvent(CategorySelectedEvent event) {
        pendingUploads--;
        failedUploads++;
        updateProgress();
        // The file name is matched against category names, for example "front_left_2.jpg" becomes
        // "FRONT LEFT 2.JPG" and matches a category named "FRONT LEFT"; the first match wins, and
        // category names that are not upper case never match.
        final String categoryName = event.fileName.replaceAll("_", " ").toUpperCase();
        String name = "";
        for (CategoryItem categoryItem : (List<CategoryItem>) adapter.items) {
            Category category = categoryItem.category;
            if (categoryName.contains(category.getName())) {
                name = category.getName();
                break;
            }
        }

        uploadErrors.put(name, event.error);
        // The last outstanding result, whether success or failure, closes the batch.
        if (pendingUploads == 0) {
            finishUpload();
        }
    }

    @Subscribe
    public void onEvent(IntValueEvent event) {
        if (ViewUtils.isNetworkAvailable(requireContext())) {
            online = false;
            if (!hasVin) {
                binding.plateRecoButton.setVisibility(View.VISIBLE);
                binding.plateRecoGreyButton.setVisibility(View.GONE);
            }

            if (event.value == 404) {
                binding.vehicleNotFoundText.setText(R.string.vehicle_not_found);
                binding.vehicleNotFoundText.setVisibility(View.VISIBLE);
            } else {
                binding.vehicleNotFoundText.setText(getString(R.string.could_not_check_status));
                binding.vehicleNotFoundText.setVisibility(View.VISIBLE);
                ViewUtils.showErrorSnackbar(binding.contentLayout, R.string.could_not_communicate_with_server, Snackbar.LENGTH_LONG);
            }
        }
    }

    @Subscribe
    public void onEvent(StringValueEvent event) {
        // Stores the count, shows it and hides the not found text; the recognition buttons switch
        // to the grey variant unless the case has a VIN.
        pictureCount = event.value;
        binding.imagesCountLayout.setVisibility(View.VISIBLE);
        binding.vehicleNotFoundText.setVisibility(View.GONE);
        binding.imagesCountText.setText(pictureCount);
        if (!hasVin) {
            binding.plateRecoButton.setVisibility(View.GONE);
            binding.plateRecoGreyButton.setVisibility(View.VISIBLE);
        }

        // Reloading lets the mandatory rule in loadCategories pick up the new pictureCount.
        online = true;
        loadCategories();
        if (!resultShown) {
            ViewUtils.showSnackbar(binding.contentLayout, R.string.vehicle_found, Snackbar.LENGTH_SHORT);
        }
    }

    @Subscribe
    public void onEvent(FlagEvent event) {
        if (event.flag) {
            networkAvailable = true;
        } else {
            networkAvailable = false;
            ViewUtils.showErrorSnackbar(binding.contentLayout, R.string.no_internet_connection, Snackbar.LENGTH_LONG);
        }
    }

    @Subscribe
    public void onPictureAddRequest(CategoryChangedEvent event) {
        imageSourceDialog = new ImageSourceDialog();
        imageSourceDialog.listener = imageSourceListener =
            new PhotoFragmentCallback(this, event);
        // The tag must match the lookup in onCreateView, or the restored dialog would lose its
        // listener.
        imageSourceDialog.show(getParentFragmentManager(), "ImageSourceDialog");
    }

    @Subscribe
    public void onImageSelected(StopEvent event) {
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onSelectionModeRequest(FinishEvent event) {
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        ActionMode.Callback menuModeCallback = new SelectionModeCallback(this);
        activity.startSupportActionMode(menuModeCallback);
    }

    @Subscribe
    public void onPicturePickRequest(VehicleEvent event) {
        CategoryItem categoryItem = event.categoryItem;
        ArrayList<PictureItem> pictures = categoryItem.getSelectedPictures();
        PictureItem selectedPicture = pictures.get(0);
        saveCategoryPicture(categoryItem.category, selectedPicture.file);
        // Compared by reference, so exactly the selected picture ends up picked and every other
        // picture of the category is cleared.
        for (PictureItem picture : categoryItem.pictures) {
            picture.picked = selectedPicture == picture;
        }

        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onPictureDeleted(StartEvent event) {
        loadCategories();
    }

    @Subscribe
    public void onEvent(final PictureUploadedEvent event) {
        final Category category = event.category;
        for (final CategoryItem item : (List<CategoryItem>) adapter.items) {
            Category c = item.category;
            if (c.getName().equals(category.getName())) {
                c.setUploadedFilePath(c.getPickedFilePath());
            }
        }

        // The row saved is event.category itself; the loop above only changes the category objects
        // held by the adapter items.
        CategoryRepository categoryRepository = new CategoryRepository();
        categoryRepository.update(category);
        pendingUploads--;
        updateProgress();
        if (pendingUploads == 0) {
            finishUpload();
        }
    }

    /**
     * Does nothing without a case; otherwise replaces categoryItems with the case's rows, and a
     * query failure is logged and treated as an empty list.
     */
    public final void loadCategories() {
        if (vehicleCase != null) {
            categoryItems.clear();
            OrmLiteRepository categoryRepository = new CategoryRepository();
            List<Category> categories;
            try {
                categories = (List<Category>) categoryRepository.dao.queryForEq("Case", vehicleCase);
            } catch (SQLException e) {
                Crashes.trackError(e);
                categories = new ArrayList<>();
            }
            for (Category category : categories) {
                // With five or more pictures, mandatory categories hide their marker; for example
                // "5" hides it and "4" leaves it; a null mandatory value never matches.
                if (pictureCount != null && Integer.parseInt(pictureCount) >= 5 && Boolean.TRUE.equals(category.isMandatory())) {
                    category.setShowMandatory(false);
                }

                categoryItems.add(new CategoryItem(category));
            }

            SelectionStateUpdater updater = new SelectionStateUpdater(this, categoryItems);
            // The updater runs only while the fragment is attached; when it is not, the list is
            // filled but not shown.
            if (isAdded()) {
                getActivity().runOnUiThread(updater);
            }
        }
    }

    /**
     * Schedules a DelayedShowRunnable on the UI thread, but only while the fragment is attached;
     * otherwise nothing is scheduled.
     */
    public synchronized void dismissLoadingOnUi() {
        DelayedShowRunnable delayedShowRunnable = new DelayedShowRunnable(this);
        if (isAdded()) {
            getActivity().runOnUiThread(delayedShowRunnable);
        }
    }

    /**
     * Schedules a DelayedProgressRunnable on the UI thread under the same attached check.
     */
    public synchronized void dismissProgressOnUi() {
        DelayedProgressRunnable progressRunnable = new DelayedProgressRunnable(this);
        if (isAdded()) {
            getActivity().runOnUiThread(progressRunnable);
        }
    }

    /**
     * Closes the progress, reports the batch, checks the vehicle again and then resets the
     * counters for the next batch.
     */
    public final void finishUpload() {
        dismissProgressOnUi();
        if (failedUploads == 0) {
            ViewUtils.showSnackbar(binding.contentLayout, R.string.pictures_sent_successfully, Snackbar.LENGTH_SHORT);
        } else {
            // The message is the errors header followed by one "name: error" line per entry, for
            // example "FRONT: timeout".
            final StringBuilder sb = new StringBuilder(getString(R.string.errors));
            for (final Map.Entry<String, String> entry : uploadErrors.entrySet()) {
                sb.append(entry.getKey()).append(": ").append(entry.getValue()).append("\n");
            }

            errorUploadDialog = MessageDialogFragment.newInstance(getString(R.string.ok), sb.toString());
            errorUploadDialog.show(getParentFragmentManager(), "ErrorUploadPicturesDialog");
        }

        resultShown = true;
        // vehicleCase must be set here; the check uses the plate when there is one and the VIN
        // otherwise.
        if (vehicleCase.getPlateNumber() != null) {
            DataClient.getInstance().checkVehicleByRegistration(vehicleCase.getPlateNumber());
        } else {
            DataClient.getInstance().checkVehicleByVin(vehicleCase.getVinNumber());
        }

        // The counters are reset only after the report is built from them.
        totalPictures = 0;
        pendingUploads = 0;
        failedUploads = 0;
        uploadErrors.clear();
    }

    /**
     * Stores the file path as the picked picture, sets the marker back to the category's mandatory
     * value, and saves the row.
     */
    public final void saveCategoryPicture(Category category, File file) {
        category.setPickedFilePath(file.getPath());
        category.setShowMandatory(category.isMandatory());
        CategoryRepository categoryRepository = new CategoryRepository();
        categoryRepository.update(category);
    }

    /**
     * Creates the dialog once and shows it only when it is not already added, so repeated calls do
     * not open a second copy.
     */
    public synchronized void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogFragment();
        }

        if (!loadingDialog.isAdded()) {
            loadingDialog.show(getParentFragmentManager(), "LoadingView");
        }
    }

    /**
     * Attaches the upload file of every category with a picked file as a FileProvider content URI;
     * categories without a picked file are skipped.
     */
    public final void sendEmailWithPictures(List<String> emails) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType("text/plain");
        final ArrayList<Uri> uris = new ArrayList<>();
        ViewUtils.prepareStorage();
        for (final CategoryItem item : (List<CategoryItem>) adapter.items) {
            File file = ViewUtils.getPickedFile(item.category);
            if (file != null) {
                File uploadFile = ViewUtils.getUploadFile(file, item.category);
                Uri uri = FileProvider.getUriForFile(requireActivity(), "com.daldator.rtvo.provider", uploadFile);
                uris.add(uri);
            }
        }

        String subject = vehicleCase.getPlateNumber();
        final String textTemplate = getString(R.string.email_body_pattern);
        // The body gets the number of attachments and the plate number; for example three
        // categories with picked files give "3" in the body.
        String emailText = String.format(textTemplate, Integer.toString(uris.size()), vehicleCase.getPlateNumber());
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        shareIntent.putExtra(Intent.EXTRA_TEXT, emailText);
        ArrayList<String> recipients = new ArrayList<>();
        // The default address always comes first, followed by any chosen addresses.
        recipients.add(getString(R.string.email_default_address));
        if (emails != null && !emails.isEmpty()) {
            recipients.addAll(emails);
        }

        String[] array = recipients.toArray(new String[recipients.size()]);
        shareIntent.putExtra(Intent.EXTRA_EMAIL, array);
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // Started without a chooser; if no app can handle the intent, startActivity throws
        // ActivityNotFoundException.
        startActivity(shareIntent);
    }

    /**
     * Runs only one compression at a time: a running thread is interrupted, which only requests a
     * stop, before the new task starts.
     */
    public final void compressPicture(final File imageFile) {
        if (workerThread != null && workerThread.isAlive()) {
            workerThread.interrupt();
        }

        workerThread = new Thread(new CompressPhotoTask(this, imageFile));
        workerThread.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK and a chosen category is handled; every other result
        // is ignored.
        if (requestCode == 1
            && resultCode == Activity.RESULT_OK
            && selectedCategory != null) {
            // Both streams are closed by try-with-resources; a result without data fails here and
            // is caught and logged below.
            try (InputStream inputStream = requireActivity().getContentResolver().openInputStream(data.getData())) {
                final File pictureFile = ViewUtils.createPictureFile(selectedCategory);
                try (FileOutputStream fileOutputStream = new FileOutputStream(pictureFile)) {
                    byte[] buf = new byte[1024];
                    int len;
                    // Copies the picture into the category's new file in chunks of up to 1024
                    // bytes until read returns -1.
                    while ((len = inputStream.read(buf)) != -1) {
                        fileOutputStream.write(buf, 0, len);
                    }

                    // The path is saved only after the whole copy succeeded, and compression then
                    // starts on the saved file.
                    saveCategoryPicture(selectedCategory, pictureFile);
                    compressPicture(pictureFile);
                }
            } catch (Exception e) {
                Crashes.trackError(e);
            }
        }
    }

    public final void updateProgress() {
        // The dialog is dismissed when the screen turns or a picture can't be read; the uploads
        // still count, without a progress to show.
        if (sendingPicturesDialog.getView() == null) {
            return;
        }
        // Looked up on every call because the dialog's view can be recreated.
        progressText = sendingPicturesDialog.requireView().findViewById(R.id.progress_text);
        // The share already done, for example 4 pictures with 1 pending gives round(100 × 0.75) =
        // 75.
        int progress = Math.round(100 * (1 - ((float) pendingUploads / totalPictures)));
        // The "%s%%" pattern adds a percent sign after the localized progress text.
        progressText.setText(String.format("%s%%", getString(R.string.sending_progress, progress)));
    }

    /**
     * Image source listener of one add request: the fragment and the event naming the category
     * the new picture is for.
     */
    public static final class PhotoFragmentCallback implements ImageSourceDialog.ImageSourceListener {
        public final CategoryListFragment photoFragment;
        public final CategoryChangedEvent selection;

        public PhotoFragmentCallback(CategoryListFragment photoFragment, CategoryChangedEvent selection) {
            this.photoFragment = photoFragment;
            this.selection = selection;
        }
    }
}
