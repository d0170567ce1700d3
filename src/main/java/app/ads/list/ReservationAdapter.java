/*
 * Shows reservation ads in a RecyclerView, one item_list_my_ads_reservation row per AdsModel in
 * ads. onBindViewHolder fills in the city, rating, title, price and photo. It builds a row of
 * status chips from the ad's approve, paid, send and receive flags and stores a display name on
 * the holder. It then wires click listeners and a ReserveDialogListener, which read the holder and
 * ad and reach the adapter's listener through the holder's adapter field. Items are added one at a
 * time through addAd.
 */
package app.ads.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.content.res.AppCompatResources;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.dratara.app.R;
import com.dratara.app.main.pageAds.model.AdsModel;

import app.binding.BindingAdapters;
import app.common.ChipItem;
import app.common.ReserveTagAdapter;
import app.common.TextUtils2;
import app.network.api.ApiConfig;

import java.util.ArrayList;
import java.util.List;

public class ReservationAdapter extends RecyclerView.Adapter<ReservationAdapter.ReservationViewHolder> {
    /**
     * Marker interface with no methods; ReserveDialogListener casts it to
     * PageMyAdsReservationFragment.ReservationCallback before use.
     */
    public interface ReservationListener {
    }

    /**
     * Set by the caller and read only by item listeners through ReservationViewHolder.adapter,
     * never by the adapter itself.
     */
    public ReservationListener listener;
    public Context context;
    /**
     * Backing list: the bind position indexes it directly, and getItemCount reports its size.
     */
    public List<AdsModel> ads;

