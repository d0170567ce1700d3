/*
 * Supplies the pages of a tab pager for one ad: a comment page and a description page, plus a
 * management page when showManagement is set. Each page is created by passing the stored ad id to
 * that page's newInstance factory. getPageTitle uses the same position switch as getItem, so each
 * tab title matches its page.
 */
package app.ad.detail;

import androidx.fragment.app.Fragment;

import com.dratara.app.ad.PageAdComment;
import com.dratara.app.ad.PageAdDescription;
import com.dratara.app.ad.PageAdManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class AdTabsAdapter extends FragmentStatePagerAdapter {
    // hold the ad id to inject to fragments instances
    public String adId = "";
    /**
     * Read on every getCount, getItem and getPageTitle call, so after changing it the pager needs
     * notifyDataSetChanged before it shows the new page count.
     */
    public boolean showManagement;

    public AdTabsAdapter(FragmentManager fm, String ad, boolean showManagement) {
        super(fm);
        this.adId = ad;
        this.showManagement = showManagement;
    }

    @Override
    public int getCount() {
        // The count must match the switch cases below: 3 gives positions 0 to 2, and 2 gives
        // positions 0 and 1.
        return showManagement ? 3 : 2;
    }

    @Override
    public Fragment getItem(int position) {
        if (showManagement) {
            switch (position) {
                case 0:
                    return PageAdComment.newInstance(adId);
                case 1:
                    return PageAdDescription.newInstance(adId);
                case 2:
                    return PageAdManager.newInstance(adId);
            }
        } else {
            switch (position) {
                case 0:
                    return PageAdComment.newInstance(adId);
                case 1:
                    return PageAdDescription.newInstance(adId);
            }
        }

        // Reached only for a position outside getCount, such as 2 when showManagement is false.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (showManagement) {
            switch (position) {
                case 0:
                    return "نظرات آگهی";
                case 1:
                    return "توضیحات آگهی";
                case 2:
                    return "مدیریت آگهی";
            }
        } else {
            switch (position) {
                case 0:
                    return "نظرات آگهی";
                case 1:
                    return "توضیحات آگهی";
            }
        }
        // This is the same out-of-range fallback as in getItem, so positions past getCount get no
        // title.
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        // -2: no position kept, so pages are recreated on data changes
        return -2;
    }
}
