/*
 * Handles taps on the create button. It reads the field's current text on the main thread and
 * passes it to a CaseCreationTask run on a new thread.
 */
package casecreation.ui;

import android.view.View;

public final class CreateCaseClickListener implements View.OnClickListener {
  public final CaseCreationFragment fragment;

  public CreateCaseClickListener(CaseCreationFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View item) {
    String plateOrVin = fragment.binding.plateVinInput.getText().toString();
    Runnable task = new CaseCreationTask(fragment, plateOrVin);
    new Thread(task).start();
  }
}
