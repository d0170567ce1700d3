/*
 * Builds a SweetAlertDialog titled label_loadingDeleteAd with a green progress bar, stores it in
 * the fragment's dialogOne, replacing any dialog kept there, and shows it.
 */
package app.myads.callbacks;

import cn.pedant.SweetAlert.ProgressHelper;
import cn.pedant.SweetAlert.SweetAlertDialog;

import android.graphics.Color;

import com.dratara.app.R;
import com.dratara.app.myAds.PageMyAdsFragment;

public class DeleteAdProgressRunnable implements Runnable
{
    public final PageMyAdsFragment fragment;

    public DeleteAdProgressRunnable(PageMyAdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        fragment.dialogOne = new SweetAlertDialog(this.fragment.getActivity(), 5);
        ProgressHelper progressHelper = fragment.dialogOne.getProgressHelper();
        progressHelper.setBarColor(Color.parseColor("#A5DC86"));
        fragment.dialogOne.setTitleText(fragment.getString(R.string.label_loadingDeleteAd));
        // Cancelable, so the user can close it with back before any later dismiss.
        fragment.dialogOne.setCancelable(true);
        fragment.dialogOne.show();
    }
}
