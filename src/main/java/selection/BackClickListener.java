/*
 * Sends a click on the model list's back button to the activity's onBackPressed, so it behaves
 * like the system back key.
 */
package selection;

import android.view.View;

import com.tools.livecaptions.selector.ModelListActivity;

/** The model list's back button. */
public final class BackClickListener implements View.OnClickListener {
  public final ModelListActivity activity;

  public BackClickListener(ModelListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.onBackPressed();
  }
}
