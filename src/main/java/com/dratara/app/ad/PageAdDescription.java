/*
 * Shows the details of one ad in a fragment. newInstance stores the ad as JSON in the arguments,
 * and onCreate turns it back into an AdsModel with Gson and creates the two list adapters.
 * onCreateView inflates the layout once, looks up every view, attaches the adapters and then calls
 * bindAd. bindAd copies each present ad field into its view, fills the price rows, tag chips and
 * both lists, requests a static map for the location and builds a line chart from the report
 * views. bindAd writes to the view fields, so onCreateView must have set them first; the static
 * current field holds the newest created instance.
 */
package com.dratara.app.ad;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.evderio.cedarmapssdk.CedarMaps;
import com.evderio.cedarmapssdk.model.StaticMarker;
import com.github.mikephil.charting.charts.LineChart;
import com.dratara.app.MyApp;
import com.dratara.app.R;
import app.ad.callback.PageAdDescriptionMapCallback;
import app.ad.dialog.adapters.CollateralAdapter;
import app.ad.dialog.adapters.TypeSendAdapter;
import app.common.ChipItem;
import app.common.PrimaryTagAdapter;
import app.common.TextUtils2;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.main.pageAds.model.ReportView;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.plumillonforge.android.chipview.Chip;
import com.plumillonforge.android.chipview.ChipView;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AppCompatDelegate;

