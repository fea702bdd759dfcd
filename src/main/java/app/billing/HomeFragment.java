/*
 * Drives the home screen: it binds the views, links buttons to the customize, premium, model list
 * and translation screens, and runs the start and stop flow for live captions. Starting runs from
 * the power button through the overlay and microphone permission checks, an optional translation
 * model download and screen-capture consent, then to beginCapture, CaptionStartRunnable and
 * CaptionServiceStarter. Stopping sends a close request to each running captioning service, then
 * runs CaptionStopRunnable and ResetStateRunnable. Request codes 1001 and 12 link the permission
 * and capture requests to their result callbacks, and for premium users onResume matches the
 * screen to the running services.
 */
package app.billing;

import android.Manifest;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;
import com.android.billingclient.api.BillingClient;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.mlkit.nl.translate.Translation;
import com.google.mlkit.nl.translate.Translator;
import com.google.mlkit.nl.translate.TranslatorOptions;
import com.tools.livecaptions.CustomizeActivity;
import com.tools.livecaptions.PremiumActivity;
import com.tools.livecaptions.R;
import com.tools.livecaptions.captioning.CaptioningService;
import com.tools.livecaptions.captioning.CaptioningServiceV2;
import com.tools.livecaptions.selector.ModelListActivity;
import com.tools.livecaptions.translation.TranslationActivity;

import java.util.Locale;

import storage.PreferenceStore;

public class HomeFragment extends Fragment {
    /**
     * A single instance, so that onStart checks and hides the same sheet that startCaptioning
     * shows.
     */
    public final OverlayPermissionSheet overlaySheet = new OverlayPermissionSheet();
    public ImageButton powerButton, editButton, closeButton, premiumButton;
    public TextView descView, titleView, titleOnView, chosenLanguageView, chosenTranslationView;
    public ConstraintLayout languageButton, translationButton;
    public LottieAnimationView animationView;
    /**
     * The default shared preferences, which hold the active model, the translation language and
     * show_rating. The premium flag lives in the separate User_Settings file instead.
     */
    public SharedPreferences preferences;

    public ReviewManager reviewManager;
    /**
     * Stays null until the review flow request in onCreateView succeeds; the rating dialog's
     * submit button checks for this.
     */
    public ReviewInfo reviewInfo;
    /**
     * Holds first_time_rating and external_audio.
     */
    public PreferenceStore prefStore;

    public HomeFragment() {}

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        titleView = rootView.findViewById(R.id.Title);
        powerButton = rootView.findViewById(R.id.power);
        descView = rootView.findViewById(R.id.Desc);
        titleOnView = rootView.findViewById(R.id.title_on);
        languageButton = rootView.findViewById(R.id.language_button);
        editButton = rootView.findViewById(R.id.edit_button);
        translationButton = rootView.findViewById(R.id.translation_button);
        chosenTranslationView = rootView.findViewById(R.id.chosen_translation_language);
        animationView = rootView.findViewById(R.id.animationView);
        closeButton = rootView.findViewById(R.id.close_button);
        chosenLanguageView = rootView.findViewById(R.id.chosen_language);
        premiumButton = rootView.findViewById(R.id.premium_button);

