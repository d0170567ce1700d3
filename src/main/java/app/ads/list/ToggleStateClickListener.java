/*
 * Asks the user to confirm switching an approved ad between enabled and disabled. onClick reduces
 * the ad's nullable approval and activity flags to a state code. For an ad that is not approved it
 * shows a toast. Otherwise it opens a dialog naming the current and the next state, whose confirm
 * button runs ChangeAdStateConfirmListener for the ad and whose cancel button runs
 * DismissOnlyListenerC.
 */
package app.ads.list;

import cn.pedant.SweetAlert.SweetAlertDialog;

import android.view.View;
import android.widget.Toast;

import com.dratara.app.R;
import app.myads.callbacks.ChangeAdStateConfirmListener;
import app.myads.callbacks.DismissOnlyListenerC;
import app.common.TextUtils2;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.myAds.AdsAdapterListener;

public class ToggleStateClickListener implements View.OnClickListener {

    public final AdsModel ad;
    public final MyAdsAdapter.MyAdsViewHolder viewHolder;

    public ToggleStateClickListener(MyAdsAdapter.MyAdsViewHolder viewHolder, AdsModel ad) {
        this.viewHolder = viewHolder;
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        AdsAdapterListener listener = (AdsAdapterListener) viewHolder.adapter.host;
        String currentState = null;
        // 0: not approved, 1: active, 2: inactive
        int state;
        // Null approval counts as not approved, and an approved ad with null activity counts as
        // inactive, matching the waiting and disable labels the adapter draws; e.g. approve TRUE
        // with active null gives state 2.
        if (ad.isApprove() != null) {
            if (ad.isApprove()) {
                if (ad.isActive() != null) {
                    if (ad.isActive()) {
                        state = 1;
                    } else {
                        state = 2;
                    }
                } else {
                    state = 2;
                }
            } else {
                state = 0;
            }
        } else {
            state = 0;
        }
        // Here state is 1 or 2, and the two strings fill the question's placeholders in order,
        // current then next; state 1 gives enable then disable.
        if (state != 0) {
            String nextState;
            if (state == 1) {
                currentState = listener.fragment.getString(R.string.msg_state_enable);
                nextState = listener.fragment.getString(R.string.msg_state_disable);
            } else if (state == 2) {
                currentState = listener.fragment.getString(R.string.msg_state_disable);
                nextState = listener.fragment.getString(R.string.msg_state_enable);
            } else {
                nextState = null;
            }
            SweetAlertDialog dialog = new SweetAlertDialog(listener.fragment.getActivity(), 3);
            dialog.setTitleText(listener.fragment.getString(R.string.label_pageAd_changeState));
            dialog.setContentText(TextUtils2.formatText(String.format(listener.fragment.getString(R.string.label_question_show_changeState_ad), currentState,
                    nextState)));
            dialog.setConfirmText(listener.fragment.getString(R.string.label_yes));
            dialog.setCancelText(listener.fragment.getString(R.string.label_no));
            dialog.setConfirmClickListener(new ChangeAdStateConfirmListener(listener, ad));
            dialog.setCancelClickListener(new DismissOnlyListenerC(listener));
            dialog.show();
        } else {
            // Waiting and rejected ads both end here, with a short toast and no dialog.
            Toast.makeText(listener.fragment.getActivity(), listener.fragment.getString(R.string.msg_notConfirmationAD), Toast.LENGTH_SHORT).show();
        }
    }
}
