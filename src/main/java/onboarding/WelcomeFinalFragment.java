package onboarding;

import androidx.fragment.app.Fragment;

import com.tools.livecaptions.R;

/** A page of the welcome pager. */
public class WelcomeFinalFragment extends Fragment {

    public WelcomeFinalFragment() {
        super(R.layout.fragment_welcome_final);
    }
}
