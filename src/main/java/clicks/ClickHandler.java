package clicks;

import android.view.View;

/** Hands a tap on the captions overlay on to the service's toggle. */
public final class ClickHandler implements View.OnClickListener {
  public final Runnable toggle;

  public ClickHandler(Runnable toggle) {
    this.toggle = toggle;
  }

  @Override
  public final void onClick(View view) {
    toggle.run();
  }
}
