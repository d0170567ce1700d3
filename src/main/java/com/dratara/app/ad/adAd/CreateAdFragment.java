/*
 * Runs a multi-step ad creation screen: a pager of pages from CreateAdPagerAdapter, plus a
 * scrollable strip of six step icons and labels that is repainted whenever a page is selected.
 * onCreate builds the adapter and a new AdsModelHolder, and publishes the fragment through the
 * static instance field. onCreateView inflates the layout once, paints the starting state and
 * opens the pager on its last page. It then registers the listener that turns a page index into a
 * step. Page indices run opposite to step numbers, and the mapping depends on MyApp.debugMode:
 * with it, indices 0 to 5 map to steps 6 down to 1; without it, step 4 is hidden and indices 0 to
 * 4 map to steps 6, 5, 3, 2, 1. nextStep and previousStep move the pager one index and leave the
 * strip to the listener.
 */
package com.dratara.app.ad.adAd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dratara.app.MyApp;
import com.dratara.app.R;
import app.ads.form.AdsModelHolder;
import com.dratara.app.ads.form.list.CreateAdPagerAdapter;
import app.binding.BindingAdapters;
import com.dratara.app.main.PageMain;
import com.dratara.app.utility.NonSwipeableViewPager;

import androidx.appcompat.app.AppCompatDelegate;

import static app.binding.BindingAdapters.setTextColorFromFragment;

/**
 * Each step icon gets one of three backgrounds: enable_check for steps numbered below the current
 * one, in_check for the current step, and unable_check for steps above it. The current step's
 * label is colored primary and every other label gray_btn_bg_color.
 */
public class CreateAdFragment extends Fragment {

    /**
     * Created anew in every onCreate and public, so other code can reach it through
     * instance.fragmentHelper; a new fragment object gets its own holder rather than the previous
     * fragment's.
     */
    public AdsModelHolder       fragmentHelper;

    /**
     * Built on the child fragment manager, so the page fragments belong to this fragment rather
     * than to the activity; it is attached to pager only during the first onCreateView.
     */
    public CreateAdPagerAdapter pagerAdapter;

    /**
     * Holds the most recently created instance. It is set in onCreate and cleared in onDestroy
     * when it still refers to this instance.
     */
    public static CreateAdFragment instance;

    /**
     * Its index runs opposite to the step numbers: index 0 is step 6, and the highest index is
     * step 1.
     */
    public NonSwipeableViewPager pager;
    /**
     * Scrolled after most page changes so the current step's icon is brought into view; every
     * scroll is posted with a 10 ms delay so it reads laid-out positions.
     */
    public HorizontalScrollView stepScrollView;
    /**
     * These views are assigned only during the first onCreateView and stay bound to that one
     * inflated rootView; a non-null rootView is what marks the screen as already built.
     */
    public View    rootView,    step1Icon,          step2Icon,          step3Icon,          step4Icon,          step5Icon,
            step6Icon;

    /**
     * Recolored as a set on every page selection, so exactly one label is primary after each
     * switch case runs.
     */
    public TextView             step1Label,         step2Label,         step3Label,         step4Label,
                                step5Label,         step6Label;