import r.i.c.a.d.h;
import r.i.c.a.e.i_2;
import r.i.c.a.e.j;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class PageAdDescription extends Fragment {

    /**
     * Cached across onCreateView calls, so the layout is inflated, wired and bound only once per
     * fragment instance; later calls hand back the same view.
     */
    public View rootView;
    /**
     * Parsed from the arguments in onCreate and replaced by whatever model is passed to bindAd.
     */
    public AdsModel ad;
    public String adJson;

    public TextView cityText;
    public TextView commentsText;
    public TextView costText;
    public TextView visitorsText;
    public TextView likeText;

    public RatingBar ratingBar;
    public TextView insertDateText;

    public RecyclerView typeSendsList;
    public RecyclerView collateralsList;

    public TextView categoryText;
    public TextView cashCollateralText;
    public TextView damageCostText;
    public TextView availableCountText;

    public LinearLayout priceLayout;
    public LinearLayout typeSendLayout;

    public ChipView chipView;
    public TextView dayCostText;
    public TextView weekCostText;
    public TextView monthCostText;
    public LinearLayout singlePriceLayout;
    public LineChart reportChart;
    public LinearLayout chartLayout;
    public LinearLayout mapLocationLayout;
    public ShapedImageView mapImage;

    /**
     * Both adapters are created in onCreate, attached to their RecyclerViews in onCreateView, and
     * given new data by bindAd, which then notifies them.
     */
    public TypeSendAdapter typeSendsAdapter;
    public CollateralAdapter collateralsAdapter;

    /**
     * The JSON goes under the key "ad", which is the key onCreate reads back, so the two must stay
     * in step.
     */
    public static com.dratara.app.ad.PageAdDescription newInstance(String adJson) {
        com.dratara.app.ad.PageAdDescription fragment = new com.dratara.app.ad.PageAdDescription();
        Bundle args = new Bundle();
        args.putString("ad", adJson);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Copies one AdsModel into the views and also stores it in ad. Fields that are null are
     * skipped rather than cleared, so their views keep the layout text or the value from an
     * earlier call. Only the rating, the price rows, the chart and the map layout have explicit
     * fallbacks.
     */
    @SuppressLint("SetTextI18n")
    public void bindAd(AdsModel adsModel) {
        ad = adsModel;

        if (ad.getCityName() != null) {
            cityText.setText(TextUtils2.formatText(ad.getCityName()));
        }
        if (ad.getComments() != null) {
            commentsText.setText(TextUtils2.formatText(ad.getComments()));
        }
        // Money values are formatted with formatPrice and then placed into the show_unit resource
        // string with String.format, so that string must contain one format placeholder.
        if (ad.getCost() != null) {
            costText.setText(
                    String.format(getResources().getString(R.string.show_unit),
                            TextUtils2.formatPrice(String.valueOf(ad.getCost()))));
        }
        if (ad.getVisitorsNumber() != null) {
            visitorsText.setText(TextUtils2.formatText(String.valueOf(ad.getVisitorsNumber())));
        }

        // intValue truncates, so a rate of 3.7 shows three stars; a missing rate resets the bar to
        // zero instead of leaving an older value.
        if (ad.getRate() != null) {
            ratingBar.setRating(ad.getRate().intValue());
        } else {
            ratingBar.setRating(0);
        }
        if (ad.getLikeNumber() != null) {
            likeText.setText(TextUtils2.formatText(String.valueOf(ad.getLikeNumber())));
        }
        if (ad.getInsertDateString() != null) {
            insertDateText.setText(TextUtils2.formatText(ad.getInsertDateString()));
        }
        if (ad.getCategoryTitle() != null) {
            categoryText.setText(TextUtils2.formatText(ad.getCategoryTitle()));
        }
        if (ad.getCashCollateral() != null) {
            cashCollateralText.setText(
                    String.format(getResources().getString(R.string.show_unit),
                            TextUtils2.formatPrice(String.valueOf(ad.getCashCollateral()))));
        }
        if (ad.getCashCollateral() != null) {
            cashCollateralText.setText(
                    String.format(getResources().getString(R.string.show_unit),
                            TextUtils2.formatPrice(String.valueOf(ad.getCashCollateral()))));
        }
        if (ad.getCostForDamage() != null) {
            damageCostText.setText(
                    String.format(getResources().getString(R.string.show_unit),
                            TextUtils2.formatPrice(String.valueOf(ad.getCostForDamage()))));
        }
        if (ad.getCountOfAvaiable() != null) {
            availableCountText.setText(TextUtils2.formatText(String.valueOf(ad.getCountOfAvaiable())));
        }
        // Splits on commas and makes one chip per piece: "a,b" gives two chips. String.split drops
        // trailing empty pieces but keeps inner ones, so "a,,b" gives an empty middle chip.
        if (ad.getTags() != null) {
            String tags[] = ad.getTags().split(",");
            ArrayList<Chip> chips = new ArrayList<>();
            for (int i = 0; i < tags.length; i++) {
                chips.add(new ChipItem(tags[i]));
            }
            chipView.setChipList(chips);
        }
        // The first price entry controls the single-price row. A price of 0 hides that row and
        // shows the free-price title, -1 hides it and shows the agreement title, and any other
        // value shows the row with the formatted amount. For example, prices [0, 500, 1800] give
        // the free title, then 500 and 1800 for week and month.
        if (ad.getAdPriceTypes() != null) {
            if (ad.getAdPriceTypes().size() > 0) {
                if (ad.getAdPriceTypes().get(0).getPrice() == 0) {
                    singlePriceLayout.setVisibility(View.GONE);
                    dayCostText.setText(getString(R.string.title_freePrice));
                } else if (ad.getAdPriceTypes().get(0).getPrice() == -1) {
                    singlePriceLayout.setVisibility(View.GONE);
                    dayCostText.setText(getString(R.string.title_agreementPrice));
                } else {
                    singlePriceLayout.setVisibility(View.VISIBLE);
                    dayCostText.setText(String.format(getResources().getString(R.string.show_unit),
                            TextUtils2.formatPrice(String.valueOf(ad.getAdPriceTypes().get(0).getPrice()))));

                }

                // Entries at index 1 and 2 feed the week and month texts; a shorter list puts
                // "----" in the missing ones.
                if (ad.getAdPriceTypes().size() > 1) {
                    weekCostText.setText(String.format(getResources().getString(R.string.show_unit),
                            TextUtils2.formatPrice(String.valueOf(ad.getAdPriceTypes().get(1).getPrice()))));
                } else {
                    weekCostText.setText("----");
                }
                if (ad.getAdPriceTypes().size() > 2) {
                    monthCostText.setText(
                            String.format(getResources().getString(R.string.show_unit),
                                    TextUtils2.formatPrice(String.valueOf(ad.getAdPriceTypes().get(2).getPrice()))));
                } else {
                    monthCostText.setText("----");
                }
            } else {
                // An empty list sets only the day text to "----"; the week, month and single-price
                // views are left untouched.
                dayCostText.setText("----");
            }
        }
        // The model's lists are handed to the adapters as they are, followed by a full refresh
        // through notifyDataSetChanged.
        if (ad.getAdTypeSends() != null) {
            typeSendsAdapter.sends = ad.getAdTypeSends();
            typeSendsAdapter.notifyDataSetChanged();
        }
        if (ad.getAdCollaterals() != null) {
            collateralsAdapter.collaterals = ad.getAdCollaterals();
            collateralsAdapter.notifyDataSetChanged();
        }
        // The location string is split at its first "|" into latitude and longitude: "35.7|51.4"
        // becomes LatLng(35.7, 51.4). A string with no "|" is ignored, and parseDouble throws
        // NumberFormatException on any part that is not a number. This method hides the map layout
        // only when there is no location and never shows it itself.
        if (ad.getAdsLocation() != null) {
            if (ad.getAdsLocation().contains("|")) {
                String latString = ad.getAdsLocation().substring(0, ad.getAdsLocation().indexOf("|"));
                String lngString = ad.getAdsLocation().substring(ad.getAdsLocation().indexOf("|") + 1);
                LatLng selectedPosition =
                        new LatLng(Double.parseDouble(latString), Double.parseDouble(lngString));


                // One marker is placed on the ad's position. The result goes to a
                // PageAdDescriptionMapCallback that receives this fragment.
                ArrayList<StaticMarker> staticMarkers = new ArrayList<>();
                staticMarkers.add(new StaticMarker(
                        selectedPosition, null));
                CedarMaps.getInstance().staticMap(
                        1412,
                        1112,
                        16,
                        selectedPosition,
                        staticMarkers,
                        new PageAdDescriptionMapCallback(com.dratara.app.ad.PageAdDescription.this));
            }
        } else {
            mapLocationLayout.setVisibility(View.GONE);
        }

        // The chart is shown only when there is at least one report view; a null or empty list
        // hides the chart layout.
        if (ad.getReportViews() != null) {
            if (ad.getReportViews().size() > 0) {
                chartLayout.setVisibility(View.VISIBLE);

                List<ReportView> reportViews = ad.getReportViews();

                r.i.c.a.d.a leftAxis = reportChart.getAxisLeft();
                leftAxis.t = false;
                h xAxis = reportChart.getXAxis();
                xAxis.t = false;
                xAxis.u = false;
                reportChart.getAxisRight().a_4 = false;
                reportChart.getLegend().a_4 = false;
                reportChart.getDescription().a_4 = false;

                // animate the chart's x phase from 0 to 1 over one second
                r.i.c.a.a.a chartAnimator = reportChart.y;
                r.i.c.a.a.b.d easingFunction = r.i.c.a.a.b.a;
                ObjectAnimator animator = ObjectAnimator.ofFloat(chartAnimator, "phaseX", 0.0F, 1.0F);
                animator.setInterpolator(easingFunction);
                animator.setDuration(1000);
                animator.addUpdateListener(chartAnimator.a);
                animator.start();

                xAxis.P = h.a.BOTTOM;
                xAxis.f(new ReportAxisFormatter(reportViews));
                xAxis.v = true;
                xAxis.q = 1f;
                xAxis.r_3 = true;
                xAxis.N = 90;

                r.i.c.a.d.a leftAxisView = reportChart.getAxisLeft();
                r.i.c.a.d.a rightAxisView = reportChart.getAxisRight();
                leftAxisView.f(new r.i.c.a.f.c(0));
                rightAxisView.f(new r.i.c.a.f.c(0));

                // Each report becomes one point whose x is its list index and whose y is its count
                // parsed as an int. Reports [("..", "4"), ("..", "9")] give points (0,4) and
                // (1,9). A count that is not an integer makes parseInt throw
                // NumberFormatException.
                int i = 0;
                ArrayList<r.i.c.a.e.h> values1 = new ArrayList<>();
                while (i < reportViews.size()) {
                    int vale = Integer.parseInt(reportViews.get(i).getCount());
                    values1.add(new r.i.c.a.e.h(i, vale));
                    i++;
                }

                j d1;

                // create a dataset
                d1 = new j(values1, "");

                // Each of the two colour lists is created if missing, emptied and then given one
                // colorPrimaryBlack entry, so binding again replaces the colour instead of adding
                // another.
                int color = getResources().getColor(R.color.colorPrimaryBlack);
                if (d1.a_4 == null) {
                    d1.a_4 = new ArrayList<Integer>();
                }
                d1.a_4.clear();
                d1.a_4.add(color); // add the color to the dataset
                int color2 = getResources().getColor(R.color.colorPrimaryBlack);
                if (d1.G == null) {
                    d1.G = new ArrayList<Integer>();
                }
                d1.G.clear();
                d1.G.add(color2);
                d1.h_3 = (new r.i.c.a.f.c(0));
                d1.m = (false);


                // create a data object with the data sets
                i_2 data = new i_2(d1);
                // set data
                reportChart.setData(data);
                // invalidate makes the chart redraw with the data that was just set.
                reportChart.invalidate();
            } else {
                chartLayout.setVisibility(View.GONE);
            }
        } else {
            chartLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs before onCreateView, so the adapters and the parsed ad exist by the time the views are
     * built and bound.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        r.j.a.b.d.q.d.F1();
        r.j.a.b.d.q.d.G1();

        typeSendsAdapter = new TypeSendAdapter(getContext());
        collateralsAdapter = new CollateralAdapter();

        // Without arguments ad stays null, and onCreateView then skips bindAd.
        if (getArguments() != null) {
            adJson = getArguments().getString("ad", "");
            ad = (AdsModel) new Gson().fromJson(adJson, new TypeToken<AdsModel>() {
            }.getType());
        }

        // Always points at the most recently created instance and keeps it referenced until
        // another instance replaces it or it is destroyed.
        current = com.dratara.app.ad.PageAdDescription.this;
    }

    /**
     * Set in onCreate and cleared in onDestroy. Between those calls it holds the newest instance
     * created, not necessarily the one on screen.
     */
    public static com.dratara.app.ad.PageAdDescription current;

    /**
     * The identity check stops an older instance being destroyed from clearing a reference that a
     * newer instance has since taken.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (current == this) {
            current = null;
        }
    }

    /**
     * The first call does all the lookup and setup and binds the ad. Any later call, such as after
     * the view was detached, returns the cached rootView without looking up or binding again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.page_ad_description, container, false);

            priceLayout = rootView.findViewById(R.id.ll_pageDescriptionAd_mainPrice);
            typeSendLayout = rootView.findViewById(R.id.ll_pageDescriptionAd_mainTypeSend);

            singlePriceLayout = rootView.findViewById(R.id.ll_pageDescriptionAd_mainLabelOnePrice);
            cityText = rootView.findViewById(R.id.TV_pageDescriptionAd_CityName);
            commentsText = rootView.findViewById(R.id.TV_pageDescriptionAd_comments);
            costText = rootView.findViewById(R.id.TV_pageDescriptionAd_cost);
            visitorsText = rootView.findViewById(R.id.TV_pageDescriptionAd_visitorsNumber);
            likeText = rootView.findViewById(R.id.TV_pageDescriptionAd_LikeNumber);
            ratingBar = rootView.findViewById(R.id.RB_pageDescriptionAd_rateShow);
            insertDateText = rootView.findViewById(R.id.TV_pageDescriptionAd_InsertDateS);
            typeSendsList = rootView.findViewById(R.id.RL_pageDescriptionAd_listTypeSends);
            collateralsList = rootView.findViewById(R.id.RL_pageDescriptionAd_listCollaterals);
            categoryText = rootView.findViewById(R.id.TV_pageDescriptionAd_CategoryTitle);
            cashCollateralText = rootView.findViewById(R.id.TV_pageDescriptionAd_CashCollateral);
            damageCostText = rootView.findViewById(R.id.TV_pageDescriptionAd_CostForDamage);
            availableCountText = rootView.findViewById(R.id.TV_pageDescriptionAd_CountOfAvaiable);
            chipView = rootView.findViewById(R.id.chipview);
            dayCostText = rootView.findViewById(R.id.TV_pageDescriptionAd_CostForDay);
            weekCostText = rootView.findViewById(R.id.TV_pageDescriptionAd_CostForWeek);
            monthCostText = rootView.findViewById(R.id.TV_pageDescriptionAd_CostForMon);

            mapLocationLayout = rootView.findViewById(R.id.ll_pageAd_mainLocationOnMap);
            mapImage = rootView.findViewById(R.id.IM_pageDescriptionAd_image_map);
            chartLayout = rootView.findViewById(R.id.ll_main_chart);
            reportChart = rootView.findViewById(R.id.reportingChart);

            // Touch and pinch zoom are enabled once here and not changed again when the chart data
            // is replaced in bindAd.
            reportChart.setTouchEnabled(true);
            reportChart.setPinchZoom(true);

            // The map layout starts hidden; bindAd only hides it again when the ad has no
            // location.
            mapLocationLayout.setVisibility(View.GONE);


            typeSendsList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            collateralsList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            // Nested scrolling is turned off so that the two lists scroll with the surrounding
            // page instead of on their own.
            typeSendsList.setNestedScrollingEnabled(false);
            collateralsList.setNestedScrollingEnabled(false);

            typeSendsList.setAdapter(typeSendsAdapter);
            collateralsList.setAdapter(collateralsAdapter);
            chipView.setAdapter(new PrimaryTagAdapter(getContext()));
            chipView.setChipSidePadding(18);
            chipView.setChipTextSize(16);

            // The price and type-send sections are visible only when MyApp.debugMode is true; in
            // any other case they are hidden whatever the ad contains.
            if (MyApp.debugMode) {
                priceLayout.setVisibility(View.VISIBLE);
                typeSendLayout.setVisibility(View.VISIBLE);

            } else {
                priceLayout.setVisibility(View.GONE);
                typeSendLayout.setVisibility(View.GONE);
            }

            // Binding happens here so that the views looked up above are ready; without parsed
            // arguments the views keep their layout defaults.
            if (ad != null) {
                bindAd(ad);
            }
            return rootView;
        } else {
            return rootView;
        }
    }

    /**
     * Turns chart positions into labels using the same report list that supplied the points, so
     * index i on the axis names report i.
     */
    public static class ReportAxisFormatter extends r.i.c.a.f.d {
        public List<ReportView> reportViews;

        public ReportAxisFormatter(List<ReportView> reportViewList) {
            reportViews = reportViewList;
        }

        /**
         * The float position is truncated to an index. A value of 2.0 returns the formatted date
         * of the third report, and any index at or past the list size returns an empty string.
         */
        @Override
        public String a(float value, r.i.c.a.d.a axis) {
            // "value" represents the position of the label on the axis (x or y)
            int index = (int) value;
            if (index < reportViews.size()) {
                return TextUtils2.formatText(reportViews.get(index).getDateString());
            }
            return "";
        }

        /**
         * Returns the value truncated to an int and passed through formatText, so 12.8 is shown as
         * 12.
         */
        @Override
        public String c(float value) {
            // "value" represents the position of the label on the axis (x or y)
            return TextUtils2.formatText(String.valueOf((int) value));
        }
    }

}
