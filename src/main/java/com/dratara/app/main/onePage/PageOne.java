/*
 * Home-feed fragment hosted by PageMain: it requests the page's item list from AdsRepository's API
 * with the stored token, shows the items in a RecyclerView through ItemPageOneAdapter, and keeps a
 * profile header in step with the signed-in user. onCreate builds the repository, adapter and both
 * user stores and fires the first request, while onCreateView inflates and wires the views once
 * and caches rootView. Swipe-to-refresh calls fetchPageData for later loads, and both request
 * callbacks receive this fragment and the activity. showItems adds markers to ad sections and
 * hands a list to the adapter, and taps inside the feed reach AdsActionHandler, which opens ads,
 * links, the about screen or the profile/login flow.
 */
package com.dratara.app.main.onePage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.aboutUs.AboutActivity;
import com.dratara.app.account.Login;
import com.dratara.app.account.Profile;
import com.dratara.app.account.dialog.DialogLogin;
import com.dratara.app.account.model.UserModel;
import com.dratara.app.ad.PageAd;
import app.ads.network.AdsRepository;
import app.main.onePage.callback.PageOneDataCallback;
import app.main.onePage.callback.PageOneFallbackCallback;
import app.main.onePage.callback.ProfileLoginListener;
import com.dratara.app.main.PageMain;
import app.main.onePage.ads.ItemPageOneAdapter;
import com.dratara.app.main.onePage.model.ItemPageOneModel;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.utility.CheckNetworkActivity;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import app.common.SessionManager;
import app.user.UserPreferences;
import app.network.api.ApiConfig;
import app.binding.BindingAdapters;
import app.common.TextUtils2;

public class PageOne extends Fragment{

    /**
     * Inflated once in onCreateView and reused on later calls, so views and listeners are set up a
     * single time per fragment instance.
     */
    public View rootView;
    public RelativeLayout loginLayout;
    public RelativeLayout logoutLayout;
    public FrameLayout loadingLayout;
    public FrameLayout mainLayout;
    public FrameLayout emptyLayout;
    public FrameLayout profileLayout;
    public SwipeRefreshLayout refreshLayout;
    public SwipeRefreshLayout emptyRefreshLayout;
    /**
     * Despite its name this holds a UserPreferences; the logout button clears the user here, while
     * the header reads its user from userManager.
     */
    public UserPreferences sessionManager;
    public ItemPageOneAdapter itemAdapter;
    public AdsRepository apiManager;
    public TextView usernameText;
    public TextView loginText;
    public TextView logoutText;
    public CircleImageView profileImage;
    /**
     * A SessionManager: supplies the token for every page request and the user shown in the
     * header.
     */
    public SessionManager userManager;
    /**
     * Serves both as the loading placeholder and as the error image for profileImage; loaded in
     * onCreateView before the first updateProfileView.
     */
    public Drawable placeholderDrawable;

    /**
     * Casts the host activity, so the fragment must be attached to a PageMain; a different host
     * makes the cast throw, and while detached null is returned.
     */
    public PageMain getPageMain() {
        return (PageMain) getActivity();
    }

