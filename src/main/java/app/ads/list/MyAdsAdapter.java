/*
 * Binds a list of AdsModel to RecyclerView rows, inflating item_list_my_ads for each ad.
 * onBindViewHolder sets each row's expand state, title, price text, image and approval state. It
 * then attaches a fresh click listener for every action, each built from the holder and the ad.
 * Those listeners reach the screen through the holder's adapter field and the adapter's host, so
 * host must be assigned before any row is clicked. The public ads list is changed both through
 * addAd and directly by ShowMoreClickListener.
 */
package app.ads.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.dratara.app.R;
import app.common.TextUtils2;
import com.dratara.app.main.pageAds.model.AdsModel;
import app.network.api.ApiConfig;
import app.binding.BindingAdapters;

import java.util.ArrayList;
import java.util.List;

public class MyAdsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;

    /**
     * Positions from the RecyclerView index straight into this list, so its contents must match
     * what the adapter last notified.
     */
    public List<AdsModel> ads = new ArrayList<>();

    /**
     * The constructor leaves this null. Every my-ads click listener in this package casts it to
     * AdsAdapterListener, so a host of another type fails with ClassCastException on the first
     * click.
     */
    public MyAdsHost host;

    public MyAdsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = BindingAdapters.inflateLayout(parent, R.layout.item_list_my_ads, parent, false);
        return new MyAdsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final MyAdsViewHolder viewHolder = ((MyAdsViewHolder) holder);
        final AdsModel ad = ads.get(position);

        // Reset on every bind because holders are recycled; only the rejected branch below, when
        // it has a non-empty reason, shows the icon again.
        viewHolder.reasonDisapproveIcon.setVisibility(View.GONE);

        // isShowMore is a nullable Boolean. Only TRUE expands the row; false and null both take
        // the collapsed layout.
        if (ad.isShowMore() != null)
            if (ad.isShowMore()) {
                //open more details
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.mainCard.getLayoutParams();
                // A subject of 0 removes CENTER_VERTICAL so the card is no longer centred while
                // the extra card shows, and -1 (RelativeLayout.TRUE) in the other branches
                // restores it. The holder's LayoutParams persist across binds, so every branch
                // must set the rule explicitly.
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                viewHolder.mainCard.setLayoutParams(layoutParams);
                BindingAdapters.setDrawableRes(viewHolder.adapter.context, R.drawable.ic_keyboard_arrow_up_black_24dp, viewHolder.showMoreIcon);
                viewHolder.mainMoreCard.setVisibility(View.VISIBLE);
            } else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.mainCard.getLayoutParams();
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                viewHolder.mainCard.setLayoutParams(layoutParams);
                BindingAdapters.setDrawableRes(viewHolder.adapter.context, R.drawable.ic_keyboard_arrow_down_black_24dp, viewHolder.showMoreIcon);
                viewHolder.mainMoreCard.setVisibility(View.GONE);

            }
        else {
            // A null flag gets exactly the same collapsed layout as false.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.mainCard.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            viewHolder.mainCard.setLayoutParams(layoutParams);
            BindingAdapters.setDrawableRes(viewHolder.adapter.context, R.drawable.ic_keyboard_arrow_down_black_24dp, viewHolder.showMoreIcon);
            viewHolder.mainMoreCard.setVisibility(View.GONE);
        }
        BindingAdapters.setAdTitle(ad, viewHolder.titleText);
        // label_price is a format string that wraps the unit-formatted price; both strings are
        // built even when a special case below replaces them.
        String defaultPrice = viewHolder.adapter.context.getResources().getString(R.string.label_price);
        String price = String.format(viewHolder.adapter.context.getResources().getString(R.string.show_unit), TextUtils2.formatNumber(String.valueOf(ad.getCostForOneDay())));
        // The daily cost doubles as a code: 0 shows the free label and -1 the agreement label. Any
        // other value, e.g. 250000, is formatted by TextUtils2.formatNumber, inserted into
        // show_unit, and then into label_price.
        if (ad.getCostForOneDay() == 0) {
            viewHolder.costText.setText(viewHolder.adapter.context.getString(R.string.title_freePrice));
        } else if (ad.getCostForOneDay() == -1) {
            viewHolder.costText.setText(viewHolder.adapter.context.getString(R.string.title_agreementPrice));
        } else {
            viewHolder.costText.setText(String.format(defaultPrice, price));
        }

        // Loads the ad image from a URL built on ApiConfig.siteBaseUrl. ic_loading shows while the
        // load runs, and ic_placeholder replaces it if the load fails.
        RequestManager requestManager = Glide.with(viewHolder.adapter.context);
        ((RequestBuilder) ((RequestBuilder) BindingAdapters.buildImageRequest(new StringBuilder(), ApiConfig.siteBaseUrl, ad, requestManager)
                .placeholder(AppCompatResources.getDrawable(viewHolder.adapter.context, R.drawable.ic_loading)))
                .error(AppCompatResources.getDrawable(viewHolder.adapter.context, R.drawable.ic_placeholder))).into(viewHolder.image);


        // The two nullable flags give five cases. Approve null shows waiting with background_stop.
        // Approved with active null or false shows disable with background_start. Approved and
        // active shows enable with background_stop. Not approved shows failed with
        // background_stop.
        if (ad.isApprove() == null) {
            final String stateAd = viewHolder.adapter.context.getResources().getString(R.string.itemMyAds_stateAd);
            BindingAdapters.setFormattedText(stateAd, new Object[]{viewHolder.adapter.context.getString(R.string.msg_state_waiting)}, viewHolder.stateText);
            BindingAdapters.setDrawableRes(viewHolder.adapter.context, R.drawable.background_stop, viewHolder.stopIcon);
        } else {
            if (ad.isApprove()) {
                if (ad.isActive() == null) {
                    final String stateAd = viewHolder.adapter.context.getResources().getString(R.string.itemMyAds_stateAd);
                    BindingAdapters.setFormattedText(stateAd, new Object[]{viewHolder.adapter.context.getString(R.string.msg_state_disable)}, viewHolder.stateText);
                    BindingAdapters.setDrawableRes(viewHolder.adapter.context, R.drawable.background_start, viewHolder.stopIcon);

                } else {

                    if (ad.isActive()) {
                        final String stateAd = viewHolder.adapter.context.getResources().getString(R.string.itemMyAds_stateAd);
                        BindingAdapters.setFormattedText(stateAd, new Object[]{viewHolder.adapter.context.getString(R.string.msg_state_enable)}, viewHolder.stateText);
                        BindingAdapters.setDrawableRes(viewHolder.adapter.context, R.drawable.background_stop, viewHolder.stopIcon);
                    } else {
                        final String stateAd = viewHolder.adapter.context.getResources().getString(R.string.itemMyAds_stateAd);
                        BindingAdapters.setFormattedText(stateAd, new Object[]{viewHolder.adapter.context.getString(R.string.msg_state_disable)}, viewHolder.stateText);
                        BindingAdapters.setDrawableRes(viewHolder.adapter.context, R.drawable.background_start, viewHolder.stopIcon);
                    }
                }
            } else {
                final String stateAd = viewHolder.adapter.context.getResources().getString(R.string.itemMyAds_stateAd);
                BindingAdapters.setFormattedText(stateAd, new Object[]{viewHolder.adapter.context.getString(R.string.msg_state_failed)}, viewHolder.stateText);
                // This branch applies the drawable with setBackground rather than
                // BindingAdapters.setDrawableRes. It is also the only branch that can reveal the
                // reason icon, and then only when the reason is neither null nor empty.
                viewHolder.stopIcon.setBackground(viewHolder.adapter.context.getResources().getDrawable(R.drawable.background_stop));

                if (ad.getReasonDisapprove() != null && !ad.getReasonDisapprove().equals("")) {
                    viewHolder.reasonDisapproveIcon.setVisibility(View.VISIBLE);
                }
            }
        }

        // New listeners are built on every bind, so each one captures the ad now at this position
        // and a recycled holder drops its previous ad's listeners.
        viewHolder.mainLayout.setOnClickListener(new AdDetailClickListener(viewHolder, ad));
        viewHolder.deleteLayout.setOnClickListener(new DeleteAdClickListener(viewHolder, ad));
        viewHolder.editLayout.setOnClickListener(new AdRequestClickListener(viewHolder, ad));
        viewHolder.stopLayout.setOnClickListener(new ToggleStateClickListener(viewHolder, ad));
        viewHolder.showPersonsLayout.setOnClickListener(new ShowReservationsClickListener(viewHolder, ad));
        viewHolder.upgradeLayout.setOnClickListener(new UpgradeAdClickListener(viewHolder, ad));
        viewHolder.reasonDisapproveIcon.setOnClickListener(new ReasonDisapproveClickListener(viewHolder, ad));
        viewHolder.showMoreLayout.setOnClickListener(new ShowMoreClickListener(viewHolder, ad, position));

    }

    /**
     * Appends at the end and notifies an insert at the new last index (a list of 3 becomes 4,
     * notifying index 3); a full data-set change is notified after that.
     */
    public void addAd(AdsModel ad) {
        ads.add(ad);
        notifyItemInserted(ads.size() - 1);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int viewType) {
        return viewType;
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    /**
     * Looks up the row's views once per inflated layout; the fields are public so the binding code
     * and the click listeners can read them.
     */
    public class MyAdsViewHolder extends RecyclerView.ViewHolder {
        // the adapter this holder belongs to, read by the click listeners
        public final MyAdsAdapter adapter = MyAdsAdapter.this;
        public TextView titleText;
        public TextView costText;
        public TextView stateText;
        public ShapedImageView image;
        public ImageView stopIcon;
        public ImageView reasonDisapproveIcon;
        public ImageView showMoreIcon;
        public LinearLayout deleteLayout;
        public LinearLayout editLayout;
        public LinearLayout stopLayout;
        public LinearLayout showPersonsLayout;
        public LinearLayout upgradeLayout;
        public RelativeLayout mainLayout;
        public RelativeLayout showMoreLayout;
        public CardView mainCard;
        public CardView mainMoreCard;

        public MyAdsViewHolder(View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.RL_itemMyAds_main);
            mainMoreCard = itemView.findViewById(R.id.CV_itemMyAds_mainMore);
            mainCard = itemView.findViewById(R.id.cv_itemListMyAds_main);
            showMoreIcon = itemView.findViewById(R.id.IM_itemMyAds_showMore);
            showMoreLayout = itemView.findViewById(R.id.RL_itemMyAds_mainShowMore);
            titleText = itemView.findViewById(R.id.TV_itemMyAds_Title);
            image = itemView.findViewById(R.id.IM_itemMyAds_image);
            costText = itemView.findViewById(R.id.TV_itemMyAds_Cost);
            deleteLayout = itemView.findViewById(R.id.LL_itemMyAds_deleteAd);
            editLayout = itemView.findViewById(R.id.LL_itemMyAds_editAd);
            stopLayout = itemView.findViewById(R.id.LL_itemMyAds_stopAd);
            stopIcon = itemView.findViewById(R.id.IM_itemMyAds_stopAd);
            showPersonsLayout = itemView.findViewById(R.id.LL_itemMyAds_showPersons);
            upgradeLayout = itemView.findViewById(R.id.LL_itemMyAds_upgradeAd);
            stateText = itemView.findViewById(R.id.TV_itemMyAds_stateAd);
            reasonDisapproveIcon = itemView.findViewById(R.id.iv_itemMyAds_reasonDisapprove);
        }
    }

    /**
     * Declares no methods; the listeners cast host down to AdsAdapterListener to reach its
     * fragment.
     */
    public interface MyAdsHost {
    }
}
