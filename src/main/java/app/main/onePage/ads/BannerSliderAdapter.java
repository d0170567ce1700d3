/*
 * Feeds a list of ads into a banner pager. Each item inflates a banner layout, loads the ad image
 * through Glide and wires a BannerClickListener that reports the tapped ad to listener.
 * ItemPageOneAdapter creates one per slider bind, replaces items, then sets listener, which is
 * only read when a banner is tapped.
 */
package app.main.onePage.ads;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import androidx.appcompat.content.res.AppCompatResources;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.dratara.app.R;
import com.dratara.app.main.pageAds.model.AdsModel;

import java.util.ArrayList;
import java.util.List;

import app.binding.BindingAdapters;
import app.network.api.ApiConfig;

public class BannerSliderAdapter extends r.i.b.a {
    public Context context;

    public BannerSliderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaced wholesale by the owner; an empty list yields zero items.
     */
    public List<AdsModel> items = new ArrayList<>();

    public BannerAdsCallback listener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BannerHolder(BindingAdapters.inflateLayout(parent, R.layout.item_banner_layou, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same position.
        return position;
    }

    @Override
    public void h(RecyclerView.ViewHolder holder, int position) {
        BannerHolder bannerHolder = (BannerHolder) holder;
        AdsModel object = items.get(position);
        // The request comes from BindingAdapters.buildImageRequest with the site base URL and the
        // ad. The image is limited to 2048x1600 and shows loading and fallback drawables.
        BindingAdapters.buildImageRequest(
                new StringBuilder(),
                ApiConfig.siteBaseUrl, object,
                Glide.with(bannerHolder.getOuter().context))
                .apply(new RequestOptions().override(2048, 1600))
                .placeholder(AppCompatResources.getDrawable(bannerHolder.getOuter().context, R.drawable.ic_loading))
                .error(AppCompatResources.getDrawable(bannerHolder.getOuter().context, R.drawable.ic_placeholder))
                .into(bannerHolder.image);

        // A fresh listener per call replaces the one left on a reused view.
        bannerHolder.image.setOnClickListener(new BannerClickListener(bannerHolder, object));
    }

    public class BannerHolder extends RecyclerView.ViewHolder {
        public ShapedImageView image;

        public BannerHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }

        /**
         * Gives listeners the adapter's context and callback.
         */
        BannerSliderAdapter getOuter() {
            return BannerSliderAdapter.this;
        }
    }

    public interface BannerAdsCallback {
        void onAdsClick(AdsModel ad);
    }
}
