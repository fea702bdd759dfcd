/*
 * Shows a bottom sheet that asks the user to let the app draw over other apps. onCreateView
 * inflates the layout, looks up four child views and wraps them in a binding that is kept until
 * onDestroyView clears it. The sheet's button opens the system overlay-permission settings screen
 * for this app.
 */
package app.billing;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tools.livecaptions.R;

public class OverlayPermissionSheet extends BottomSheetDialogFragment {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever the sheet has no
     * view.
     */
    public databinding.OverlayPermissionBinding binding;

    /** The tag the sheet is shown under. */
    public final String tag = "OverlayPermissionSheet";

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment attaches the returned root itself.
        View view = inflater.inflate(R.layout.fragment_item_list_dialog_list_dialog, container, false);
        // Track the id being looked up so a missing view can be reported by name
        int id = R.id.description_text_view;
        TextView descriptionTextView = ViewBindings.findChildViewById(view, R.id.description_text_view);
        // Each lookup sets id before it checks the result, so the exception at the end names the
        // first view that is missing. For example, if no button is found, id is left at
        // enable_permissions_button.
        if (descriptionTextView != null) {
            id = R.id.enable_permissions_button;
            Button enablePermissionsButton = ViewBindings.findChildViewById(view, R.id.enable_permissions_button);
            if (enablePermissionsButton != null) {
                id = R.id.imageView7;
                ImageView imageView = ViewBindings.findChildViewById(view, R.id.imageView7);
                if (imageView != null) {
                    id = R.id.title_text_view;
                    TextView titleTextView = ViewBindings.findChildViewById(view, R.id.title_text_view);
                    if (titleTextView != null) {
                        // The cast assumes the layout root is a ConstraintLayout; any other root
                        // type throws ClassCastException here.
                        binding = new databinding.OverlayPermissionBinding((ConstraintLayout) view, descriptionTextView,
                                enablePermissionsButton, imageView, titleTextView);
                        enablePermissionsButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                                // The package: URI opens this app's own entry instead of the full
                                // list of apps.
                                intent.setData(Uri.parse("package:" + requireContext().getPackageName()));
                                // The result is delivered to this fragment's onActivityResult with
                                // request code 1234.
                                startActivityForResult(intent, 1234);
                            }
                        });
                        return binding.root;
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the old view hierarchy, since the fragment can outlive its
        // view.
        binding = null;
    }

    /** Closes the sheet, e.g. when the user comes back from the overlay permission screen. */
    public final void hideSheet() {
        dismiss();
    }

}
