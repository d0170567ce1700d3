/*
 * Shows the big banner slider: each AdsModel in banners becomes one page with a title and an
 * image. Binding sets the title through setAdTitle, loads the image with Glide and puts an
 * AdsLinkClickListener on the image. Holders expose the enclosing adapter, so that listener can
 * reach this adapter's listener and context.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.dratara.app.R;
import app.binding.BindingAdapters;
import com.dratara.app.main.pageAds.model.AdsModel;
import app.network.api.ApiConfig;

import java.util.ArrayList;
import java.util.List;

public class BigBannerAdapter extends r.i.b.a {

    public Context context;

    // display View Actions listener.
    public BannerActionListener listener;

    // adding ad items.
    public List<AdsModel> banners = new ArrayList<>();

    public BigBannerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The banner count comes straight from the list, so changes to banners appear only after
        // the adapter is notified.
        return banners.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is the same for every view type.
        return new BannerViewHolder(
                BindingAdapters.inflateLayout(parent,R.layout.item_big_banner_layou , parent , false)
        );
    }

    @Override
    public void h(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates BannerViewHolder.
        BannerViewHolder bannerHolder = (BannerViewHolder) holder;
        AdsModel ad = banners.get(position);
        bannerHolder.bindData(ad);
    }

    @Override
    public int getItemViewType(int position) {
        // With the position as view type, a holder is reused only for the same position.
        return position;
    }


    public class BannerViewHolder extends RecyclerView.ViewHolder {

        // the enclosing adapter, reached by the click listener
        public final BigBannerAdapter adapter = BigBannerAdapter.this;

        public ShapedImageView imageView;
        public TextView titleView;

        public BannerViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            titleView = itemView.findViewById(R.id.tv_itemBigBanner_title);
        }

        /**
         * Nothing here depends on a state marker, so every banner is drawn the same way. The image
         * uses the same 2048 by 1600 override and the same loading and error drawables as the ad
         * list.
         */
        public void bindData(AdsModel model) {
            BindingAdapters.setAdTitle(model , titleView);
            RequestManager requestManager = Glide.with(adapter.context);
            ((RequestBuilder) ((RequestBuilder) BindingAdapters.buildImageRequest(new StringBuilder(), ApiConfig.siteBaseUrl, model, requestManager)
                    .apply(new RequestOptions()
                            .override(2048, 1600))
                    .placeholder(AppCompatResources.getDrawable(adapter.context, R.drawable.ic_loading)))
                    .error(AppCompatResources.getDrawable(adapter.context, R.drawable.ic_placeholder)))
                    .into(imageView);

            // The listener sits on the image only, so taps on the title do nothing.
            imageView.setOnClickListener(new AdsLinkClickListener(this, model));
        }
    }

    /**
     * this interface using for provide events from this
     * adapter on view.
     */
    public interface BannerActionListener {
    }
}
