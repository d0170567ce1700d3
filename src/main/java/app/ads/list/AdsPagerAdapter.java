/*
 * Supplies ManageAdActivity's tab pages and titles; the title array fixes the page count, and
 * getItem maps each index to a new list fragment.
 */
package app.ads.list;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dratara.app.myAds.PageMyAdsFragment;
import com.dratara.app.myAds.PageMyAdsReservationFragment;
import com.dratara.app.myAds.PageSaveAdsFragment;

/**
 * The three tabs of ManageAdActivity: my reservations, my ads (the one it opens on, item 1) and saved ads.
 */
public class AdsPagerAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"My reservations", "My ads", "Saved"};

    public AdsPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new PageMyAdsReservationFragment();
        } else if (position == 1) {
            return new PageMyAdsFragment();
        }
        // Every position other than 0 and 1 falls through here, so index 2 gives the saved-ads
        // page.
        return new PageSaveAdsFragment();
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position must lie within 0 to 2; any other index throws ArrayIndexOutOfBoundsException.
        return TITLES[position];
    }
}
