/*
 * Continues the translated-caption start once the translation model download succeeds. It
 * dismisses the shared progress dialog, then calls requestAudioCapture, which asks for
 * screen-capture consent or goes straight to beginCapture.
 */
package app.billing;

import com.google.android.gms.tasks.OnSuccessListener;

public final class DownloadSuccessListener implements OnSuccessListener<Void> {
    public final HomeFragment fragment;
    public final ProgressDialogHolder dialogHolder;

    public DownloadSuccessListener(HomeFragment main, ProgressDialogHolder dialog) {
        this.fragment = main;
        this.dialogHolder = dialog;
    }

    @Override
    public void onSuccess(Void result) {
        // Uses the same null check and reset as DownloadFailureListener, because both listeners
        // share one holder.
        if (dialogHolder.dialog != null) {
            dialogHolder.dialog.dismiss();
            dialogHolder.dialog = null;
        }
        fragment.requestAudioCapture();
    }
}
