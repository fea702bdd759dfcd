/*
 * Handles a failed translation model download. It shows the error as a long toast and dismisses
 * the shared progress dialog, and capture is not started.
 */
package app.billing;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

public final class DownloadFailureListener implements OnFailureListener {
    public final HomeFragment fragment;
    public final ProgressDialogHolder holder;

    public DownloadFailureListener(HomeFragment main, ProgressDialogHolder dialog) {
        this.fragment = main;
        this.holder = dialog;
    }

    @Override
    public void onFailure(Exception e) {
        // Uses the wrapped cause's message when there is one, and the exception's own message
        // otherwise.
        Throwable cause = e.getCause() != null ? e.getCause() : e;
        Toast.makeText(this.fragment.getContext(), cause.getMessage(), Toast.LENGTH_LONG).show();
        // The field is cleared after dismissing so that a later callback on the same holder skips
        // the dismiss.
        if (holder.dialog != null) {
            holder.dialog.dismiss();
            holder.dialog = null;
        }
    }
}
