/*
 * Shows the user's wallet screen: a two-sided card with the balance on the front and the stored
 * bank account (IBAN, bank name, holder name) on the back, above a list of transactions. onCreate
 * binds the views, wires the click handlers and starts fetchBalance. fetchBalance requests the
 * balance and, only once that succeeds, the transactions, handing the balance and an optional pay
 * sheet to PayResultCallback. updateCards fills both card faces from a balance and the session's
 * user and then hides the loading overlay that fetchBalance shows. The fields are public, and the
 * static helpers read them through the activity passed in.
 */
package com.dratara.app.myWallet;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import androidx.core.content.res.ResourcesCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Response;

import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.account.model.UserModel;
import com.dratara.app.myWallet.bottomSheet.PayBottomSheet;
import com.dratara.app.myWallet.model.MyBalanceModel;
import com.dratara.app.utility.CheckNetworkActivity;

import androidx.appcompat.app.AppCompatDelegate;

import app.update.UpdateActivity;
import app.common.SessionManager;
import app.common.TextUtils2;
import app.network.api.ApiCallback;
import app.wallet.PayResultCallback;
import app.wallet.WalletApiHolder;
import app.wallet.WalletCloseClickListener;
import app.wallet.WalletPayClickListener;
import app.wallet.WalletTransactionHandler;
import app.wallet.transaction.TransactionAdapter;

/**
 * flipCard needs frontAnimator and backAnimator, which onCreate loads only after it has started
 * the first fetch.
 */
public class MyWalletActivity extends UpdateActivity {


    @Override
    public int getLayoutResId() {
        return R.id.coordinator_myWalletActivity;
    }

    public long lastRefreshTime;

    /**
     * Bound once in onCreate; fetchBalance and updateCards write to these views, so neither may
     * run before the views are found.
     */
    public Button       checkoutButton;
    public TextView     balanceText;
    public TextView     goldBalanceText;
    public TextView     bankNameText;
    public TextView     shabaNumberText;
    public TextView     bankUserText;
    public RecyclerView transactionList;
    public RelativeLayout backCardLayout;
    public LinearLayout emptyTransactionLayout;
    public RelativeLayout loadingLayout;

    public TransactionAdapter  transactionAdapter;

    /**
     * Supplies the auth token sent with both wallet requests and the user shown on the back card.
     */
    public SessionManager userSession;

    public View backCard;
    public View frontCard;
    public AnimatorSet frontAnimator;
    public AnimatorSet backAnimator;
    /**
     * True while the back face is the one shown; flipCard toggles it after starting the animators,
     * so the next call runs the reverse pair.
     */
    public boolean isFlipped = false;

    /**
     * Holds the service used for both getBalance and getTransactions; created once in onCreate.
     */
    public WalletApiHolder balanceService;

    /**
     * Reuses the same two animators in both directions by swapping their targets: frontAnimator
     * (out_animation) runs on the face being hidden and backAnimator (in_animation) on the face
     * being revealed. Example: the first call hides frontCard, reveals backCard and sets isFlipped
     * true; the second hides backCard, reveals frontCard and sets it false.
     */
    public void flipCard(View container) {
        if (!isFlipped) {
            frontAnimator.setTarget(frontCard);
            backAnimator.setTarget(backCard);
            frontAnimator.start();
            backAnimator.start();
            isFlipped = true;
        } else {
            frontAnimator.setTarget(backCard);
            backAnimator.setTarget(frontCard);
            frontAnimator.start();
            backAnimator.start();
            isFlipped = false;
        }
    }

    /**
     * Refreshes the balance and transactions before the pay sheet is used, passing the sheet
     * through so the result callback receives it; nothing is shown here directly.
     */
    public static void showPaySheet(MyWalletActivity activity, PayBottomSheet bottomSheetDialog) {
        activity.fetchBalance(bottomSheetDialog);
    }