    public ReservationAdapter(Context context) {
        ads = new ArrayList<>();
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    @Override
    public ReservationAdapter.ReservationViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ReservationViewHolder(BindingAdapters.inflateLayout(viewGroup, R.layout.item_list_my_ads_reservation,
                viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ReservationViewHolder holder, int position) {

        AdsModel ad = ads.get(position);
        // The call and pin views start hidden on every bind and are shown below only when the ad's
        // data calls for them.
        holder.callLayout.setVisibility(View.GONE);
        holder.pinImage.setVisibility(View.GONE);
        // A null or empty city name leaves the pin hidden and the city text unchanged.
        if (ad.getCityName() != null && !ad.getCityName().equals("")) {
            holder.pinImage.setVisibility(View.VISIBLE);
            holder.cityText.setText(TextUtils2.localize(ad.getCityName()));
        }
        // A null rate shows as zero stars.
        if (ad.getRate() != null) {
            holder.ratingBar.setRating(ad.getRate());
        } else {
            holder.ratingBar.setRating(0);
        }
        BindingAdapters.setAdTitle(ad, holder.titleText);
        String price;
        // The price text is built first: the formatted cost goes into the show_unit string, then
        // into label_price; it is shown only when the cost is neither 0 nor -1.
        price = String.format(context.getResources().getString(R.string.label_price), String.format(context.getResources().getString(R.string.show_unit), TextUtils2.formatNumber(String.valueOf(ad.getCostForOneDay()))));
        // Cost 0 shows the free-price label and -1 the agreement-price label instead of a number;
        // a cost of 250 shows the label_price text built above.
        if (ad.getCostForOneDay() == 0) {
            holder.costText.setText(context.getString(R.string.title_freePrice));
        } else if (ad.getCostForOneDay() == -1) {
            holder.costText.setText(context.getString(R.string.title_agreementPrice));
        } else {
            holder.costText.setText(price);
        }
        // Glide request tied to this adapter's context; ic_loading shows while the image loads and
        // ic_placeholder if the request fails.
        RequestManager requestManager = Glide.with(context);
        BindingAdapters.buildImageRequest(new StringBuilder(), ApiConfig.siteBaseUrl, ad, requestManager)
                .placeholder(AppCompatResources.getDrawable(context, R.drawable.ic_loading))
                .error(AppCompatResources.getDrawable(context, R.drawable.ic_placeholder)).into(holder.photo);
        // A new tag adapter is made on each bind, so the listener set at the end belongs to this
        // row's ad.
        holder.dialogs = new ReserveTagAdapter(context);
        // Chips are added in a fixed order: approve, paid, send, receive, one per flag. The second
        // ChipItem argument is 1 for the failed, waiting, not-paid, not-sent and not-received
        // labels and null for the positive ones.
        final ArrayList<ChipItem> tags = new ArrayList<>();
        // A null approve flag shows the waiting chip; only true makes the call layout visible.
        if (ad.isApprove() != null) {
            if (ad.isApprove()) {
                holder.callLayout.setVisibility(View.VISIBLE);
                tags.add(new ChipItem(TextUtils2.localize(context.getString(R.string.msg_state_isApprove)), null, null));
            } else {
                holder.callLayout.setVisibility(View.GONE);
                tags.add(new ChipItem(TextUtils2.localize(context.getString(R.string.msg_state_failed)), 1, null));
            }
        } else {
            holder.callLayout.setVisibility(View.GONE);
            tags.add(new ChipItem(TextUtils2.localize(context.getString(R.string.msg_state_waiting)), 1, null));
        }
        // A null paid flag is shown the same as false.
        if (ad.isPaid() != null) {
            if (ad.isPaid()) {
                tags.add(new ChipItem(TextUtils2.localize(context.getString(R.string.msg_state_isPaid)), null, null));
            } else {
                tags.add(new ChipItem(TextUtils2.localize(context.getString(R.string.msg_state_notPaid)), 1, null));
            }
        } else {
            tags.add(new ChipItem(TextUtils2.localize(context.getString(R.string.msg_state_notPaid)), 1, null));
        }
        // Send follows the same rule as paid: null and false both give the not-sent chip.
        if (ad.isSend() != null) {
            if (ad.isSend()) {
                tags.add(new ChipItem(TextUtils2.localize(context.getString(R.string.msg_state_isSend)), null, null));
            } else {
                tags.add(new ChipItem(TextUtils2.localize(context.getString(R.string.msg_state_notSend)), 1, null));
            }
        } else {
            tags.add(new ChipItem(TextUtils2.localize(context.getString(R.string.msg_state_notSend)), 1, null));
        }
        // The receive chip carries action 3 in every case; with status 1 (flag false or null) it
        // is the chip ReserveDialogListener reacts to.
        if (ad.isRecive() != null) {
            if (ad.isRecive()) {
                tags.add(new ChipItem(TextUtils2.localize(context.getString(R.string.msg_state_isRecive)), null, 3));
            } else {
                tags.add(new ChipItem(TextUtils2.localize(context.getString(R.string.msg_state_notRecive)), 1, 3));
            }
        } else {
            tags.add(new ChipItem(TextUtils2.localize(context.getString(R.string.msg_state_notRecive)), 1, 3));
        }
        holder.dialogs.show(holder.chipsLayout, tags);
        // fullName falls back to label_fullName when either part is null or both are empty;
        // otherwise the parts are joined with a space, so name "A" with an empty family gives "A
        // ".
        if (ad.getName() != null && ad.getFamily() != null) {
            if (ad.getName().equals("") && ad.getFamily().equals("")) {
                holder.fullName = TextUtils2.localize(context.getString(R.string.label_fullName));
            } else {
                holder.fullName = TextUtils2.localize(ad.getName() + " " + ad.getFamily());
            }
        } else {
            holder.fullName = TextUtils2.localize(context.getString(R.string.label_fullName));
        }
        // The listeners are created on each bind and hold this holder and ad;
        // ShowFactorClickListener also gets the bound position.
        holder.mainLayout.setOnClickListener(new OpenReservationAdClickListener(holder, ad));
        holder.showMoreLayout.setOnClickListener(new ShowFactorClickListener(holder, ad, position));
        holder.callLayout.setOnClickListener(new ShowUserClickListener(holder, ad));
        // Set after the chips are shown; ReserveDialogListener reads the holder.fullName set
        // above.
        holder.dialogs.listener = new ReserveDialogListener(holder, ad);
    }

    /**
     * Appends one ad and notifies the insert at the last index, then a full data change, so the
     * whole list rebinds.
     */
    public void addAd(AdsModel ad) {
        ads.add(ad);
        notifyItemInserted(ads.size() - 1);
        notifyDataSetChanged();
    }

    /**
     * Returns the position as the view type, so every row has its own type and a holder is reused
     * only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds the row's views, looked up once in the constructor, plus per-bind state (dialogs,
     * fullName) that onBindViewHolder sets.
     */
    public class ReservationViewHolder extends RecyclerView.ViewHolder {
        // Owning adapter, reached by the item listeners
        public final ReservationAdapter adapter = ReservationAdapter.this;
        public ReserveTagAdapter dialogs;
        public ImageView pinImage;
        public TextView cityText;
        public RatingBar ratingBar;
        public LinearLayout callLayout;
        public RelativeLayout mainLayout;
        public RelativeLayout showMoreLayout;
        public TextView titleText;
        public ShapedImageView photo;
        /**
         * Reserver display name, set on every bind and read by ReserveDialogListener for its
         * dialog text.
         */
        public String fullName;
        public TextView costText;
        public LinearLayout chipsLayout;

        public ReservationViewHolder(View itemView) {
            super(itemView);
            pinImage = itemView.findViewById(R.id.IM_itemMyAdsReservation_pin);
            cityText = itemView.findViewById(R.id.TV_itemMyAdsReservation_CityName);
            ratingBar = itemView.findViewById(R.id.RB_itemMyAdsReservation_Rate);
            callLayout = itemView.findViewById(R.id.Ll_itemMyAdsReservation_call);
            mainLayout = itemView.findViewById(R.id.RL_itemMyAdsReservation_main);
            showMoreLayout = (RelativeLayout) itemView.findViewById(R.id.RL_itemMyAdsReservation_mainShowMore);
            titleText = itemView.findViewById(R.id.TV_itemMyAdsReservation_Title);
            photo = itemView.findViewById(R.id.IM_itemMyAdsReservation_image);
            costText = itemView.findViewById(R.id.TV_itemMyAdsReservation_Cost);
            chipsLayout = itemView.findViewById(R.id.LL_itemMyAdsReservation_chips);
        }
    }
}
