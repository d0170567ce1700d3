/*
 * Fills a list of ad rows from the ads list, one AdsModel per row. Each row's layout holds three
 * containers, and the model's stateListEndStart picks which one is visible: 1 shows the start
 * marker, 2 shows the end marker, and any other value or null shows the ad's title, price, city
 * and image. Each bind attaches a new AdClickListener with the bound model. Holders expose their
 * enclosing adapter, so the listener can reach this adapter's listener and context.
 */
package app.main.onePage.ads;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import androidx.appcompat.content.res.AppCompatResources;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public class AdsListAdapter extends RecyclerView.Adapter {

    /**
     * Used for string resources, drawables and the Glide request in every bind, so it must stay
     * valid while rows are bound.
     */
    public Context context;

    // display View Actions listener.
    public AdsActionListener listener;

    // adding ad items.
    public List<AdsModel> ads = new ArrayList<>();

    public AdsListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same row layout, so viewType only controls which holders
        // RecyclerView may reuse.
        return new AdsViewHolder(
                BindingAdapters.inflateLayout(parent, R.layout.item_list_ads_page_one, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates AdsViewHolder.
        AdsViewHolder viewHolder = (AdsViewHolder) holder;
        AdsModel model = ads.get(position);
        viewHolder.bindData(model);
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives each position its own type, so RecyclerView
        // only reuses a holder for the same position, and each new position inflates a fresh row.
        return position;
    }


    /**
     * Non-static so the adapter field below can refer to the enclosing instance.
     */
    public class AdsViewHolder extends RecyclerView.ViewHolder {

        // the enclosing adapter, reached by the click listener
        public final AdsListAdapter adapter = AdsListAdapter.this;

        public RelativeLayout mainLayout;
        public TextView titleView;
        public ShapedImageView imageView;
        public TextView costView;
        public TextView cityView;

        public FrameLayout startContainer;
        public FrameLayout endContainer;
        public FrameLayout adContainer;

        public AdsViewHolder(View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.RL_itemListAdsPageOne_main);
            titleView = itemView.findViewById(R.id.TV_itemListAdsPageOne_Title);
            imageView = itemView.findViewById(R.id.IM_itemListAdsPageOne_image);
            costView = itemView.findViewById(R.id.TV_itemListAdsPageOne_Cost);
            cityView = itemView.findViewById(R.id.TV_itemListAdsPageOne_CityName);
            startContainer = itemView.findViewById(R.id.Fl_itemListAdsPageOne_mainStart);
            endContainer = itemView.findViewById(R.id.Fl_itemListAdsPageOne_mainEnd);
            adContainer = itemView.findViewById(R.id.Fl_itemListAdsPageOne_mainAd);
        }

        /**
         * Resets all three container visibilities on each bind, because a reused holder may still
         * show the state of an earlier bind.
         */
        void bindData(final AdsModel model) {

            // A null state takes the plain-ad branch further down, which differs only in how the
            // title and price text are built.
            if (model.getStateListEndStart() != null) {
                if (model.getStateListEndStart() == 1) {
                    startContainer.setVisibility(View.VISIBLE);
                    endContainer.setVisibility(View.GONE);
                    adContainer.setVisibility(View.GONE);
                } else if (model.getStateListEndStart() == 2) {
                    endContainer.setVisibility(View.VISIBLE);
                    startContainer.setVisibility(View.GONE);
                    adContainer.setVisibility(View.GONE);
                } else {
                    adContainer.setVisibility(View.VISIBLE);
                    endContainer.setVisibility(View.GONE);
                    startContainer.setVisibility(View.GONE);
                    titleView.setText(
                            TextUtils2.normalize(model.getTitle())
                    );
                    // The number is formatted by formatNumber, put into show_unit, and that result
                    // into label_price, with a newline in front. For a cost of 1500, the string
                    // "1500" goes through formatNumber before the two formats. The string is built
                    // even when the 0 or -1 label is used instead.
                    String cost = String.format("\n" + adapter.context.getResources().getString(R.string.label_price), String.format(adapter.context.getResources().getString(R.string.show_unit), TextUtils2.formatNumber(String.valueOf(model.getCostForOneDay()))));
                    // 0 shows the free-price label and -1 the agreement-price label. Any other
                    // value, negative ones included, shows the formatted price.
                    if (model.getCostForOneDay() == 0)
                        costView.setText(adapter.context.getString(R.string.title_freePrice));
                    else if (model.getCostForOneDay() == -1)
                        costView.setText(adapter.context.getString(R.string.title_agreementPrice));
                    else
                        costView.setText(cost);

                    cityView.setText(
                            TextUtils2.normalize(model.getCityName())
                    );

                    // The image loads at an override size of 2048 by 1600, shows ic_loading while
                    // pending and ic_placeholder if the load fails.
                    RequestManager requestManager = Glide.with(adapter.context);
                    ((RequestBuilder) ((RequestBuilder) BindingAdapters.buildImageRequest(new StringBuilder(), ApiConfig.siteBaseUrl, model, requestManager)
                            .apply(new RequestOptions()
                                    .override(2048, 1600))
                            .placeholder(AppCompatResources.getDrawable(adapter.context, R.drawable.ic_loading)))
                            .error(AppCompatResources.getDrawable(adapter.context, R.drawable.ic_placeholder)))
                            .into(imageView);

                    model.getRate();
                }
            } else {
                adContainer.setVisibility(View.VISIBLE);
                endContainer.setVisibility(View.GONE);
                startContainer.setVisibility(View.GONE);
                // This branch sets the title through setAdTitle, where the marked branch uses
                // normalize. It also uses label_price_line, which has no leading newline.
                BindingAdapters.setAdTitle(model, titleView);
                String cost = String.format(adapter.context.getResources().getString(R.string.label_price_line), String.format(adapter.context.getResources().getString(R.string.show_unit), TextUtils2.formatNumber(String.valueOf(model.getCostForOneDay()))));
                if (model.getCostForOneDay() == 0)
                    costView.setText(adapter.context.getString(R.string.title_freePrice));
                else if (model.getCostForOneDay() == -1)
                    costView.setText(adapter.context.getString(R.string.title_agreementPrice));
                else
                    costView.setText(cost);

                cityView.setText(
                        TextUtils2.normalize(model.getCityName())
                );

                RequestManager requestManager = Glide.with(adapter.context);
                ((RequestBuilder) ((RequestBuilder) BindingAdapters.buildImageRequest(new StringBuilder(), ApiConfig.siteBaseUrl, model, requestManager)
                        .apply(new RequestOptions()
                                .override(2048, 1600))
                        .placeholder(AppCompatResources.getDrawable(adapter.context, R.drawable.ic_loading)))
                        .error(AppCompatResources.getDrawable(adapter.context, R.drawable.ic_placeholder)))
                        .into(imageView);

                model.getRate();
            }
            // A new listener on every bind makes a tap see the model currently bound, not one from
            // an earlier position.
            mainLayout.setOnClickListener(new AdClickListener(this, model));
        }
    }

    /**
     * this interface using for provide events from this
     * adapter on view.
     */
    public interface AdsActionListener {
    }
}