    /**
     * Runs before onCreateView, which needs pagerAdapter to exist already when it attaches the
     * adapter to the pager.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Process-wide AppCompat switch that lets vector drawables be loaded from resources; it is
        // set here before this fragment inflates its layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        pagerAdapter = new CreateAdPagerAdapter(getChildFragmentManager());
        instance = this;
        fragmentHelper = new AdsModelHolder();
    }

    /**
     * The identity check matters when a newer CreateAdFragment was created before this one is
     * destroyed: clearing unconditionally would null out the newer fragment's reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this)
            instance = null;
    }

    /**
     * Returns the same rootView on every call and builds it only when rootView is null. A view
     * requested again, for example after the fragment returns from the back stack, keeps its
     * widgets, listener and current step instead of being reset to step 1.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        if(rootView == null) {

            rootView = inflater.inflate(R.layout.page_create_ad, container, false);

            // System window insets are turned off and a fixed top padding of 58 is applied
            // instead; setPadding takes raw pixels, so the gap is the same pixel count on every
            // screen density.
            CoordinatorLayout coordinatorLayout = rootView.findViewById(R.id.coordinator_editAd);
            coordinatorLayout.setFitsSystemWindows(false);
            coordinatorLayout.setPadding(0, 58, 0, 0);


            pager = rootView.findViewById(R.id.vp_createAd_pager);
            stepScrollView = rootView.findViewById(R.id.page_createAd_horizontalScroll);
            // The container with id step4 holds the fourth step; its visibility below decides
            // whether the strip shows six steps or five.
            RelativeLayout stepWaiting = rootView.findViewById(R.id.step4);
            step1Label = rootView.findViewById(R.id.label_createAd_step1);
            step2Label = rootView.findViewById(R.id.label_createAd_step2);
            step3Label = rootView.findViewById(R.id.label_createAd_step3);
            step4Label = rootView.findViewById(R.id.label_createAd_step4);
            step5Label = rootView.findViewById(R.id.label_createAd_step5);
            step6Label = rootView.findViewById(R.id.label_createAd_step6);
            step1Icon = rootView.findViewById(R.id.step1_ic);
            step2Icon = rootView.findViewById(R.id.step2_ic);
            step3Icon = rootView.findViewById(R.id.step3_ic);
            step4Icon = rootView.findViewById(R.id.step4_ic);
            step5Icon = rootView.findViewById(R.id.step5_ic);
            step6Icon = rootView.findViewById(R.id.step6_ic);

            // The 10 ms post lets the scroll run after layout, when step1Icon.getRight() has a
            // real value. HorizontalScrollView clamps scrollTo to its content, so the extra 600
            // cannot scroll past the strip's end.
            stepScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stepScrollView.scrollTo(step1Icon.getRight() + 600, 0);
                }
            }, 10);

            // getCount() is one past the last index; ViewPager clamps it to getCount() - 1, so
            // with six pages the request for 6 opens page 5, which the listener maps to step 1.
            pager.setAdapter(pagerAdapter);
            // Pages run in reverse order: the last page is the first step.
            pager.setCurrentItem(pagerAdapter.getCount());

            // The listener is added only after the first page is set, so onPageSelected does not
            // run for it. These lines paint the step 1 state by hand, matching the listener's case
            // for the last index.
            step1Icon.setBackgroundResource(R.drawable.in_check);
            step2Icon.setBackgroundResource(R.drawable.unable_check);
            step3Icon.setBackgroundResource(R.drawable.unable_check);
            step4Icon.setBackgroundResource(R.drawable.unable_check);
            step5Icon.setBackgroundResource(R.drawable.unable_check);
            step6Icon.setBackgroundResource(R.drawable.unable_check);

            BindingAdapters.setTextColorFromFragment(this, R.color.primary, step1Label);
            BindingAdapters.setTextColorFromFragment(this, R.color.gray_btn_bg_color, step2Label);
            BindingAdapters.setTextColorFromFragment(this, R.color.gray_btn_bg_color, step3Label);
            BindingAdapters.setTextColorFromFragment(this, R.color.gray_btn_bg_color, step4Label);
            BindingAdapters.setTextColorFromFragment(this, R.color.gray_btn_bg_color, step5Label);
            BindingAdapters.setTextColorFromFragment(this, R.color.gray_btn_bg_color, step6Label);

            // In debug mode the step 4 block stays visible, giving six steps. Otherwise it is
            // GONE, taking no space, and the non-debug switch below never makes step 4 current.
            if (MyApp.debugMode)
                stepWaiting.setVisibility(View.VISIBLE);
            else
                stepWaiting.setVisibility(View.GONE);


            // Only onPageSelected does work; the scroll and scroll-state callbacks are left empty.
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                // Repaints all six icons and labels on every selection, so the result does not
                // depend on which page was shown before. Indices that have no case leave the strip
                // as it was.
                @Override
                public void onPageSelected(int i) {

                    int progress = (i * 100) / 5;

                    if (MyApp.debugMode) {
                        // Debug mapping is step = 6 - i: index 2 makes step 4 current, with steps
                        // 1 to 3 marked done and steps 5 and 6 marked ahead.
                        switch (i) {
                            case 0:
                                step1Icon.setBackgroundResource(R.drawable.enable_check);
                                step2Icon.setBackgroundResource(R.drawable.enable_check);
                                step3Icon.setBackgroundResource(R.drawable.enable_check);
                                step4Icon.setBackgroundResource(R.drawable.enable_check);
                                step5Icon.setBackgroundResource(R.drawable.enable_check);
                                step6Icon.setBackgroundResource(R.drawable.in_check);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step1Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step2Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step3Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step4Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step5Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.primary, step6Label);
                                // scrollX = left edge minus 200 puts step 6's icon about 200 px in
                                // from the visible left edge, subject to the scroll view's
                                // clamping.
                                stepScrollView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        stepScrollView.scrollTo(step6Icon.getLeft() - 200, 0);
                                    }
                                }, 10);
                                break;
                            case 1:
                                step1Icon.setBackgroundResource(R.drawable.enable_check);
                                step2Icon.setBackgroundResource(R.drawable.enable_check);
                                step3Icon.setBackgroundResource(R.drawable.enable_check);
                                step4Icon.setBackgroundResource(R.drawable.enable_check);
                                step5Icon.setBackgroundResource(R.drawable.in_check);
                                step6Icon.setBackgroundResource(R.drawable.unable_check);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step1Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step2Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step3Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step4Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.primary, step5Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step6Label);
                                stepScrollView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        stepScrollView.scrollTo(step5Icon.getLeft() - 200, 0);
                                    }
                                }, 10);
                                break;
                            // Index 2 is step 4 only in debug mode; here step 4 is the current
                            // step.
                            case 2:
                                step1Icon.setBackgroundResource(R.drawable.enable_check);
                                step2Icon.setBackgroundResource(R.drawable.enable_check);
                                step3Icon.setBackgroundResource(R.drawable.enable_check);
                                step4Icon.setBackgroundResource(R.drawable.in_check);
                                step5Icon.setBackgroundResource(R.drawable.unable_check);
                                step6Icon.setBackgroundResource(R.drawable.unable_check);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step1Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step2Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step3Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.primary, step4Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step5Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step6Label);
                                // Scrolls so the visible area starts 60 px before step 4's right
                                // edge.
                                stepScrollView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        stepScrollView.scrollTo(step4Icon.getRight() - 60, 0);
                                    }
                                }, 10);
                                break;
                            // Step 3 posts no scroll in either mode, so the strip stays wherever
                            // the previous selection left it.
                            case 3:
                                step1Icon.setBackgroundResource(R.drawable.enable_check);
                                step2Icon.setBackgroundResource(R.drawable.enable_check);
                                step3Icon.setBackgroundResource(R.drawable.in_check);
                                step4Icon.setBackgroundResource(R.drawable.unable_check);
                                step5Icon.setBackgroundResource(R.drawable.unable_check);
                                step6Icon.setBackgroundResource(R.drawable.unable_check);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step1Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step2Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.primary, step3Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step4Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step5Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step6Label);
                                break;
                            case 4:
                                step1Icon.setBackgroundResource(R.drawable.enable_check);
                                step2Icon.setBackgroundResource(R.drawable.in_check);
                                step3Icon.setBackgroundResource(R.drawable.unable_check);
                                step4Icon.setBackgroundResource(R.drawable.unable_check);
                                step5Icon.setBackgroundResource(R.drawable.unable_check);
                                step6Icon.setBackgroundResource(R.drawable.unable_check);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step1Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.primary, step2Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step3Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step4Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step5Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step6Label);
                                // Steps 2 and 1 share this target, 400 past step 1's right edge,
                                // which is smaller than the 600 used when the view is first built.
                                stepScrollView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        stepScrollView.scrollTo(step1Icon.getRight() + 400, 0);
                                    }
                                }, 10);
                                break;
                            case 5:
                                step1Icon.setBackgroundResource(R.drawable.in_check);
                                step2Icon.setBackgroundResource(R.drawable.unable_check);
                                step3Icon.setBackgroundResource(R.drawable.unable_check);
                                step4Icon.setBackgroundResource(R.drawable.unable_check);
                                step5Icon.setBackgroundResource(R.drawable.unable_check);
                                step6Icon.setBackgroundResource(R.drawable.unable_check);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.primary, step1Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step2Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step3Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step4Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step5Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step6Label);
                                stepScrollView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        stepScrollView.scrollTo(step1Icon.getRight() + 400, 0);
                                    }
                                }, 10);
                                break;
                        }
                    } else {
                        // Without debug mode step 4 is hidden, so the indices skip it: 0 is step
                        // 6, 1 is step 5, 2 is step 3, 3 is step 2 and 4 is step 1. Step 4's icon
                        // is set to enable_check or unable_check but never in_check, and index 5
                        // has no case.
                        switch (i) {
                            case 0:
                                step1Icon.setBackgroundResource(R.drawable.enable_check);
                                step2Icon.setBackgroundResource(R.drawable.enable_check);
                                step3Icon.setBackgroundResource(R.drawable.enable_check);
                                step4Icon.setBackgroundResource(R.drawable.enable_check);
                                step5Icon.setBackgroundResource(R.drawable.enable_check);
                                step6Icon.setBackgroundResource(R.drawable.in_check);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step1Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step2Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step3Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step4Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step5Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.primary, step6Label);
                                stepScrollView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        stepScrollView.scrollTo(step6Icon.getLeft() - 200, 0);
                                    }
                                }, 10);
                                break;
                            case 1:
                                step1Icon.setBackgroundResource(R.drawable.enable_check);
                                step2Icon.setBackgroundResource(R.drawable.enable_check);
                                step3Icon.setBackgroundResource(R.drawable.enable_check);
                                step4Icon.setBackgroundResource(R.drawable.enable_check);
                                step5Icon.setBackgroundResource(R.drawable.in_check);
                                step6Icon.setBackgroundResource(R.drawable.unable_check);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step1Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step2Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step3Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step4Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.primary, step5Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step6Label);
                                stepScrollView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        stepScrollView.scrollTo(step5Icon.getLeft() - 200, 0);
                                    }
                                }, 10);
                                break;
                            // Index 2 means step 3 here, not step 4 as in debug mode; step 3 again
                            // posts no scroll.
                            case 2:
                                step1Icon.setBackgroundResource(R.drawable.enable_check);
                                step2Icon.setBackgroundResource(R.drawable.enable_check);
                                step3Icon.setBackgroundResource(R.drawable.in_check);
                                step4Icon.setBackgroundResource(R.drawable.unable_check);
                                step5Icon.setBackgroundResource(R.drawable.unable_check);
                                step6Icon.setBackgroundResource(R.drawable.unable_check);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step1Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step2Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.primary, step3Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step4Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step5Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step6Label);
                                break;
                            // Same painting and scroll as the debug case for step 2, reached one
                            // index earlier because step 4 is skipped.
                            case 3:
                                step1Icon.setBackgroundResource(R.drawable.enable_check);
                                step2Icon.setBackgroundResource(R.drawable.in_check);
                                step3Icon.setBackgroundResource(R.drawable.unable_check);
                                step4Icon.setBackgroundResource(R.drawable.unable_check);
                                step5Icon.setBackgroundResource(R.drawable.unable_check);
                                step6Icon.setBackgroundResource(R.drawable.unable_check);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step1Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.primary, step2Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step3Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step4Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step5Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step6Label);
                                stepScrollView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        stepScrollView.scrollTo(step1Icon.getRight() + 400, 0);
                                    }
                                }, 10);
                                break;
                            // Last index without debug mode. It gives the same icons and label
                            // colors as the initial state painted in onCreateView, though it
                            // scrolls with 400 rather than 600.
                            case 4:
                                step1Icon.setBackgroundResource(R.drawable.in_check);
                                step2Icon.setBackgroundResource(R.drawable.unable_check);
                                step3Icon.setBackgroundResource(R.drawable.unable_check);
                                step4Icon.setBackgroundResource(R.drawable.unable_check);
                                step5Icon.setBackgroundResource(R.drawable.unable_check);
                                step6Icon.setBackgroundResource(R.drawable.unable_check);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.primary, step1Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step2Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step3Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step4Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step5Label);
                                setTextColorFromFragment(CreateAdFragment.this, R.color.gray_btn_bg_color, step6Label);
                                stepScrollView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        stepScrollView.scrollTo(step1Icon.getRight() + 400, 0);
                                    }
                                }, 10);
                                break;
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }


        // On later calls this is the view built the first time, with its pager and listener
        // already in place.
        return rootView;
    }


    /**
     * Needs onCreateView to have run, since pager is assigned there. nextStep moves one index up,
     * which under the reversed order is the lower-numbered step: in debug mode index 3 (step 3)
     * goes to 4 (step 2). previousStep moves the other way, toward step 6. ViewPager clamps
     * indices below 0 and past the last page, so at either end the page stays the same.
     */
    public void nextStep()              { this.pager.setCurrentItem(this.pager.getCurrentItem() + 1);    }
    public void previousStep()          { this.pager.setCurrentItem(this.pager.getCurrentItem() - 1);    }
    /**
     * getActivity() returns null while the fragment is not attached, and the cast throws
     * ClassCastException if the host activity is not a PageMain.
     */
    public PageMain getMainActivity()   { return (PageMain) getActivity();                               }
}
