/*
 * Builds a SweetAlertDialog titled label_loadingChangeStateAd with a green progress bar, stores it
 * in the fragment's dialogTwo and shows it. MyAdsLoadCallback dismisses that same dialogTwo, so
 * this must run first.
 */
package app.myads.callbacks;

import cn.pedant.SweetAlert.ProgressHelper;
import cn.pedant.SweetAlert.SweetAlertDialog;

import android.graphics.Color;

import com.dratara.app.R;
import com.dratara.app.myAds.PageMyAdsFragment;

public class ChangeStateProgressRunnable implements Runnable
{
    public final PageMyAdsFragment fragment;

    public ChangeStateProgressRunnable(PageMyAdsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        fragment.dialogTwo = new SweetAlertDialog(fragment.getActivity(), 5);
        ProgressHelper progressHelper = fragment.dialogTwo.getProgressHelper();
        progressHelper.setBarColor(Color.parseColor("#A5DC86"));
        fragment.dialogTwo.setTitleText(fragment.getString(R.string.label_loadingChangeStateAd));
        // Cancelable, so the user can close it with back, but the later dismiss call still targets
        // it.
        fragment.dialogTwo.setCancelable(true);
        fragment.dialogTwo.show();
    }
}
