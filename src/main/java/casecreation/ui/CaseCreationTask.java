/*
 * Replaces the stored case with a new one built from the entered plate or VIN. It is started on
 * its own thread by CreateCaseClickListener. First it deletes every case and category row. Next it
 * saves a case that holds the text as a plate or a VIN, depending on the radio selection. Then it
 * builds categories from the bundled JSON asset, links each one to that case and inserts them.
 * After marking the case and categories current in ViewUtils, it posts a CaseEvent and asks
 * DataClient to look up the vehicle. A database or asset error is reported to Crashes, and the run
 * goes on to the next step.
 */
package casecreation.ui;

import android.content.Context;

import app.util.ViewUtils;
import com.google.gson.Gson;
import com.microsoft.appcenter.crashes.Crashes;
import com.daldator.rtvo.business.config.CategoryDto;
import com.daldator.rtvo.data.database.ormlite.entity.OrmLiteCase;
import com.daldator.rtvo.data.model.Category;
import app.data.client.DataClient;
import app.data.repository.CaseRepository;
import app.data.repository.CategoryRepository;
import app.data.repository.OrmLiteRepository;
import app.data.event.CaseEvent;
import app.category.dto.CategoryListToken;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public final class CaseCreationTask implements Runnable {
  public final CaseCreationFragment fragment;
  public final String plateOrVin;

  public CaseCreationTask(CaseCreationFragment fragment, String plateOrVin) {
    this.fragment = fragment;
    this.plateOrVin = plateOrVin;
  }

  @Override
  public final void run() {

    OrmLiteRepository caseRepository = new CaseRepository();
    try {
      // A delete builder with no where clause removes every row, so earlier cases are gone before
      // the new one is saved.
      caseRepository.dao.deleteBuilder().delete();
    } catch(SQLException e) {
      Crashes.trackError(e);
    }

    OrmLiteRepository repository = new CategoryRepository();
    try {
      repository.dao.deleteBuilder().delete();
    } catch(SQLException e) {
      Crashes.trackError(e);
    }

    final OrmLiteCase ormCase = new OrmLiteCase();
    // Plate is chosen only when plateRadioButton is checked; any other checked id, including none,
    // stores a VIN.
    boolean optionPlate = fragment.binding.plateVinRadioGroup.
      getCheckedRadioButtonId() == fragment.binding.plateRadioButton.getId();
    if(optionPlate) {
      ormCase.setPlateNumber(plateOrVin);
    } else {
      ormCase.setVinNumber(plateOrVin);
    }
    // The case is saved before the categories that reference it are built and inserted.
    new CaseRepository().save(ormCase);

    Context context = fragment.requireContext();
    Gson gson = new Gson();
    Type type = new CategoryListToken().getType();
    String categoriesJson = null;
    try (InputStream is = context.getAssets().open("RTVO_Categories.json")) {
      // available() is taken as the asset's full length. If read returns 0 or -1, categoriesJson
      // stays null.
      int size = is.available();
      byte[] buffer = new byte[size];
      int readNumber = is.read(buffer);
      if (readNumber > 0) {
        categoriesJson = new String(buffer, StandardCharsets.UTF_8);
      }
    } catch(IOException e) {
      Crashes.trackError(e);
    }

    // CategoryListToken supplies the generic List<CategoryDto> type, which Gson needs because a
    // plain class literal loses the element type.
    List<CategoryDto> categories = gson.fromJson(categoriesJson, type);
    ArrayList<Category> modelCategories = new ArrayList<>();
    for(CategoryDto category : categories) {
      Category modelCategory = category.toCategory(ormCase);
      modelCategories.add(modelCategory); }

    OrmLiteRepository categoryRepository = new CategoryRepository();
    try {
      // All categories are passed in a single create call rather than saved one at a time.
      categoryRepository.dao.create(modelCategories);
    } catch(SQLException e) {
      Crashes.trackError(e);
    }

    ViewUtils.clearCaseId(ViewUtils.getCurrentCaseId());
    ViewUtils.setCurrentCase(ormCase);
    for(Category modelCategory : modelCategories) {
      ViewUtils.setCurrentCategory(modelCategory);
    }

    // Posted before the lookup starts, so the category list, which alone shows the answer, is on
    // its way before a fast answer arrives.
    CaseEvent caseEvent = new CaseEvent(ormCase);
    EventBus.getDefault().post(caseEvent);

    // The plate number is set only when optionPlate was true, so this repeats that choice. For
    // example, a plate selection with text "AB123" calls checkVehicleByRegistration("AB123").
    if(ormCase.getPlateNumber() != null) {
      DataClient.getInstance().checkVehicleByRegistration(plateOrVin);
    } else {
      DataClient.getInstance().checkVehicleByVin(plateOrVin);
    }

  }
}