    /**
     * Swaps the content of fragment_containerMain for the given fragment under the tag "Child" and
     * records the transaction on the back stack, so Back restores the previous fragment; a null
     * manager ends in a NullPointerException from throw null.
     */
    public static void replaceFragment(PageOne pageOne, Fragment fragment) {
        FragmentManager fragmentManager = pageOne.getPageMain().getSupportFragmentManager();
        if (fragmentManager == null) {
            throw null;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_containerMain, fragment, "Child");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * When r.j.a.b.d.q.d.u returns true for the host, the Profile screen opens with a fade;
     * otherwise a DialogLogin is shown whose ProfileLoginListener gets this fragment.
     */
    public static void openProfileOrLogin(PageOne pageOne) {
        if (r.j.a.b.d.q.d.u(pageOne.getPageMain())) {
            pageOne.startActivity(new Intent(pageOne.getPageMain(), Profile.class));
            pageOne.getPageMain().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else {
            DialogLogin.newInstance(new ProfileLoginListener(pageOne)).show(pageOne.getPageMain().getSupportFragmentManager(), null);
        }
    }

    /**
     * Precondition: every element is an ItemPageOneModel, or the cast throws; a null fragment
     * throws NullPointerException before the loop.
     */
    public static void showItems(PageOne pageOne, List list) {
        if (pageOne == null) {
            throw null;
        }
        // Ad lists get a start marker and an end marker item
        for (int i = 0; i < list.size(); i++) {
            // Markers are inserted in place into the section's own list: an ad list [a, b] becomes
            // [start(1), a, b, end(2)], so handing the same model in twice adds a second pair.
            if (((ItemPageOneModel) list.get(i)).getType() == 3) {
                AdsModel adsModel = new AdsModel();
                adsModel.setStateListEndStart(1);
                AdsModel adsModel2 = new AdsModel();
                adsModel2.setStateListEndStart(2);
                ((ItemPageOneModel) list.get(i)).getListAdsItem().add(0, adsModel);
                ((ItemPageOneModel) list.get(i)).getListAdsItem().add(adsModel2);
            }
        }
        ItemPageOneAdapter adapter = pageOne.itemAdapter;
        // The adapter keeps a reference to the caller's list, and notifyDataSetChanged rebinds
        // every row.
        adapter.items = list;
        adapter.notifyDataSetChanged();
    }

    /**
     * Used by both refresh gestures: same request as onCreate, but its reply goes to
     * PageOneDataCallback rather than PageOneFallbackCallback.
     */
    public static void fetchPageData(PageOne pageOne) {
        if (pageOne == null) {
            throw null;
        }
        // Offline, only the network screen is opened; the request below is not queued.
        if (!MyApp.networkChecker.isConnected(pageOne.getPageMain())) {
            pageOne.startActivity(new Intent(pageOne.getPageMain(), CheckNetworkActivity.class));
            return;
        }
        AdsRepository adsRepository = pageOne.apiManager;
        String token = pageOne.userManager.getToken();

        adsRepository.adsApi.getPageOne(token).enqueue(new PageOneDataCallback(pageOne, pageOne.getPageMain()));
    }

    /**
     * Two states follow r.j.a.b.d.q.d.u for the host: true shows loginLayout and fills the name
     * and picture from userManager; false shows logoutLayout and resets the picture.
     */
    public void updateProfileView() {
        if (r.j.a.b.d.q.d.u(getPageMain())) {
            this.loginLayout.setVisibility(View.VISIBLE);
            this.logoutLayout.setVisibility(View.GONE);
            if (this.userManager.getUser() != null) {
                UserModel user = this.userManager.getUser();
                // Name choice: if either name part is null, the username is used when present; if
                // both are empty strings, the username; otherwise first and last are joined by a
                // space, so "Ann" and "" give "Ann " with a trailing space.
                if (user.getFirstName() == null || user.getLastName() == null) {
                    if (user.getUsername() != null) {
                        this.usernameText.setText(TextUtils2.formatText(user.getUsername()));
                    }
                } else if (user.getFirstName().equals("") && user.getLastName().equals("")) {
                    this.usernameText.setText(TextUtils2.formatText(user.getUsername()));
                } else {
                    this.usernameText.setText(TextUtils2.formatText(user.getFirstName() + " " + user.getLastName()));
                }
                // The image URL is siteBaseUrl with the user's image path appended; while loading
                // and on failure Glide shows placeholderDrawable.
                Glide.with(getPageMain()).load(ApiConfig.siteBaseUrl + user.getUserImage()).error(this.placeholderDrawable).placeholder(this.placeholderDrawable).into(this.profileImage);
            }
        } else {
            // The signed-out picture loads siteBaseUrl alone, with the same placeholder and error
            // image; only this branch checks profileImage for null.
            if (this.profileImage != null) {
                Glide.with(getPageMain()).load(ApiConfig.siteBaseUrl).error(this.placeholderDrawable).placeholder(this.placeholderDrawable).into(this.profileImage);
            }
            this.loginLayout.setVisibility(View.GONE);
            this.logoutLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Enables AppCompat's vector-from-resources support process-wide before any view of this
        // fragment is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // All four helpers are built before the network check, so they exist even when the offline
        // branch returns early and a later refresh can use them.
        this.apiManager = new AdsRepository();
        this.itemAdapter = new ItemPageOneAdapter(getPageMain());
        this.sessionManager = new UserPreferences(getPageMain());
        this.userManager = new SessionManager(getPageMain());
        if (!MyApp.networkChecker.isConnected(getPageMain())) {
            startActivity(new Intent(getPageMain(), CheckNetworkActivity.class));
            return;
        }
        AdsRepository adsRepository = this.apiManager;
        String token = this.userManager.getToken();
        // The first load uses PageOneFallbackCallback; refreshes through fetchPageData use
        // PageOneDataCallback.
        adsRepository.adsApi.getPageOne(token).enqueue(new PageOneFallbackCallback(this, getPageMain()));
    }

    @Override
    @SuppressLint({"RestrictedApi"})
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        // On later calls, such as coming back from the back stack, the cached view is returned as
        // is, with its data and listeners intact.
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.page_one, viewGroup, false);
            this.profileLayout = (FrameLayout) rootView.findViewById(R.id.fl_pageOne_mainProfile);
            this.loginLayout = (RelativeLayout) rootView.findViewById(R.id.rl_main_Login);
            this.logoutLayout = (RelativeLayout) rootView.findViewById(R.id.rl_main_Logout);
            this.profileLayout = (FrameLayout) rootView.findViewById(R.id.fl_pageOne_mainProfile);
            // The profile overlay starts hidden; taps on profileImage toggle it.
            this.profileLayout.setVisibility(View.GONE);
            this.profileImage = (CircleImageView) rootView.findViewById(R.id.IM_pageOne_profile);
            this.usernameText = (TextView) rootView.findViewById(R.id.TV_pageOne_username);
            this.loginText = (TextView) rootView.findViewById(R.id.TV_pageOne_login);
            this.logoutText = (TextView) rootView.findViewById(R.id.TV_pageOne_logout);
            this.placeholderDrawable = AppCompatResources.getDrawable(getPageMain(), R.drawable.placeholder_user);
            // Must run after the header views and placeholderDrawable are found, since it writes
            // to them; the feed views found below are not touched by it.
            updateProfileView();
            this.loadingLayout = (FrameLayout) rootView.findViewById(R.id.FL_pageOne_loading);
            this.refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.SR_pageOne_Refresh);
            this.emptyRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.SR_pageOne_EmptyRefresh);
            this.emptyLayout = (FrameLayout) rootView.findViewById(R.id.FL_pageOne_empty);
            this.mainLayout = (FrameLayout) rootView.findViewById(R.id.FL_pageOne_main);
            RecyclerView recyclerViewPageOne = (RecyclerView) rootView.findViewById(R.id.RV_pageOne_itemList);
            getPageMain();
            // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
            recyclerViewPageOne.setLayoutManager(new LinearLayoutManager(getPageMain(), 1, false));
            recyclerViewPageOne.setNestedScrollingEnabled(false);
            recyclerViewPageOne.setHasFixedSize(true);
            // Keeps up to 200 off-screen rows bound instead of recycling them.
            recyclerViewPageOne.setItemViewCacheSize(200);
            recyclerViewPageOne.setDrawingCacheEnabled(true);
            // 1048576 equals View.DRAWING_CACHE_QUALITY_HIGH.
            recyclerViewPageOne.setDrawingCacheQuality(1048576);
            recyclerViewPageOne.setAdapter(this.itemAdapter);
            profileImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only VISIBLE and GONE flip; an INVISIBLE overlay is left as is.
                    if (profileLayout.getVisibility() == View.VISIBLE) {
                        profileLayout.setVisibility(View.GONE);
                    } else if (profileLayout.getVisibility() == View.GONE) {
                        profileLayout.setVisibility(View.VISIBLE);
                    }
                }
            });

            // Tapping the open overlay itself closes it.
            profileLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (profileLayout.getVisibility() == View.VISIBLE){
                        profileLayout.setVisibility(View.GONE);
                    }
                }
            });


            logoutText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both branches clear the stored user, open Login and finish PageMain, so Back
                    // from Login does not return to this page.
                    if (sessionManager.getUser() != null) {
                        sessionManager.clearUser();
                        startActivity(new Intent(getPageMain(), Login.class));
                        getPageMain().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        getPageMain().finish();
                        return;
                    }
                    sessionManager.clearUser();
                    startActivity(new Intent(getPageMain(), Login.class));
                    getPageMain().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    getPageMain().finish();
                }
            });

            loginText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // On success the header is filled like the first branch of updateProfileView,
                    // but without checking r.j.a.b.d.q.d.u again.
                    DialogLogin.newInstance(new DialogLogin.LoginListener() {
                        @Override
                        public void onLoginSucceeded() {
                            loginLayout.setVisibility(View.VISIBLE);
                            logoutLayout.setVisibility(View.GONE);
                            if (userManager.getUser() != null) {
                                UserModel user = userManager.getUser();
                                if (user.getFirstName() == null || user.getLastName() == null) {
                                    if (user.getUsername() != null) {
                                        usernameText.setText(TextUtils2.formatText(user.getUsername()));
                                    }
                                } else if (user.getFirstName().equals("") && user.getLastName().equals("")) {
                                    usernameText.setText(TextUtils2.formatText(user.getUsername()));
                                } else {
                                    usernameText.setText(TextUtils2.formatText(user.getFirstName() + " " + user.getLastName()));
                                }
                                Glide.with(getPageMain()).load(ApiConfig.siteBaseUrl + user.getUserImage()).error(placeholderDrawable).placeholder(placeholderDrawable).into(profileImage);
                            }
                        }
                    }).show(getPageMain().getSupportFragmentManager(), null);

                }
            });

            this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    fetchPageData(PageOne.this);
                    // enqueue returns before the reply arrives, so the spinner stops as soon as
                    // the request is queued, or right after the offline screen opens.
                    refreshLayout.setRefreshing(false);
                }
            });

            this.emptyRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    fetchPageData(PageOne.this);
                    // Same refresh for the empty-state layout, so a pull works whichever of the
                    // two layouts is showing.
                    emptyRefreshLayout.setRefreshing(false);
                }
            });

            // Attached once, together with the other listeners, while the view is first built.
            this.itemAdapter.adsListener = new AdsActionHandler();
        }
        return this.rootView;
    }




    /**
     * The one listener of the home feed's adapters: every section's click listener casts the adapter's
     * listener to this class.
     */
    public class AdsActionHandler implements ItemPageOneAdapter.AdsActionListener {
        /**
         * Same instance as the implicit outer reference, exposed as a field.
         */
        public final PageOne pageOne = PageOne.this;

        /**
         * Opens PageAd with the id as a String extra "idAd": 42 becomes "42", and null becomes
         * "null".
         */
        public void openAdDetails(Integer num) {
            Intent intent = new Intent(new Intent(getPageMain(), PageAd.class));
            intent.putExtra("idAd", String.valueOf(num));
            startActivity(intent);
            getPageMain().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }

        public void openUrl(String string) {
            if (!string.startsWith("http://") && !string.startsWith("https://")) {
                string = BindingAdapters.concatStrings("http://", string);
            }
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(string));
            // Every branch builds the same chooser titled label_selectBrowser, so the host checks
            // do not change which chooser is shown.
            if (string.contains("instagram")) {
                Intent createChooser = Intent.createChooser(intent, TextUtils2.formatText(getString(R.string.label_selectBrowser)));
                startActivity(createChooser);
            } else if (string.contains("whatsapp")) {
                Intent createChooser2 = Intent.createChooser(intent, TextUtils2.formatText(getString(R.string.label_selectBrowser)));
                startActivity(createChooser2);
            } else if (string.contains("telegram") || string.contains("t.me")) {
                Intent createChooser3 = Intent.createChooser(intent, TextUtils2.formatText(getString(R.string.label_selectBrowser)));
                startActivity(createChooser3);
            } else {
                Intent createChooser4 = Intent.createChooser(intent, TextUtils2.formatText(getString(R.string.label_selectBrowser)));
                startActivity(createChooser4);
            }
        }

        public void openAppForm(String str) {
            // Matching is exact and case-sensitive; any other value does nothing, and a null value
            // throws NullPointerException from the String switch.
            switch (str) {
                // Workflow, About and Contact all open AboutActivity with a fade; Panel goes
                // through openProfileOrLogin.
                case "Workflow" :
                    startActivity(new Intent(getPageMain(), AboutActivity.class));
                    getPageMain().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;

                case "Panel" :
                    PageOne.openProfileOrLogin(PageOne.this);
                    break;

                case "About" :
                    startActivity(new Intent(getPageMain(), AboutActivity.class));
                    getPageMain().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;

                case "Contact" :
                    startActivity(new Intent(getPageMain(), AboutActivity.class));
                    getPageMain().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;

                }

        }

    }

    @Override
    public void onResume() {
        // Runs on each return to the page, so the header reflects a login or logout done on
        // another screen.
        updateProfileView();
        super.onResume();
    }
}
