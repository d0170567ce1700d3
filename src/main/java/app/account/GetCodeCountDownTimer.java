/*
 * Drives the countdown on the code-request screen. Each tick writes the remaining whole seconds
 * into the timer view, and when time runs out the retry view gets its get-code label back and is
 * enabled again.
 */
package app.account;

import android.os.CountDownTimer;

import app.binding.BindingAdapters;
import app.common.TextUtils2;

import com.dratara.app.R;
import com.dratara.app.account.GetCode;

public class GetCodeCountDownTimer extends CountDownTimer {
    public final GetCode code;

    public GetCodeCountDownTimer(GetCode code, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.code = code;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 4999 ms left shows as 4 and the last second
        // before finishing shows as 0.
        BindingAdapters.setFormattedText(
                code.getResources().getString(R.string.label_second),
                new Object[]{TextUtils2.formatNumber(String.valueOf(millisUntilFinished / 1000L))},
                code.timerView
        );
    }

    @Override
    public void onFinish() {
        code.retryView.setText(code.getResources().getString(R.string.label_bt_getCode));
        code.retryView.setEnabled(true);
    }
}