    /**
     * Chains two requests, so the balance and the transactions reach PayResultCallback together.
     * bottomSheetDialog is null for the first load from onCreate and is handed on unchanged. The
     * loading overlay is shown first and hidden again on each early exit and on a failed balance
     * response.
     */
    public final void fetchBalance(PayBottomSheet bottomSheetDialog) {
        loadingLayout.setVisibility(View.VISIBLE);
        // Opening the network screen ends this method, so the balance request below is
        // not sent.
        if (!MyApp.networkChecker.isNetworkAvailable(this)) {
            startActivity(new Intent(this, CheckNetworkActivity.class));
            loadingLayout.setVisibility(View.GONE);
            return;
        }
        // The session token authorizes the request. Only onResponse is overridden here, so a call
        // that fails without a response is left to ApiCallback, which receives this activity.
        balanceService.service.getBalance(userSession.getToken()).enqueue(new ApiCallback<MyBalanceModel>(this) {
            @Override
            public void onResponse(Call<MyBalanceModel> call, Response<MyBalanceModel> response) {
                // A successful status with an empty body is handled the same way as a failed
                // status.
                if (response.isSuccessful() && response.body() != null) {
                    Long balance = response.body().getBalance();
                    // The balance is shown once the transactions have been loaded as well
                    loadingLayout.setVisibility(View.VISIBLE);
                    // Checked again because time has passed since the first check while the
                    // balance call was in flight.
                    if (!MyApp.networkChecker.isNetworkAvailable(MyWalletActivity.this)) {
                        startActivity(new Intent(MyWalletActivity.this, CheckNetworkActivity.class));
                        loadingLayout.setVisibility(View.GONE);
                        return;
                    }
                    // The balance from the first response travels inside this callback, so the
                    // transaction result can be paired with it without a second balance request.
                    balanceService.service.getTransactions(userSession.getToken()).enqueue(
                            new PayResultCallback(MyWalletActivity.this, MyWalletActivity.this, balance, bottomSheetDialog));
                } else {
                    // Hidden here because no later step runs on this path to hide it.
                    loadingLayout.setVisibility(View.GONE);
                    Toast.makeText(MyWalletActivity.this, getResources().getString(R.string.error_response), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Fills the front card with the formatted balance and the back card with the user's IBAN, bank
     * and name, then hides the loading overlay. When the session has no user, the back card is
     * left untouched. When the user has no IBAN, the bank name and tint keep their earlier values,
     * but the holder name is still set.
     */
    public static void updateCards(final MyWalletActivity activity, final Long balance) {
        // The number is formatted by TextUtils2, put into the show_unit pattern, and that result
        // is put into label_myBalance. For example, a balance of 250000 becomes the string
        // "250000" before formatNumber and is then wrapped twice.
        activity.balanceText.setText(String.format(
                activity.getResources().getString(R.string.label_myBalance),
                String.format(activity.getResources().getString(R.string.show_unit), TextUtils2.formatNumber(String.valueOf(balance)))
        ));
        if (activity.userSession.getUser() != null) {
            UserModel user = activity.userSession.getUser();
            if (user != null) {
                String name = user.getFirstName();
                String family = user.getLastName();
                if (user.getIBAN() != null) {

                    // The stored IBAN is shown after "IR "; a value stored with its "IR" prefix, as
                    // the app saves it, is shown without that prefix after it.
                    activity.shabaNumberText.setText(TextUtils2.formatText("IR " + (user.getIBAN().contains("IR") ? user.getIBAN().substring(2) : user.getIBAN())));

                    // All whitespace is removed before normalizing, so an IBAN typed in groups
                    // yields the same code as one typed without spaces.
                    String cardNumberCleaned = TextUtils2.normalizeIban(user.getIBAN().trim().replaceAll("\\s", ""));
                    // At least six characters are required. A cleaned value of five or fewer gets
                    // the generic bank label and blue tint, the same result as an unknown code.
                    if (cardNumberCleaned.length() > 5) {
                        // The bank is identified by the code that follows the check digits
                        switch (cardNumberCleaned.substring(2, 5).trim()) {
                            case "055": {
                                activity.bankNameText.setText(R.string.label_bank_eqtesadnovin);
                                activity.backCardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(activity.getResources(), R.color.colorEqtesadnovin, null), PorterDuff.Mode.SRC_ATOP);
                                break;
                            }
                            case "054": {
                                activity.bankNameText.setText(R.string.label_bank_parsian);
                                activity.backCardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(activity.getResources(), R.color.colorParsian, null), PorterDuff.Mode.SRC_ATOP);
                                break;
                            }
                            case "057": {
                                activity.bankNameText.setText(R.string.label_bank_pasargad);
                                activity.backCardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(activity.getResources(), R.color.colorPasargad, null), PorterDuff.Mode.SRC_ATOP);
                                break;
                            }
                            case "021": {
                                activity.bankNameText.setText(R.string.label_bank_postbanke);
                                activity.backCardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(activity.getResources(), R.color.colorPostbanke, null), PorterDuff.Mode.SRC_ATOP);
                                break;
                            }
                            case "018": {
                                activity.bankNameText.setText(R.string.label_bank_tejarat);
                                activity.backCardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(activity.getResources(), R.color.colorTejarat, null), PorterDuff.Mode.SRC_ATOP);
                                break;
                            }
                            case "051": {
                                activity.bankNameText.setText(R.string.label_bank_etebaritowse);
                                activity.backCardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(activity.getResources(), R.color.colorEtebaritowse, null), PorterDuff.Mode.SRC_ATOP);
                                break;
                            }
                            case "020": {
                                activity.bankNameText.setText(R.string.label_bank_towsesaderat);
                                activity.backCardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(activity.getResources(), R.color.colorTowsesaderat, null), PorterDuff.Mode.SRC_ATOP);
                                break;
                            }
                            case "013": {
                                activity.bankNameText.setText(R.string.label_bank_refah);
                                activity.backCardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(activity.getResources(), R.color.colorRefah, null), PorterDuff.Mode.SRC_ATOP);
                                break;
                            }
                            case "056": {
                                activity.bankNameText.setText(R.string.label_bank_saman);
                                activity.backCardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(activity.getResources(), R.color.colorSaman, null), PorterDuff.Mode.SRC_ATOP);
                                break;
                            }
                            case "015": {
                                activity.bankNameText.setText(R.string.label_bank_sepah);
                                activity.backCardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(activity.getResources(), R.color.colorSepah, null), PorterDuff.Mode.SRC_ATOP);
                                break;
                            }
                            case "058": {
                                activity.bankNameText.setText(R.string.label_bank_sarmayeh);
                                activity.backCardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(activity.getResources(), R.color.colorSarmayeh, null), PorterDuff.Mode.SRC_ATOP);
                                break;
                            }
                            case "019": {
                                activity.bankNameText.setText(R.string.label_bank_saderat);
                                activity.backCardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(activity.getResources(), R.color.colorSaderat, null), PorterDuff.Mode.SRC_ATOP);
                                break;
                            }
                            case "011": {
                                activity.bankNameText.setText(R.string.label_bank_sanatmadan);
                                activity.backCardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(activity.getResources(), R.color.colorSanatmadan, null), PorterDuff.Mode.SRC_ATOP);
                                break;
                            }
                            case "053": {
                                activity.bankNameText.setText(R.string.label_bank_karafarin);
                                activity.backCardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(activity.getResources(), R.color.colorKarafarin, null), PorterDuff.Mode.SRC_ATOP);
                                break;
                            }
                            case "016": {
                                activity.bankNameText.setText(R.string.label_bank_keshavarzi);
                                activity.backCardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(activity.getResources(), R.color.colorKeshavarzi, null), PorterDuff.Mode.SRC_ATOP);
                                break;
                            }
                            case "010": {
                                activity.bankNameText.setText(R.string.label_bank_jomhuriEslamiIran);
                                activity.backCardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(activity.getResources(), R.color.colorJomhuriEslamiIran, null), PorterDuff.Mode.SRC_ATOP);
                                break;
                            }
                            case "014": {
                                activity.bankNameText.setText(R.string.label_bank_maskan);
                                activity.backCardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(activity.getResources(), R.color.colorMaskan, null), PorterDuff.Mode.SRC_ATOP);
                                break;
                            }
                            case "012": {
                                activity.bankNameText.setText(R.string.label_bank_mellat);
                                activity.backCardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(activity.getResources(), R.color.colorMellat, null), PorterDuff.Mode.SRC_ATOP);
                                break;
                            }
                            case "017": {
                                activity.bankNameText.setText(R.string.label_bank_melli);
                                activity.backCardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(activity.getResources(), R.color.colorMelli, null), PorterDuff.Mode.SRC_ATOP);
                                break;
                            }
                            case "060": {
                                activity.bankNameText.setText(R.string.label_bank_qarsolGasanehMehrIran);
                                activity.backCardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(activity.getResources(), R.color.colorQarsolGasanehMehrIran, null), PorterDuff.Mode.SRC_ATOP);
                                break;
                            }
                            // Any code not listed above falls back to the generic label and the
                            // blue tint.
                            default: {
                                activity.bankNameText.setText(R.string.label_bank);
                                activity.backCardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(activity.getResources(), R.color.colorBlue, null), PorterDuff.Mode.SRC_ATOP);
                                break;
                            }
                        }
                    } else {
                        activity.bankNameText.setText(R.string.label_bank);
                        activity.backCardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(activity.getResources(), R.color.colorBlue, null), PorterDuff.Mode.SRC_ATOP);
                    }
                }
                // The full name is used only when both parts are present. A user with a first name
                // but no last name is shown by username instead.
                if (name != null && family != null) {
                    activity.bankUserText.setText(TextUtils2.formatText(name + " " + family));
                } else {
                    activity.bankUserText.setText(TextUtils2.formatText(user.getUsername()));
                }
            }
        }
        // Runs on every path, including when the session has no user, so the overlay is hidden
        // whatever the card ends up showing.
        activity.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Lets vector drawables be used through other drawable resources, such as selectors, on
        // older API levels; it is set before setContentView inflates the layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Must come before the findViewById calls below, which search this layout.
        setContentView(R.layout.activity_my_wallet);

        userSession = new SessionManager(this);
        transactionAdapter = new TransactionAdapter(this);
        balanceService = new WalletApiHolder();

        AppCompatImageView   backImageButton = findViewById(R.id.im_myWalletActivity_back);
        // Found before fetchBalance runs, since that method sets its visibility straight away.
        loadingLayout = findViewById(R.id.RL_myWalletActivity_loadingWaite);

        loadingLayout.setVisibility(View.VISIBLE);

        loadingLayout.setVisibility(View.VISIBLE);

        loadingLayout.setVisibility(View.VISIBLE);

        loadingLayout.setVisibility(View.VISIBLE);

        backCard = findViewById(R.id.card_back);
        frontCard = findViewById(R.id.card_front);

        emptyTransactionLayout = findViewById(R.id.ll_myWallet_emptyTransaction);
        transactionList = findViewById(R.id.RV_myWallet_ListTransaction);

        backCardLayout = findViewById(R.id.RL_myWallet_backCard_card);
        checkoutButton = findViewById(R.id.BT_myWallet_checkout);
        balanceText = findViewById(R.id.TV_myWallet_frontCard_balance);
        goldBalanceText = findViewById(R.id.TV_myWallet_frontCard_gbalance);
        bankNameText = findViewById(R.id.TV_myWallet_backCard_bankName);
        shabaNumberText = findViewById(R.id.TV_myWallet_backCard_shabaNo);
        bankUserText = findViewById(R.id.TV_myWallet_backCard_bankUser);

        // Vertical and not reversed, so the adapter's first item is shown at the top.
        transactionList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        transactionList.setAdapter(transactionAdapter);
        // Turns off the list's own nested scrolling so it does not scroll separately from the
        // screen around it.
        transactionList.setNestedScrollingEnabled(false);

        // The listeners and the handler each receive this activity, which gives them its public
        // fields and methods.
        checkoutButton.setOnClickListener(new WalletPayClickListener(this));
        transactionAdapter.actions = new WalletTransactionHandler(this);
        backImageButton.setOnClickListener(new WalletCloseClickListener(this));

        // Starts the first load with no pay sheet. Every view it writes to is bound above, and it
        // does not use the animators loaded below.
        fetchBalance(null);

        // out_animation hides a face and in_animation reveals one; flipCard swaps their targets
        // rather than loading new animators.
        frontAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.out_animation);
        backAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.in_animation);

        // Camera distance is given in pixels, so it is scaled by density to keep the same
        // perspective on every screen; for example, a density of 3.0 gives 24000. A larger
        // distance keeps the rotating card from looking stretched or being clipped during the
        // flip.
        int distance = 8000;
        float scale = getResources().getDisplayMetrics().density * distance;
        frontCard.setCameraDistance(scale);
        backCard.setCameraDistance(scale);
    }

}
