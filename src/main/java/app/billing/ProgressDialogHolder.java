package app.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.tools.livecaptions.R;

/** Holds the modal dialog shown while the translation model downloads. */
public final class ProgressDialogHolder {
    private static ProgressDialogHolder instance;

    /** The dialog on screen, or null; whoever dismisses it sets this back to null. */
    public AlertDialog dialog;

    public static ProgressDialogHolder getInstance() {
        if (instance == null) {
            instance = new ProgressDialogHolder();
        }
        return instance;
    }

    public void showProgressDialog(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.progress_dialog, null);
        dialog = new AlertDialog.Builder(activity).setView(view).setCancelable(false).create();
        dialog.show();
    }
}
