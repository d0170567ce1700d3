/*
 * Maps a pager position to a new step fragment, and gives a page count that matches. Outside debug
 * mode, positions from the second page on skip the collateral case.
 */
package com.dratara.app.ads.form.list;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dratara.app.MyApp;
import com.dratara.app.ad.adAd.steps.CollateralAdFragment;
import com.dratara.app.ad.adAd.steps.ImagesAdFragment;
import com.dratara.app.ad.adAd.steps.LocationAdFragment;
import com.dratara.app.ad.adAd.steps.PriceAdFragment;
import com.dratara.app.ad.adAd.steps.SpecificationsAdFragment;
import com.dratara.app.ad.adAd.steps.TypeSendAdFragment;

/**
 * Pages of the create-ad wizard in reverse step order (page 0 is the last step, price); the
 * collateral step exists only in debug mode, as CreateAdFragment's step strip expects.
 */
public class CreateAdPagerAdapter extends FragmentStatePagerAdapter {

    public CreateAdPagerAdapter(FragmentManager fm) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed; the
        // neighbouring pages the pager keeps stay merely started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        // Outside debug mode, positions 2 and up move one case further, past collateral: 2 becomes
        // 3 (location), 3 becomes 4 (images) and 4 becomes 5, which falls to default
        // (specifications).
        if (!MyApp.debugMode && position >= 2)
            position++;
        switch (position) {
            case 0:
                return new PriceAdFragment();
            case 1:
                return new TypeSendAdFragment();
            case 2:
                return new CollateralAdFragment();
            case 3:
                return new LocationAdFragment();
            case 4:
                return new ImagesAdFragment();
            default:
                return new SpecificationsAdFragment();
        }
    }

    @Override
    public int getCount() {
        // This must agree with the shift in getItem. Five pages cover positions 0 to 4, which
        // reach cases 0, 1, 3, 4 and 5.
        return MyApp.debugMode ? 6 : 5;
    }
}
