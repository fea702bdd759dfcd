/*
 * Holds the views of one inflated layout in typed fields; it does no lookups, so its constructor
 * must be given views already found in that layout.
 */
package databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of layout fragment_item_list_dialog_list_dialog. */
public final class OverlayPermissionBinding {
    /**
     * The layout's top view, the one to show or attach.
     */
    public final ConstraintLayout root;
    public final TextView descriptionTextView;
    public final Button enablePermissionsButton;
    public final ImageView imageView7;
    public final TextView titleTextView;

    public OverlayPermissionBinding(ConstraintLayout root, TextView descriptionTextView,
            Button enablePermissionsButton, ImageView imageView7, TextView titleTextView) {
        this.root = root;
        this.descriptionTextView = descriptionTextView;
        this.enablePermissionsButton = enablePermissionsButton;
        this.imageView7 = imageView7;
        this.titleTextView = titleTextView;
    }
}
