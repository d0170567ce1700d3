/*
 * Shows a list of ads in a RecyclerView, one item_list_ads row per ad. Ads enter through addAd,
 * which appends and notifies. onBindViewHolder fills the title, price text, city pin, image and
 * rating from the model. It also attaches an AdClickListener, which reaches the listener field
 * through the holder's adapter reference, so that listener has to be assigned before any row is
 * tapped.
 */
package app.main.pageAds.adapter;

import com.bumptech.glide.Glide;
import androidx.appcompat.content.res.AppCompatResources;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.dratara.app.R;
import app.binding.BindingAdapters;
import app.common.TextUtils2;
import com.dratara.app.main.pageAds.model.AdsModel;
import app.network.api.ApiConfig;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.RequestManager;

public class AdsAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<AdsModel> ads = new ArrayList<>();
    public OnAdClickListener listener;

    public AdsAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return ads.size();
    }

    @Override
    public int getItemViewType(int i) {
        // Each position gets its own view type, so a holder made for one position is only reused
        // when that same position is bound again.
        return i;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdViewHolder(BindingAdapters.inflateLayout(parent, R.layout.item_list_ads, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder adHolder, int position) {
        AdViewHolder holder = (AdViewHolder) adHolder;
        AdsModel ad = ads.get(position);

        BindingAdapters.setAdTitle(ad, holder.titleView);


        // The price label is built in two steps: formatPrice of the cost's string goes into
        // show_unit, and that result goes into label_price. For a cost of 150 the text is
        // label_price wrapping show_unit, which wraps the formatted "150".
        String pricing = String.format(holder.adapter.context.getResources().getString(R.string.show_unit), TextUtils2.formatPrice(String.valueOf(ad.getCostForOneDay())));
        String price = String.format(holder.adapter.context.getResources().getString(R.string.label_price), pricing);

        // Cost codes: an intValue of 0 shows the free label, -1 shows the agreement label, and any
        // other value shows the built price.
        if (ad.getCostForOneDay().intValue() == 0) {
            holder.costView.setText(holder.adapter.context.getString(R.string.title_freePrice));
        } else if (ad.getCostForOneDay().intValue() == -1) {
            holder.costView.setText(holder.adapter.context.getString(R.string.title_agreementPrice));
        } else {
            holder.costView.setText(price);
        }
        // The pin is hidden first so a rebound holder drops an earlier city's pin; it appears only
        // for a non-null, non-empty city name.
        holder.pinView.setVisibility(View.GONE);
        if (ad.getCityName() != null && !ad.getCityName().equals("")) {
            holder.pinView.setVisibility(View.VISIBLE);
            holder.cityView.setText(TextUtils2.normalizeText(ad.getCityName()));
        }

        // The image request is built from the site base URL and the ad; ic_loading shows while it
        // loads and ic_placeholder if it fails.
        RequestManager imageLoadRequest = Glide.with(holder.adapter.context);
        //noinspection ResultOfMethodCallIgnored
        BindingAdapters.buildImageRequest(new StringBuilder(), ApiConfig.siteBaseUrl, ad, imageLoadRequest)
                .placeholder(AppCompatResources.getDrawable(holder.adapter.context, R.drawable.ic_loading))
                .error(AppCompatResources.getDrawable(holder.adapter.context, R.drawable.ic_placeholder))
                .into(holder.imageView);
        // A null rate shows zero stars instead of failing on intValue.
        if (ad.getRate() != null) {
            holder.ratingBar.setRating(ad.getRate().intValue());
        } else {
            holder.ratingBar.setRating(0);
        }

        // A fresh listener per bind ties the click to this position's ad.
        holder.rootLayout.setOnClickListener(new AdClickListener(holder, ad));

    }

    /**
     * Inner class, so each holder keeps the adapter that made it and the click listener can reach
     * the adapter's listener through it. Views are looked up once per inflated row.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        final AdsAdapter adapter;
        public RelativeLayout rootLayout;
        public TextView titleView, costView, cityView;
        public RatingBar ratingBar;
        public ImageView pinView;
        public ShapedImageView imageView;

        public AdViewHolder(View inflate) {
            super(inflate);
            adapter = AdsAdapter.this;
            rootLayout = inflate.findViewById(R.id.RL_itemAds_main);
            titleView = inflate.findViewById(R.id.TV_itemAds_Title);
            imageView = inflate.findViewById(R.id.IM_itemAds_image);
            pinView = inflate.findViewById(R.id.IM_itemAds_pin);
            costView = inflate.findViewById(R.id.TV_itemAds_Cost);
            cityView = inflate.findViewById(R.id.TV_itemAds_CityName);
            ratingBar = inflate.findViewById(R.id.RB_itemAds_Rate);


        }

    }


    /**
     * Appends one ad at the end. notifyItemInserted receives the index of the new item, so it gets 4 when a fifth ad
     * is added.
     */
    public void addAd(AdsModel ad) {
        ads.add(ad);
        notifyItemInserted(ads.size() - 1);
        notifyDataSetChanged();
    }

    public interface OnAdClickListener {
        void onAdClick(AdsModel ad);
    }
}