        // Must be set before startCaptioning or onResume run, because both read it.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Prefers the application context for the review manager and falls back to the activity
        // when that is null.
        Context context = getActivity();
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            context = applicationContext;
        }

        reviewManager = ReviewManagerFactory.create(context);

        prefStore = new PreferenceStore(getActivity().getApplicationContext());
        // The rating dialog opens on every view creation until one of its buttons sets
        // first_time_rating to false.
        if (prefStore.getBoolean("first_time_rating", true)) {
            showRatingDialog();
        }

        // Requested up front so that reviewInfo may be ready by the time the user submits the
        // rating dialog. A failed request leaves it null.
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                reviewInfo = task.getResult();
            }
        });

        // Purchase updates are ignored here; the premium status comes only from
        // BillingSetupListener's query after the connection is set up.
        BillingClient billingClient = BillingClient.newBuilder(requireActivity()).setListener((billingResult, list) -> {
        }).enablePendingPurchases().build();

        // The listener gets the same client so that it can query purchases from inside the setup
        // callback.
        billingClient.startConnection(new BillingSetupListener(this, billingClient));

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopCaptioning();
            }
        });

        // Each of these screen buttons slides its activity in from the right while the home screen
        // stays put.
        editButton.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), CustomizeActivity.class);
            startActivity(intent);
            requireActivity().overridePendingTransition(R.anim.slide_from_right,R.anim.stay_put);
        });

        // The premium screen slides in from the bottom instead.
        premiumButton.setOnClickListener(view -> {
            Intent intent = new Intent(requireActivity(), PremiumActivity.class);
            startActivity(intent);
            requireActivity().overridePendingTransition(R.anim.slide_from_bottom,R.anim.stay_put);
        });

        String rateUsText = "Found the App useful?  Rate Us";

        SpannableString spannableString = new SpannableString(rateUsText);

        // In this text "Rate Us" starts at index 23 and ends at 30, the string's length, so both
        // spans cover the last seven characters.
        int startIndex = rateUsText.indexOf("Rate Us");
        int endIndex = startIndex + "Rate Us".length();

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                String packageName = getActivity().getPackageName();
                // Opens the store page for this app's own package name.
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                startActivity(marketIntent);
            }
        };

        spannableString.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int linkColor = Color.parseColor("#3863FB");
        spannableString.setSpan(new ForegroundColorSpan(linkColor), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Below Android Q the description names the microphone, because requestAudioCapture skips
        // screen capture on those versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            descView.setText("Captioning Mic Audio of your phone.");
        }

        languageButton.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), ModelListActivity.class);
            startActivity(intent);
            requireActivity().overridePendingTransition(R.anim.slide_from_right,R.anim.stay_put);
        });

        translationButton.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), TranslationActivity.class);
            startActivity(intent);
            requireActivity().overridePendingTransition(R.anim.slide_from_right,R.anim.stay_put);
        });

        // The same button also stops captions, because startCaptioning calls stopCaptioning when a
        // service is already running.
        powerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCaptioning();
            }
        });

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to and if the result was successful
        if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
            beginCapture(data);
        }
    }

    /**
     * Sends a start request with the Close extra to each captioning service that is running. Then
     * it shrinks the power button and, 200 ms later, hands the regrow animator to
     * CaptionStopRunnable, which starts it.
     */
    public final void stopCaptioning() {
        // Each service is checked on its own, so if both are running, both get the close request.
        if (isServiceRunning(CaptioningService.class)) {
            Intent serviceIntent = new Intent(getContext(), CaptioningService.class);
            serviceIntent.putExtra("Close", true);
            getContext().startForegroundService(serviceIntent);
        }
        if (isServiceRunning(CaptioningServiceV2.class)) {
            Intent serviceIntent = new Intent(getContext(), CaptioningServiceV2.class);
            serviceIntent.putExtra("Close", true);
            getContext().startForegroundService(serviceIntent);
        }
        // Both animators target the power button. The regrow animator runs only after the shrink
        // has had 200 ms.
        AnimatorSet reduceSizeAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(requireActivity(), R.animator.reduce_size);
        reduceSizeAnimator.setTarget(powerButton);
        AnimatorSet regainSizeAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(requireActivity(), R.animator.regain_size);
        regainSizeAnimator.setTarget(powerButton);

        reduceSizeAnimator.start();

        final Handler handler = new Handler();
        // The handler uses the calling thread's looper, which is the main thread for these
        // click-driven calls.
        handler.postDelayed(new CaptionStopRunnable(this, regainSizeAnimator), 200);
    }

    public final boolean isServiceRunning(Class<?> serviceClazz) {
        // Matches the fully qualified class name against the system's running-service list;
        // Integer.MAX_VALUE asks for the whole list.
        for (ActivityManager.RunningServiceInfo service : ((ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClazz.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The sheet counts as displayed only when every check holds: it is added, not hidden, and
        // has a view that is attached to a window and visible.
        boolean isSheetDisplayed = overlaySheet.isAdded() && !overlaySheet.isHidden() && overlaySheet.getView() != null && overlaySheet.getView().getWindowToken() != null && overlaySheet.getView().getVisibility() == View.VISIBLE;
        if (isSheetDisplayed) {
            overlaySheet.hideSheet();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Capitalizes the stored language for display: "english" becomes "English", and the
        // default "Off" stays "Off". The stored value must not be empty, because substring(0, 1)
        // needs one character.
        String lang = preferences.getString("selected_language", "Off");
        String cap_lang = lang.substring(0, 1).toUpperCase() + lang.substring(1).toLowerCase();
        this.chosenTranslationView.setText(cap_lang);

        this.chosenLanguageView.setText(preferences.getString("active_model_name", "Off"));

        SharedPreferences sharedPref = requireActivity().getApplicationContext().getSharedPreferences("User_Settings", Context.MODE_PRIVATE);
        boolean premStatus = sharedPref.getBoolean("premium", false);

        // Only premium users get the screen matched to a running service on resume; for other
        // users the views keep their current state.
        if (premStatus) {
            if (isServiceRunning(CaptioningService.class) || isServiceRunning(CaptioningServiceV2.class)) {
                setPowerButtonState(View.GONE, R.drawable.power_on);
                setCaptionControlsVisibility(View.VISIBLE);

            } else {
                setPowerButtonState(View.VISIBLE, R.drawable.power);
                setCaptionControlsVisibility(View.GONE);
            }
        }
    }

    /**
     * Every button sets first_time_rating to false, which stops the dialog from opening at view
     * creation. Only submit also sets show_rating to false, which stops ResetStateRunnable from
     * opening the dialog after captions stop.
     */
    public final void showRatingDialog() {

        View dialogView = LayoutInflater.from(requireActivity()).inflate(R.layout.rate_us_dialog, null);

        AlertDialog dialog = new AlertDialog.Builder(requireActivity()).create();
        dialog.setView(dialogView);
        dialogView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefStore.putBoolean("first_time_rating", false);
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefStore.putBoolean("first_time_rating", false);
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefStore.putBoolean("first_time_rating", false);
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefStore.putBoolean("first_time_rating", false);
                SharedPreferences.Editor editor = preferences.edit();

                editor.putBoolean("show_rating", false);

                // Apply the changes asynchronously
                editor.apply();
                // The review flow needs the review info, which the request may not have given yet.
                if (reviewInfo != null) {
                    // If reviewInfo is still null, submit just closes the dialog without starting
                    // a review flow.
                    Task<Void> flow = reviewManager.launchReviewFlow(getActivity(), reviewInfo);
                    flow.addOnCompleteListener(task -> {
                    });
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Gives the title, description, animation and close button the same visibility. The animation
     * is played even when the views are being hidden.
     */
    public final void setCaptionControlsVisibility(int visibility) {
        this.titleOnView.setVisibility(visibility);
        this.descView.setVisibility(visibility);
        this.animationView.setVisibility(visibility);
        this.closeButton.setVisibility(visibility);
        this.animationView.playAnimation();
    }

    /**
     * Gives the home controls one visibility and sets the power button icon; the power button
     * itself always stays visible.
     */
    public final void setPowerButtonState(int visibility, int drawableResource) {
        this.editButton.setVisibility(visibility);
        this.titleView.setVisibility(visibility);
        this.premiumButton.setVisibility(visibility);

        this.translationButton.setVisibility(visibility);
        this.languageButton.setVisibility(visibility);
        this.powerButton.setImageDrawable(ContextCompat.getDrawable(getContext(), drawableResource));
    }

    /**
     * Checks run in this order: a model is chosen, overlay permission is granted, no captioning
     * service is running (otherwise it stops captions instead), microphone permissions are
     * granted, and then whether translation is on. A failed check ends the call with a sheet, a
     * toast or a permission request. A granted permission request calls this method again.
     */
    public final void startCaptioning() {
        String modelSelected = preferences.getString("active_model_name", "Off");
        if (modelSelected != "Off") {
            if (!Settings.canDrawOverlays(getContext())) {
                FragmentManager fragmentManager = getChildFragmentManager();

                // Without overlay permission only the bottom sheet appears, and the user must
                // press the power button again afterwards.
                overlaySheet.show(fragmentManager, overlaySheet.tag);
            } else {
                if (isServiceRunning(CaptioningService.class) || isServiceRunning(CaptioningServiceV2.class)) {
                    stopCaptioning();
                } else {
                    int record_perm = ContextCompat.checkSelfPermission(
                            getActivity().getApplicationContext(),
                            Manifest.permission.RECORD_AUDIO);

                    int fg_perm_status = ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.FOREGROUND_SERVICE_MICROPHONE);
                    // The foreground microphone permission is required only on Android 14
                    // (UPSIDE_DOWN_CAKE) and later, while record audio is required on every
                    // version. If either check fails, both permissions are requested together
                    // under code 1001.
                    if ((fg_perm_status != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) | record_perm != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(
                                new String[]{
                                        Manifest.permission.FOREGROUND_SERVICE_MICROPHONE,
                                        Manifest.permission.RECORD_AUDIO
                                },
                                1001);
                    } else {
                        // Translation is on when selected_language is anything but "Off". The
                        // model must then be downloaded first, and capture starts only from
                        // DownloadSuccessListener.
                        if (!preferences.getString("selected_language", "Off").equals("Off")) {
                            // Uses the first two letters of the active model name, lower-cased, as
                            // the target language and the stored selected_alpha2 code as the
                            // source. The model name needs at least two characters.
                            String target = preferences.getString("active_model_name", "Off").substring(0, 2).toLowerCase(Locale.ROOT);
                            String src = preferences.getString("selected_alpha2", "Off").toLowerCase(Locale.ROOT);
                            final Translator translator =
                                    Translation.getClient(
                                            new TranslatorOptions.Builder()
                                                    .setTargetLanguage(target)
                                                    .setSourceLanguage(src)
                                                    .build());
                            // The dialog is shown before the download starts and is dismissed by
                            // whichever listener fires.
                            ProgressDialogHolder.getInstance().showProgressDialog(getActivity());
                            translator.downloadModelIfNeeded()
                                    .addOnSuccessListener(
                                            new DownloadSuccessListener(this,ProgressDialogHolder.getInstance()))
                                    .addOnFailureListener(
                                            new DownloadFailureListener(this,ProgressDialogHolder.getInstance()));
                            Bundle bundle = new Bundle();
                            bundle.putString("caption_type", "with_translation");
                        } else {
                            // Without translation, capture is requested right away.
                            requestAudioCapture();
                            Bundle bundle = new Bundle();
                            bundle.putString("caption_type", "caption_only");
                        }

                    }
                }
            }
        } else {
            Toast.makeText(requireActivity(), "No Language Chosen, Please choose a language", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * On Android Q and later it asks for screen-capture consent under code 12, unless
     * external_audio is set. Below Q, or with external_audio set, capture begins with no consent
     * result, and CaptionServiceStarter then picks CaptioningServiceV2.
     */
    public final void requestAudioCapture() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (prefStore.getBoolean("external_audio", false) == true) {
                beginCapture(null);
            } else {
                MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getActivity().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 12);
            }
        } else {
            beginCapture(null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1001 matches the permission request in startCaptioning. Only the first grant result
        // is checked, and a grant runs startCaptioning again so that every check repeats.
        if (requestCode == 1001) {
            // Check if the permission is granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCaptioning();
            } else {
                Toast.makeText(getActivity(), "Microphone permission denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shrinks the power button, then 200 ms later posts CaptionStartRunnable with the regrow
     * animator and the capture result, which is null for microphone-only capture.
     */
    public final void beginCapture(Intent data) {
        requireActivity().getApplicationContext().getSharedPreferences("User_Settings", Context.MODE_PRIVATE);
        AnimatorSet reduceSizeAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(requireActivity(), R.animator.reduce_size);
        reduceSizeAnimator.setTarget(powerButton);
        AnimatorSet regainSizeAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(requireActivity(), R.animator.regain_size);
        regainSizeAnimator.setTarget(powerButton);

        reduceSizeAnimator.start();

        final Handler handler = new Handler();
        handler.postDelayed(new CaptionStartRunnable(this, regainSizeAnimator, data), 200);
    }

    public static final int DEFAULT_CODE = 0;
}
