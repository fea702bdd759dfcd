/*
 * Runs a three-page onboarding flow that the user swipes through, with a dots indicator and a
 * get-started button. onCreate creates the page fragments and hands them to the pager adapter. A
 * page-change callback shows the button only on the last page, and back steps to the previous page
 * until the first page is reached. Pressing the button opens PremiumActivity and finishes this
 * activity.
 */
package com.tools.livecaptions.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.tools.livecaptions.PremiumActivity;
import com.tools.livecaptions.R;

import java.util.ArrayList;

import onboarding.WelcomeFeaturesFragment;
import onboarding.WelcomeFinalFragment;
import onboarding.WelcomeIntroFragment;

public class WelcomeActivity extends AppCompatActivity {

    public ViewPager2 viewPager;
    public DotsIndicator dotsIndicator;
    public Button getStartedButton;

    @Override
    public void onBackPressed() {
        // If not on the first page, navigate to the previous page
        if (viewPager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            // For example, back on index 2 moves to index 1; only on index 0 does the default
            // handling close the activity.
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    public final class WelcomePagerAdapter extends FragmentStateAdapter {
        /**
         * Pages in display order, filled in onCreate before setAdapter, because getItemCount reads
         * the size of this list.
         */
        public final ArrayList<Fragment> pages = new ArrayList<>();

        public WelcomePagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Returns the stored instance for the index instead of creating a new fragment.
            return pages.get(position);
        }

        @Override
        public int getItemCount() {
            return pages.size();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_welcome);

        viewPager = findViewById(R.id.viewpager);
        dotsIndicator = findViewById(R.id.dots_indicator);
        getStartedButton = findViewById(R.id.get_started);

        final WelcomePagerAdapter pagerAdapter = new WelcomePagerAdapter(getSupportFragmentManager(), getLifecycle());
        pagerAdapter.pages.add(new WelcomeIntroFragment());
        pagerAdapter.pages.add(new WelcomeFeaturesFragment());
        pagerAdapter.pages.add(new WelcomeFinalFragment());
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewPager.setAdapter(pagerAdapter);
        dotsIndicator.setViewPager2(viewPager);

        getStartedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(WelcomeActivity.this, PremiumActivity.class));
                // finish() takes the onboarding off the back stack, so back from PremiumActivity
                // does not return here.
                finish();
            }
        });

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // With three pages the last index is 2, so the button is visible only there and
                // invisible, though still taking up space, on the other pages.
                int finalPageIndex = pagerAdapter.getItemCount() - 1;
                getStartedButton.setVisibility(position == finalPageIndex ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }
}
