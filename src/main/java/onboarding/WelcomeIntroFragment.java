package onboarding;

import androidx.fragment.app.Fragment;

import com.tools.livecaptions.R;

/** A page of the welcome pager. */
public class WelcomeIntroFragment extends Fragment {

    public WelcomeIntroFragment() {
        super(R.layout.fragment_welcome_intro);
    }
}
