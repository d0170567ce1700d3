/*
 * Shows a bottom sheet that asks how to pay a given price, either through the Zarinpal row or,
 * when the wallet balance covers the price, through the wallet row. newInstance packs the order
 * type, mode, texts, price, wallet balance and a JSON typeSend string into the argument bundle.
 * onCreate reads them back and parses typeSend into an AdTypeSend with Gson. onCreateView then
 * inflates the layout, chooses which wallet rows show, fills the texts according to the mode and
 * wires both rows. A click on a row reports price, payment type and order type to the listener and
 * then dismisses the sheet.
 */
package com.dratara.app.payment.bottomSheet;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dratara.app.R;
import com.dratara.app.common.Utilities2;
import com.dratara.app.main.pageAds.model.AdTypeSend;

import java.lang.reflect.Type;

public class PaymentBottomSheetDialogFragment extends BottomSheetDialogFragment {

    public RelativeLayout walletNotEnoughLayout;
    public RelativeLayout walletLayout;
    public RelativeLayout zarinpalLayout;

    public Long    price;
    public Long    walletPrice;
    public int     mode;
    public int     orderType;
    public String  typeSend;
    public TextView    titleView;
    public TextView   typeSendView;
    public TextView    commentView;
    public TextView    dataTwoView;
    public TextView    priceView;
    public ImageView   iconView;
    public TextView    walletPriceView;
    public TextView    stayWalletPriceView;
    public TextView    walletNotEnoughPriceView;

    public String title;
    public String comment;
    public String dataOne;
    public String dataTwo;
    public AdTypeSend adTypeSend;

    public PaymentBottomSheetDialogFragment() {
    }
    /**
     * Held only in this field, not in the argument bundle. newInstance sets it; after recreation
     * it is null and an option click only dismisses the sheet.
     */
    public PaymentSelectionListener listener;

