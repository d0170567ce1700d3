/*
 * Bottom sheet that reads a payment amount, checks it against an upper limit given at creation,
 * and asks the wallet service to pay that amount. newInstance puts the limit into the fragment
 * arguments, and onCreate reads it back into topPrice. onCreateView builds the view, colors the
 * window background, expands the sheet once it is shown and wires the submit button. The submit
 * path casts the host to MyWalletActivity and uses that activity's loading layout, network check,
 * balance service and session token, so the sheet works only when shown from that activity.
 */
package com.dratara.app.myWallet.bottomSheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.myWallet.MyWalletActivity;
import com.dratara.app.utility.CheckNetworkActivity;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.wallet.BalanceCallback;
import app.wallet.WalletApiHolder;
import app.shared.core.wallet.WalletPaymentCallback;

public class PayBottomSheet extends BottomSheetDialogFragment {
    //region field
    public View dialogView;
    /**
     * Set only by newInstance and not stored in the arguments, so a fragment the system recreates
     * from saved state has it null.
     */
    public PaymentCallback callback;
    /**
     * Upper limit for the amount; read from the arguments in onCreate, and left null if there are
     * none.
     */
    public Long topPrice;
    public Button submitButton;
    public AppCompatEditText priceInput;
    //endregion

    public interface PaymentCallback {

    }

    public static PayBottomSheet newInstance(Long topPrice, PaymentCallback callback) {
        Bundle args = new Bundle();
        // putLong unboxes topPrice, so the factory needs a non-null limit.
        args.putLong("topPrice", topPrice);
        PayBottomSheet paymentBottomSheetDialogFragment = new PayBottomSheet();
        paymentBottomSheetDialogFragment.callback = callback;
        paymentBottomSheetDialogFragment.setArguments(args);
        return paymentBottomSheetDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        if (getArguments() != null) {
            // The default 0 applies only when the key is absent; newInstance always sets it.
            topPrice = getArguments().getLong("topPrice", 0);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final LayoutInflater inflaterContext = LayoutInflater.from(getContext());
        dialogView = inflaterContext.inflate(R.layout.dialog_payment, null, false);
        // On API 27 and above the window background becomes two layers: an empty GradientDrawable
        // with no color, which draws nothing, and a white rectangle pushed down by the full
        // display height. With heightPixels 2000, the white layer starts 2000 px from the window
        // top, so only window area past the reported display height turns white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            Window window = ((Dialog)getDialog()).getWindow();
            if (window != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(metrics);

                GradientDrawable dimDrawable = new GradientDrawable();

                // Create a new gradient color
                GradientDrawable navigationBarDrawable = new GradientDrawable();
                navigationBarDrawable.setShape(GradientDrawable.RECTANGLE);
                navigationBarDrawable.setColor(Color.WHITE);

                Drawable[] layers = {dimDrawable, navigationBarDrawable};

                LayerDrawable windowBackground = new LayerDrawable(layers);
                windowBackground.setLayerInsetTop(1, metrics.heightPixels);
                window.setBackgroundDrawable(windowBackground);
            }
        }

        ((Dialog)getDialog()).setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog dialog2 = (BottomSheetDialog) dialog;
                // design_bottom_sheet is the Material library's id for the container that holds
                // the sheet content inside a BottomSheetDialog.
                FrameLayout bottomSheet = dialog2.findViewById(R.id.design_bottom_sheet);

                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                // Expands on every show, so the sheet opens at full height instead of its peek
                // height.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        priceInput = dialogView.findViewById(R.id.et_dialogPayment_price);
        submitButton = dialogView.findViewById(R.id.BT_dialogPayment_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: empty text, then below one (both show enterAmount), then above
                // the limit (notEnough). An amount equal to topPrice is accepted.
                if (!priceInput.getText().toString().isEmpty()) {
                    // The zero test truncates to long, so "1.5" passes it. The limit test below
                    // compares the untruncated value, so with topPrice 100 an entry of "100.4"
                    // gets notEnough.
                    if ((long) Double.parseDouble(priceInput.getText().toString()) != 0) {
                        if (Double.parseDouble(priceInput.getText().toString()) <= topPrice) {
                            PayBottomSheet sheet = PayBottomSheet.this;
                            PaymentCallback paymentCallback = sheet.callback;
                            double price = Double.parseDouble(sheet.priceInput.getText().toString());
                            // The callback is always the wallet screen's listener; pay from the wallet directly
                            MyWalletActivity activity = (MyWalletActivity) requireActivity();
                            activity.loadingLayout.setVisibility(View.VISIBLE);
                            // Offline this opens the network screen, and the payment request below
                            // is not sent.
                            if (!MyApp.networkChecker.isConnected(activity)) {
                                activity.startActivity(new Intent(activity, CheckNetworkActivity.class));
                                activity.loadingLayout.setVisibility(View.GONE);
                                return;
                            }
                            WalletApiHolder walletApi = activity.balanceService;
                            String token = activity.userSession.getToken();
                            // The amount sent is truncated toward zero: an entry of "120.9" pays
                            // 120.
                            Long amount = (long) price;
                            // The request is queued asynchronously, and its response goes to
                            // WalletPaymentCallback, which is given the activity twice and this
                            // sheet.
                            walletApi.service.payFromWallet(token, amount).enqueue(new WalletPaymentCallback(activity, activity, sheet));
                        } else
                            Toast.makeText(getContext(), getString(R.string.label_notEnough), Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(getContext(), getString(R.string.label_enterAmount), Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(getContext(), getString(R.string.label_enterAmount), Toast.LENGTH_SHORT).show();
            }
        });

        return dialogView;
    }
}
