package app.category.photos;

import com.j256.ormlite.dao.Dao;
import com.microsoft.appcenter.crashes.Crashes;
import com.daldator.rtvo.data.model.Case;

import app.data.event.MessageEvent;
import app.data.exception.DatabaseException;
import app.data.repository.CaseRepository;
import app.data.repository.CategoryRepository;
import app.util.ViewUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.sql.SQLException;
import java.util.List;

/**
 * Deletes the case's folder, its categories and the case row, then posts a MessageEvent carrying
 * the case UUID.
 */
public final class DeleteCaseRunnable implements Runnable {
    public final CategoryListFragment fragment;

    @Override
    public final void run() {
	fragment.showLoadingDialog();
	Case vehicleCase = fragment.vehicleCase;
	// Case files sit under the data directory in a folder named after the case UUID.
	File caseDataDir = new File(ViewUtils.getDataDirectory(), vehicleCase.getUuid());
	if (caseDataDir.exists()) {
	    ViewUtils.deleteRecursive(caseDataDir);
	}
	CategoryRepository categoryRepository = new CategoryRepository();
        try {
	    List elementsToDelete;
	    Dao dao = categoryRepository.dao;
	    // A failed query is reported and fails the deletion as a failed delete does.
	    try {
		elementsToDelete = dao.queryForEq("Case", vehicleCase);
	    } catch (SQLException e) {
		Crashes.trackError(e);
		throw e;
	    }

            dao.delete(elementsToDelete);
        } catch (SQLException exc) {
	    Crashes.trackError(exc);
	    String message = "Couldn't delete all data for the Case: " + vehicleCase.getUuid();
	    // Reported, not thrown: the case stays, and the loading dialog is dismissed.
	    Crashes.trackError(new DatabaseException(message));
	    fragment.dismissLoadingOnUi();
	    return;
        }
	CaseRepository caseRepository = new CaseRepository();
        // A failed case delete is reported, and no event is posted for a case that is still there.
        try {
            caseRepository.dao.delete(vehicleCase);
        } catch (SQLException e) {
            Crashes.trackError(e);
            fragment.dismissLoadingOnUi();
            return;
        }
	EventBus.getDefault().post(new MessageEvent(vehicleCase.getUuid()));
	fragment.dismissLoadingOnUi();
    }

    public DeleteCaseRunnable(CategoryListFragment fragment) {
        this.fragment = fragment;
    }
}
