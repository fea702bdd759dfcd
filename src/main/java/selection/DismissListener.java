/*
 * Dismisses the dialog from any button this listener is set on; the which argument is not
 * consulted.
 */
package selection;

import android.content.DialogInterface;

/** The cancel button closes the dialog. */
public final class DismissListener implements DialogInterface.OnClickListener {
  public final int kind;

  public DismissListener(int kind) {
    this.kind = kind;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
