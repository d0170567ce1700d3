/*
 * Builds the edit-ad wizard's step pages, creating a new fragment each time getItem is asked.
 * Outside debug mode there are five pages and every position from 2 up is shifted by one, so
 * CollateralEditAdFragment is never reached; in debug mode all six steps appear in order.
 */
package app.ads.form.list;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dratara.app.MyApp;
import com.dratara.app.ad.adAd.edit.steps.CollateralEditAdFragment;
import com.dratara.app.ad.adAd.edit.steps.ImagesEditAdFragment;
import com.dratara.app.ad.adAd.edit.steps.LocationEditAdFragment;
import com.dratara.app.ad.adAd.edit.steps.PriceEditAdFragment;
import com.dratara.app.ad.adAd.edit.steps.SpecificationsEditAdFragment;
import com.dratara.app.ad.adAd.edit.steps.TypeSendEditAdFragment;

/**
 * Pages of the edit-ad wizard, in the same reverse order as CreateAdPagerAdapter.
 */
public class StepsPagerAdapter extends FragmentStatePagerAdapter {

    public StepsPagerAdapter(FragmentManager fm) {
        // Only the visible page is resumed; the state adapter may destroy off-screen pages and
        // rebuild them later through getItem.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        // Example outside debug mode: position 2 becomes 3 (location), and position 4 becomes 5,
        // which falls to the default case (specifications).
        if (!MyApp.debugMode && position >= 2)
            position++;
        switch (position) {
            case 0:
                return new PriceEditAdFragment();
            case 1:
                return new TypeSendEditAdFragment();
            case 2:
                return new CollateralEditAdFragment();
            case 3:
                return new LocationEditAdFragment();
            case 4:
                return new ImagesEditAdFragment();
            default:
                return new SpecificationsEditAdFragment();
        }
    }

    @Override
    public int getCount() {
        return MyApp.debugMode ? 6 : 5;
    }
}