    public static PaymentBottomSheetDialogFragment newInstance(int orderType, int mode,String title,String comment,String dataOne,String dataTow,Long price,String typeSend,Long walletPrice,PaymentSelectionListener listener) {
        Bundle args = new Bundle();
        // Each key written here must match the one read in onCreate; note that orderTypes, dataTow
        // and priceWallet differ from the parameter and field names.
        args.putInt("orderTypes", orderType);
        args.putInt("mode", mode);
        args.putInt("mode", mode);
        args.putString("title",title);
        args.putString("comment",comment);
        args.putString("dataOne",dataOne);
        args.putString("dataTow",dataTow);
        // putLong takes a primitive, so a null price or walletPrice throws NullPointerException
        // while the bundle is being built.
        args.putLong("price",price);
        args.putString("typeSend",typeSend);
        args.putLong("priceWallet",walletPrice);

        PaymentBottomSheetDialogFragment fragment = new PaymentBottomSheetDialogFragment();
        fragment.listener = listener;
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is a process-wide AppCompat switch, not one limited to this sheet.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Without arguments every field keeps its default, so price and walletPrice stay null and
        // the unboxing comparison in onCreateView throws.
        if (getArguments() != null) {
            orderType = getArguments().getInt("orderTypes");
            mode = getArguments().getInt("mode");
            title = getArguments().getString("title");
            comment = getArguments().getString("comment");
            dataOne = getArguments().getString("dataOne");
            dataTwo = getArguments().getString("dataTow");
            // getLong returns 0 for a missing key, so a bundle built elsewhere without these keys
            // yields a zero price and balance.
            price = getArguments().getLong("price");
            walletPrice = getArguments().getLong("priceWallet");
            typeSend = getArguments().getString("typeSend");

            Type type=new TypeToken<AdTypeSend>(){}.getType();
            // Gson returns null for a null typeSend string, which leaves adTypeSend null; mode 1
            // dereferences it, so in that mode typeSend must hold valid JSON.
            adTypeSend=new Gson().fromJson(typeSend, type);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The supplied inflater and container are not used; the layout is inflated from the
        // fragment's context with no parent.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.payment_bottom_sheet,
                null, false);

        titleView       = view.findViewById(R.id.TV_paymentBottomSheet_title);
        iconView        = view.findViewById(R.id.im_payment_icon);
        dataTwoView     = view.findViewById(R.id.TV_paymentBottomSheet_towData);
        commentView     = view.findViewById(R.id.TV_paymentBottomSheet_comment);
        priceView       = view.findViewById(R.id.TV_paymentBottomSheet_price);
        zarinpalLayout  = view.findViewById(R.id.Rl_paymentBottomSheet_zarinpal);
        walletLayout    = view.findViewById(R.id.Rl_paymentBottomSheet_wallet);
        walletPriceView = view.findViewById(R.id.tv_paymentBottomSheet_priceWallet);
        stayWalletPriceView = view.findViewById(R.id.tv_paymentBottomSheet_priceStayWallet);
        walletNotEnoughLayout = view.findViewById(R.id.Rl_paymentBottomSheet_walletNotEnough);
        walletNotEnoughPriceView = view.findViewById(R.id.tv_paymentBottomSheet_priceWalletNotEnough);
        typeSendView          = view.findViewById(R.id.TV_paymentBottomSheet_nameTypeSend);



        // Only a balance that is positive and at least the price shows the wallet row: for
        // example, walletPrice 500 and price 300 show it, while 200 and 300 hide it. The
        // not-enough row ends GONE on every path.
        if (walletPrice > 0) {
            if(walletPrice>=price){
                walletNotEnoughLayout.setVisibility(View.GONE);
                walletLayout.setVisibility(View.VISIBLE);
            }
            else {
                walletLayout.setVisibility(View.GONE);
                walletNotEnoughLayout.setVisibility(View.GONE);
            }

        } else{
            walletLayout.setVisibility(View.GONE);
            walletNotEnoughLayout.setVisibility(View.GONE);
        }

        // 1: ad reservation, 2: ad state change, 3: panel purchase
        switch (mode) {
            case 1: {
                titleView.setText(
                        String.format(getResources().getString(R.string.label_title_reserve_pay),
                                Utilities2.appendSpaceBothSides(title)));
                iconView.setBackground(getResources().getDrawable(R.drawable.advertising_icon));
                dataTwoView.setVisibility(View.VISIBLE);
                // Here dataOne and dataTwo are padded with spaces inline, and a null value turns
                // into the text "null" through string concatenation.
                dataTwoView.setText(String.format(getResources().getString(R.string.label_date_reserve_ad),
                        " " + dataOne + " "," " + dataTwo + " "));
                commentView.setVisibility(View.VISIBLE);
                commentView.setText(
                        String.format(getResources().getString(R.string.label_numberDay_reserve_Ad),
                        Utilities2.appendSpaceBothSides(comment)));
                typeSendView.setVisibility(View.VISIBLE);
                // Needs a non-null adTypeSend; its title and price are joined with " : " and the
                // price is formatted with the show_unit string.
                typeSendView.setText(Utilities2.appendSpaceBothSides(adTypeSend.getTypeSendTitle()) +" : "+
                String.format(getResources().getString(R.string.show_unit),
                        Utilities2.getFaNum(String.valueOf(adTypeSend.getTypeSendPrice()))));
                break;
            }
            case 2: {
                titleView.setText(
                        String.format(getResources().getString(R.string.label_title_changeState_pay),
                        Utilities2.appendSpaceBothSides(title)));
                iconView.setBackground(getResources().getDrawable(R.drawable.advertising_icon));
                commentView.setVisibility(View.GONE);
                typeSendView.setVisibility(View.GONE);
                dataTwoView.setVisibility(View.VISIBLE);
                // Unlike case 1, this passes dataOne and dataTwo to the format without any
                // padding.
                dataTwoView.setText(String.format(getResources().getString(R.string.label_show_changeState_ad),dataOne,dataTwo));
                break;
            }
            case 3: {
                dataTwoView.setVisibility(View.GONE);
                typeSendView.setVisibility(View.GONE);
                titleView.setText(
                        String.format(getResources().getString(R.string.label_title_panel_pay),
                        Utilities2.appendSpaceBothSides(title)));
                iconView.setBackground(getResources().getDrawable(R.drawable.panel_icon));
                commentView.setVisibility(View.VISIBLE);
                commentView.setText(
                        String.format(getResources().getString(R.string.label_commission_panel_pay),
                        Utilities2.appendSpaceBothSides(comment)));
                break;
            }
        }

        // Each amount is turned into its decimal string, passed through Utilities2.getFaNum, and
        // then formatted with the show_unit resource.
        priceView.setText(String.format(getResources().getString(R.string.show_unit),
                Utilities2.getFaNum(String.valueOf(price))));

        walletPriceView.setText(String.format(getResources().getString(R.string.show_unit),
                Utilities2.getFaNum(String.valueOf(walletPrice))));

        // The not-enough row shows the full balance, not the shortfall.
        walletNotEnoughPriceView.setText(String.format(getResources().getString(R.string.show_unit),
                Utilities2.getFaNum(String.valueOf(walletPrice))));

        // Shows the balance left after paying: 500 and 300 give 200. It is computed even when the
        // wallet row is hidden, and in that case it can be negative, as 200 and 300 give -100.
        stayWalletPriceView.setText(String.format(getResources().getString(R.string.show_unit),
                Utilities2.getFaNum(String.valueOf(walletPrice - price))));

        // Reports pType 1 for this row; the listener receives the fragment itself, so it can act
        // on the sheet before dismiss runs.
        zarinpalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPaymentSelected(price,1, orderType,PaymentBottomSheetDialogFragment.this);
                }
                // Dismisses whether or not a listener is set, so the sheet always closes on a
                // click.
                dismiss();
            }
        });

        walletLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports pType 0 with the same price and orderType that the Zarinpal row
                    // sends.
                    listener.onPaymentSelected(price,0, orderType, PaymentBottomSheetDialogFragment.this);
                }
                dismiss();
            }
        });

        return view;
    }


    // pType: 1 for the Zarinpal gateway, 0 for the wallet
    public interface PaymentSelectionListener {
        void onPaymentSelected(Long price, int pType, int orderType, PaymentBottomSheetDialogFragment dialogFragment);
    }
}
