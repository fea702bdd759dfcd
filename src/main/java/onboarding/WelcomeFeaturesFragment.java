package onboarding;

import androidx.fragment.app.Fragment;

import com.tools.livecaptions.R;

/** A page of the welcome pager. */
public class WelcomeFeaturesFragment extends Fragment {

    public WelcomeFeaturesFragment() {
        super(R.layout.fragment_welcome_features);
    }
}
