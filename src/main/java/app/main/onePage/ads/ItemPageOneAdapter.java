/*
 * Builds the home page as a vertical feed of ad sections, where each ItemPageOneModel's type
 * chooses its layout. Types 1 and 2 are banner sliders (2 opens on its second page), 3 is a titled
 * horizontal ads list, 4 is three ad cards and 5 is a slider backed by BigBannerAdapter. Binding
 * creates a fresh inner adapter per row, hands it the model's ad list and installs click
 * listeners. The slider and special-card listeners cast adsListener to PageOne.AdsActionHandler,
 * so the page must set it before any tap. Holders reach the adapter's context and listener through
 * getOuter.
 */
package app.main.onePage.ads;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import androidx.appcompat.content.res.AppCompatResources;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.github.islamkhsh.CardSliderIndicator;
import com.github.islamkhsh.CardSliderViewPager;
import com.dratara.app.R;
import com.dratara.app.main.onePage.PageOne;
import com.dratara.app.main.onePage.model.ItemPageOneModel;
import com.dratara.app.main.pageAds.model.AdsModel;

import app.binding.BindingAdapters;
import app.common.TextUtils2;
import app.network.api.ApiConfig;

import java.util.ArrayList;
import java.util.List;

public class ItemPageOneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows in display order; getItemViewType reads each row's type from here.
     */
    public List<ItemPageOneModel> items = new ArrayList<>();

    /**
     * Set by the owning page; the slider and special-card listeners cast it to
     * PageOne.AdsActionHandler, so it must be one before any ad is tapped.
     */
    public AdsActionListener adsListener;
    public Context context;

    public ItemPageOneAdapter(Context context) {
        this.context = context;
    }





    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Types 1 to 5 map to their own view type; any other type returns the row's position, and
     * onCreateViewHolder gives an empty View for a view type outside 1 to 5.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position).getType() == 1) {
            return 1;
        } else if (items.get(position).getType() == 2) {
            return 2;
        } else if (items.get(position).getType() == 3) {
            return 3;
        } else if (items.get(position).getType() == 5) {
            return 5;
        } else if (items.get(position).getType() == 4) {
            return 4;
        } else {
            return position;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's view type, not the model, picks the branch, so it must match the holder
        // class created in onCreateViewHolder for the casts below.
        int type = holder.getItemViewType();
        if (type == 1) {

            SliderHolder sliderHolder = (SliderHolder) holder;
            ItemPageOneModel data = items.get(position);
            // A new BannerSliderAdapter on each bind, so a recycled holder never keeps the
            // previous row's banners.
            sliderHolder.bannerAdapter = new BannerSliderAdapter(sliderHolder.getOuter().context);
            // The indicator hides for exactly one ad and shows for more; with a null list it keeps
            // whatever visibility the recycled holder had.
            if (data.getListAdsItem()!=null) {

                if (data.getListAdsItem().size() == 1) {
                    sliderHolder.indicator.setVisibility(View.GONE);
                } else {
                    sliderHolder.indicator.setVisibility(View.VISIBLE);
                }

            }
            // The adapter gets the model's list itself, or an empty list when it is null, in which
            // case the pager has zero pages.
            sliderHolder.bannerAdapter.items = data.getListAdsItem() == null ? new ArrayList<>() : data.getListAdsItem();
            sliderHolder.bannerAdapter.notifyDataSetChanged();
            sliderHolder.viewPager.setAdapter(sliderHolder.bannerAdapter);
            // The listener is read only on tap, so setting it after setAdapter still takes effect.
            sliderHolder.bannerAdapter.listener = new SliderAdsClickListener(sliderHolder);
        } else if (type == 2) {

            MultiSliderHolder multiSliderHolder = (MultiSliderHolder) holder;
            ItemPageOneModel data = items.get(position);
            multiSliderHolder.bannerAdapter = new BannerSliderAdapter(multiSliderHolder.getOuter().context);
            if (data.getListAdsItem()!=null) {

                if (data.getListAdsItem().size() == 1) {
                    multiSliderHolder.indicator.setVisibility(View.GONE);
                } else {
                    multiSliderHolder.indicator.setVisibility(View.VISIBLE);
                }

            }
            multiSliderHolder.bannerAdapter.items = data.getListAdsItem() == null ? new ArrayList<>() : data.getListAdsItem();
            multiSliderHolder.bannerAdapter.notifyDataSetChanged();
            multiSliderHolder.viewPager.setAdapter(multiSliderHolder.bannerAdapter);
            // Evaluates to 1 for any non-null list: 5 ads give 5 - 4 = 1 and 0 ads give 0 - (-1) =
            // 1, so the pager opens on its second page. A null list gives 0.
            final int centerPosition = data.getListAdsItem() == null ? 0 : data.getListAdsItem().size() - (data.getListAdsItem().size() - 1);
            multiSliderHolder.viewPager.setCurrentItem(centerPosition);
            multiSliderHolder.bannerAdapter.listener = new MultiSliderAdsClickListener(multiSliderHolder);
        } else if (type == 3) {

            AdsListHolder adsListHolder = (AdsListHolder) holder;
            ItemPageOneModel data = items.get(position);
            // A fresh AdsListAdapter on each bind; its ads and listener are filled in after
            // setAdapter, and the notify call refreshes it.
            adsListHolder.adsAdapter = new AdsListAdapter(adsListHolder.getOuter().context);
            // The title text is the category title passed through TextUtils2.toDisplayText.
            adsListHolder.titleView.setText(TextUtils2.toDisplayText(data.getCategoryTitle()));
            adsListHolder.recyclerView.setAdapter(adsListHolder.adsAdapter);
            adsListHolder.adsAdapter.ads = data.getListAdsItem() == null ? new ArrayList<>() : data.getListAdsItem();
            adsListHolder.adsAdapter.notifyDataSetChanged();
            // Each touch on the inner list asks its parent not to intercept, so horizontal swipes
            // stay with this list instead of the outer feed.
            adsListHolder.recyclerView.setOnTouchListener(new DisallowInterceptTouchListener(adsListHolder));
            // The cast works because AdsListHolder's constructor installs a LinearLayoutManager.
            LinearLayoutManager layoutManager = ((LinearLayoutManager) adsListHolder.recyclerView.getLayoutManager());
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            // When findFirstVisibleItemPosition gives -1, the title is reset to fully opaque. Otherwise it keeps the alpha
            // left on this recycled view.
            if (firstVisibleItem == -1)
                adsListHolder.titleView.setAlpha((float) 1);

            // setOnScrollListener replaces any listener from an earlier bind instead of adding
            // another, so only one AlphaScrollListener drives this holder's title.
            adsListHolder.recyclerView.setOnScrollListener(new AlphaScrollListener(adsListHolder));

            // Ties the list's click events to this holder and row model.
            adsListHolder.adsAdapter.listener = new AdsListItemClickListener(adsListHolder, data);
        } else if (type == 5) {

            BigSliderHolder bigSliderHolder = (BigSliderHolder) holder;
            ItemPageOneModel data = items.get(position);
            // BigBannerAdapter receives its list through banners rather than items; the indicator
            // rule matches the other sliders.
            bigSliderHolder.sliderAdapter = new BigBannerAdapter(bigSliderHolder.getOuter().context);
            if (data.getListAdsItem()!=null) {

                if (data.getListAdsItem().size() == 1) {
                    bigSliderHolder.indicator.setVisibility(View.GONE);
                } else {
                    bigSliderHolder.indicator.setVisibility(View.VISIBLE);
                }

            }
            bigSliderHolder.sliderAdapter.banners = data.getListAdsItem() == null ? new ArrayList<>() : data.getListAdsItem();
            bigSliderHolder.sliderAdapter.notifyDataSetChanged();
            bigSliderHolder.viewPager.setAdapter(bigSliderHolder.sliderAdapter);
            bigSliderHolder.sliderAdapter.listener = new PageOneAdsListenerAdapter(bigSliderHolder);
        } else if (type == 4) {

            SpecialAdsHolder specialAdsHolder = (SpecialAdsHolder) holder;
            ItemPageOneModel data = items.get(position);

            // Only the first ad's title is bound here, into titleOne.
            TextView t = specialAdsHolder.titleOne;

            // Type 4 rows read ads 0, 1 and 2 directly, so the model's list must be non-null and
            // hold at least three ads.
            BindingAdapters.setAdTitle(data.getListAdsItem().get(0),t);

            // Each image URL is the site base URL joined with the ad's image path, limited to
            // 2048x1600, with loading and fallback drawables.
            Glide.with(specialAdsHolder.getOuter().context)
                    .load(ApiConfig.siteBaseUrl + data.getListAdsItem().get(0).getImagePath())
                    .apply(new RequestOptions().override(2048, 1600))
                    .placeholder(AppCompatResources.getDrawable(specialAdsHolder.getOuter().context, R.drawable.ic_loading))
                    .error(AppCompatResources.getDrawable(specialAdsHolder.getOuter().context, R.drawable.ic_placeholder))
                    .into(specialAdsHolder.imageOne);

            Glide.with(specialAdsHolder.getOuter().context)
                    .load(ApiConfig.siteBaseUrl + data.getListAdsItem().get(1).getImagePath())
                    .apply(new RequestOptions().override(2048, 1600))
                    .placeholder(AppCompatResources.getDrawable(specialAdsHolder.getOuter().context, R.drawable.ic_loading))
                    .error(AppCompatResources.getDrawable(specialAdsHolder.getOuter().context, R.drawable.ic_placeholder))
                    .into(specialAdsHolder.imageTwo);

            Glide.with(specialAdsHolder.getOuter().context)
                    .load(ApiConfig.siteBaseUrl + data.getListAdsItem().get(2).getImagePath())
                    .apply(new RequestOptions().override(2048, 1600))
                    .placeholder(AppCompatResources.getDrawable(specialAdsHolder.getOuter().context, R.drawable.ic_loading))
                    .error(AppCompatResources.getDrawable(specialAdsHolder.getOuter().context, R.drawable.ic_placeholder))
                    .into(specialAdsHolder.imageThree);

            // Each card gets a listener that looks up its ad by index at tap time, first to third.
            specialAdsHolder.cardOne.setOnClickListener(new SpecialFirstClickListener(specialAdsHolder, data));
            specialAdsHolder.cardTwo.setOnClickListener(new SpecialSecondClickListener(specialAdsHolder, data));
            specialAdsHolder.cardThree.setOnClickListener(new SpecialThirdClickListener(specialAdsHolder, data));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the layout for view types 1 to 5; each holder finds its views once here.
        if (viewType == 1) {
            return new SliderHolder(BindingAdapters.inflateLayout(parent, R.layout.item_home_slider, parent, false));
        } else if (viewType == 2) {
            return new MultiSliderHolder(BindingAdapters.inflateLayout(parent, R.layout.item_home_multi_slider, parent, false));
        } else if (viewType == 3) {
            return new AdsListHolder(BindingAdapters.inflateLayout(parent, R.layout.item_home_list_ads, parent, false));
        } else if (viewType == 5) {
            return new BigSliderHolder(BindingAdapters.inflateLayout(parent, R.layout.item_home_slider_big, parent, false));
        } else if (viewType == 4) {
            return new SpecialAdsHolder(BindingAdapters.inflateLayout(parent, R.layout.item_home_slider_special, parent, false));
        }
        // Any other view type gets a bare View, which onBindViewHolder leaves untouched since no
        // branch matches.
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {};
    }

    /**
     * The id is simply the row's position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Declares no methods; the field of this type is cast to PageOne.AdsActionHandler when used.
     */
    public interface AdsActionListener {


    }

    /**
     * Holds the pager, its dot indicator and the banner adapter made at bind time.
     */
    public class SliderHolder extends RecyclerView.ViewHolder {
        public CardSliderViewPager viewPager;
        public CardSliderIndicator indicator;
        public BannerSliderAdapter bannerAdapter;

        public SliderHolder(View itemView) {
            super(itemView);
            viewPager = itemView.findViewById(R.id.CVP_itemPageOne_pagerOne);
            indicator = itemView.findViewById(R.id.worm_dots_indicatorOne);
        }

        ItemPageOneAdapter getOuter() {
            return ItemPageOneAdapter.this;
        }
    }

    /**
     * Same views as SliderHolder, but looked up from the multi-slider layout's ids.
     */
    public class MultiSliderHolder extends RecyclerView.ViewHolder {
        public CardSliderViewPager viewPager;
        public CardSliderIndicator indicator;
        public BannerSliderAdapter bannerAdapter;

        public MultiSliderHolder(View itemView) {
            super(itemView);
            viewPager = itemView.findViewById(R.id.CVP_itemPageOne_pagerMulti);
            indicator = itemView.findViewById(R.id.worm_dots_indicatorMulti);
        }

        ItemPageOneAdapter getOuter() {
            return ItemPageOneAdapter.this;
        }
    }

    public class BigSliderHolder extends RecyclerView.ViewHolder {
        public CardSliderViewPager viewPager;
        public CardSliderIndicator indicator;
        public BigBannerAdapter sliderAdapter;

        public BigSliderHolder(View itemView) {
            super(itemView);
            viewPager = itemView.findViewById(R.id.CVP_oneBigMain_pagerOneBig);
            indicator = itemView.findViewById(R.id.worm_dots_indicatorOneBig);
        }

        ItemPageOneAdapter getOuter() {
            return ItemPageOneAdapter.this;
        }
    }

    /**
     * Holds the ads list, its title, and the scroll state that AlphaScrollListener reads and
     * writes across callbacks.
     */
    public class AdsListHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public AdsListAdapter adsAdapter;
        public TextView titleView;
        /**
         * Starts fully opaque; AlphaScrollListener moves it in steps of 0.1 between 0 and 1.
         */
        public float alphaValue = 1.0f;
        /**
         * Summed horizontal scroll distance, updated by AlphaScrollListener.
         */
        public int scrollOffset = 0;

        public AdsListHolder(View itemView) {
            super(itemView);
            SparseArray<RecyclerView.ViewHolder> itemsRv=new SparseArray<>();

            titleView = itemView.findViewById(R.id.TV_itemPageOne_titleAds);

            recyclerView = itemView.findViewById(R.id.RV_itemPageOne_adList);
            // Reads the enclosing adapter's context, so it must be set before any holder is built;
            // 0 is horizontal orientation and true reverses the layout.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, 0, true);

            recyclerView.setLayoutManager(layoutManager);
            // This list does not take part in nested scrolling with its parents.
            recyclerView.setNestedScrollingEnabled(false);
            // Keeps up to 50 off-screen item views cached for reuse without rebinding.
            recyclerView.setItemViewCacheSize(50);
            // Tells RecyclerView the list's own size does not depend on its content, so adapter
            // changes skip a full relayout of the list itself.
            recyclerView.setHasFixedSize(true);

        }

        ItemPageOneAdapter getOuter() {
            return ItemPageOneAdapter.this;
        }
    }

    public class SpecialAdsHolder extends RecyclerView.ViewHolder {
        public TextView titleOne;
        public ShapedImageView imageOne;
        public ShapedImageView imageTwo;
        public ShapedImageView imageThree;
        public CardView cardOne;
        public CardView cardTwo;
        public CardView cardThree;


        public SpecialAdsHolder(View itemView) {
            super(itemView);
            cardOne = itemView.findViewById(R.id.cv_image_one_Special);
            imageOne = itemView.findViewById(R.id.im_image_one_Special);
            titleOne = itemView.findViewById(R.id.tv_image_one_title);
            cardTwo = itemView.findViewById(R.id.cv_image_tow_Special);
            imageTwo = itemView.findViewById(R.id.im_image_tow_Special);
            cardThree = itemView.findViewById(R.id.cv_image_tree_Special);
            imageThree = itemView.findViewById(R.id.im_image_tree_Special);

        }

        /**
         * Routes a tapped ad. With a non-empty URL and openInApp true, it opens ad details when
         * the URL contains "Ads/Details" and the app form otherwise. With openInApp null or false,
         * the URL is opened. A null or empty URL falls back to ad details by ID.
         */
        public void handleAdsClick(SpecialAdsHolder holder, AdsModel ad) {


            if (ad.getUrl() != null && !ad.getUrl().isEmpty()) {
                // A null openInApp counts as false, so the Boolean is never unboxed when null.
                if (ad.getOpenInApp()!=null&&ad.getOpenInApp()) {
                    if (ad.getUrl().contains("Ads/Details")) {
                        ((PageOne.AdsActionHandler) holder.getOuter().adsListener).openAdDetails(ad.getAdsID());
                    } else {
                        ((PageOne.AdsActionHandler) holder.getOuter().adsListener).openAppForm(ad.getAppFormName());
                    }
                } else {
                    ((PageOne.AdsActionHandler) holder.getOuter().adsListener).openUrl(ad.getUrl());
                }
            } else {
                ((PageOne.AdsActionHandler) holder.getOuter().adsListener).openAdDetails(ad.getAdsID());
            }
        }

        private ItemPageOneAdapter getOuter() {
            return ItemPageOneAdapter.this;
        }
    }
}
