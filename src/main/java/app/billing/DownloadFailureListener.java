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
        Throwable cause = e.getCause() != null ? e.getCause() : e;
        Toast.makeText(this.fragment.getContext(), cause.getMessage(), Toast.LENGTH_LONG).show();
        ProgressDialogHolder dialogHolder = this.holder;
        if (dialogHolder.dialog != null) {
            dialogHolder.dialog.dismiss();
            dialogHolder.dialog = null;
        }
    }
}
