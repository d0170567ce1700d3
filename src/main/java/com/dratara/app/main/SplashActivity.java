/*
 * Startup activity that prepares shared app data and then routes the user onward. onCreate reads
 * an optional deep link, requests the app settings with UpdateCheckCallback and animates the logo.
 * checkLoginState then either re-authenticates a stored user through UserLoginCallback or goes
 * straight to loadAdsThenNavigate. That method refills the global menu and option lists on MyApp
 * from one assessment response, then requests the ad type states and passes the target page, user
 * and panel on to StateReserveCallback. saveUserAndOpenMain stores the user and panel and opens
 * PageMain, and the static wrappers give other classes access to these steps.
 */
package com.dratara.app.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.gson.Gson;
import com.dratara.app.MyApp;
import com.dratara.app.R;
import app.update.UpdateActivity;
import app.account.AccountRepository;
import com.dratara.app.account.model.CurrentPanelModel;
import com.dratara.app.account.model.UserModel;
import app.ads.network.AdsRepository;
import app.ads.network.StateReserveCallback;
import app.ads.network.UpdateCheckCallback;
import app.ads.network.UserLoginCallback;
import app.binding.BindingAdapters;
import app.common.PrefsHelper;
import app.common.SessionManager;
import app.common.TextUtils2;
import com.dratara.app.main.pageAds.model.CategoryModel;
import com.dratara.app.main.pageAds.model.CityModel;
import com.dratara.app.main.pageAds.model.ItemMenuModel;
import com.dratara.app.main.pageAds.model.ListAdAssessModel;
import com.dratara.app.main.pageAds.model.ProvinceModel;
import app.network.api.ApiCallback;
import app.network.api.ApiConfig;
import app.user.UserPreferences;
import com.dratara.app.utility.CheckNetworkActivity;

import java.util.ArrayList;
import java.util.List;

import m.a.a.c;

import retrofit2.Call;
import retrofit2.Response;

public class SplashActivity extends UpdateActivity {
    public PrefsHelper prefs;
    public AccountRepository accountApi;
    public AdsRepository adApi;
    public SessionManager session;
    public UserPreferences userStorage;
    /**
     * Stays empty unless the launching link matches the app host; in that case it holds the link's
     * last path segment.
     */
    public String pendingPath = "";

    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s);
        accountApi = new AccountRepository();
        adApi = new AdsRepository();
        session = new SessionManager(this);
        prefs = new PrefsHelper(this);
        userStorage = new UserPreferences(this);
        final AppCompatImageView logo = findViewById(R.id.im_pageSplash_logo);
        // Deep link: keep the last path segment of a link to the app's host
        if (getIntent().getData() != null) {
            Uri data = getIntent().getData();
            if (data.getHost() != null) {
                String host = data.getHost();
                String defaultDomain = ApiConfig.DefaultDomain;
                // compareTo returning 0 means an exact, case-sensitive match on the host; any
                // other host leaves pendingPath empty.
                if (host.compareTo("apphost.example") == 0) {
                    // For a link whose path is /ad/123 this yields "123"; a link without path
                    // segments yields null.
                    pendingPath = data.getLastPathSegment();
                    // PageMain opens this ad after the start.
                    MyApp.apiToken = pendingPath;
                }
            }
        }
        // The settings request is sent before the logo animation starts, and its callback receives
        // this activity.
        fetchAppSettings();
        // onCreate already runs on the main thread, so the runnable executes at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Animation animation = AnimationUtils.loadAnimation(SplashActivity.this, R.animator.bounce);
                logo.startAnimation(animation);
            }
        });
    }

    private void checkLoginState() {
        // A stored user counts as logged in only when it also has a token. Without one, any saved
        // copy in userStorage is cleared and the flow continues with page 1 and no user or panel.
        if (session.getUser() != null) {
            if (session.getUser().getToken() != null) {
                UserModel localUser = session.getUser();
                String token = localUser.getToken();
                String username = localUser.getUsername();
                String password = localUser.getPassword();
                // Opening CheckNetworkActivity does not stop this method; the user request below
                // is still enqueued.
                if (!MyApp.networkChecker.isConnected(this)) {
                    Intent myIntent = new Intent(this, CheckNetworkActivity.class);
                    startActivity(myIntent);
                }
                UserModel currentUser = new UserModel();
                // Only the normalized username and a null state go into the request body. The
                // token authorizes the request, and the raw password and username go to the
                // callback.
                currentUser.setUsername(TextUtils2.normalize(username));
                currentUser.setState(null);
                accountApi.api.sendUserRequest(token, currentUser)
                        .enqueue(new UserLoginCallback(this, SplashActivity.this, password, username));

            } else {
                if (userStorage.getUser() != null) {
                    userStorage.clearUser();
                }
                loadAdsThenNavigate(1,null,null);
            }
        } else {
            if (userStorage.getUser() != null) {
                userStorage.clearUser();
            }
            loadAdsThenNavigate(1,null,null);
        }
    }


    public final void loadAdsThenNavigate(int goToPage, UserModel model, CurrentPanelModel currentPanel) {


        Call<ListAdAssessModel> calla = adApi.getAdAssess(session.getToken());
        // The data is updated and the flow continues only when the body is present, has a list and
        // reports a true state. Otherwise this callback does nothing further, so navigation stops
        // here.
        calla.enqueue(new ApiCallback<ListAdAssessModel>(this) {
            @Override
            public void onResponse(Call<ListAdAssessModel> call, Response<ListAdAssessModel> response) {
                if (response.body() != null && response.body().getList() != null && response.body().isState()) {
                    List<ProvinceModel> provinceModels = response.body().getList().getProvinceCity();
                    // Provinces become menu entries with their cities nested as children; the old
                    // list is cleared only when the response brings a non-empty replacement.
                    if (provinceModels != null && response.body().getList().getProvinceCity().size() != 0) {
                        if(MyApp.secondaryMenuItems != null){
                            MyApp.secondaryMenuItems.clear();
                        }
                        for (int i = 0; i < response.body().getList().getProvinceCity().size(); i++) {
                            ProvinceModel provinceModel = response.body().getList().getProvinceCity().get(i);
                            ItemMenuModel itemMenuModel = new ItemMenuModel();
                            itemMenuModel.setId(provinceModel.getProvinceID());
                            itemMenuModel.setTitle(provinceModel.getProvinceName());
                            ArrayList<ItemMenuModel> cityItem = new ArrayList<>();
                            if (provinceModel.getCitiesDto() != null && provinceModel.getCitiesDto().size() != 0) {
                                for (int j = 0; j < provinceModel.getCitiesDto().size(); j++) {
                                    CityModel cityModel = provinceModel.getCitiesDto().get(j);
                                    ItemMenuModel itemMenuModel1 = new ItemMenuModel();
                                    itemMenuModel1.setId(cityModel.getCityID());
                                    itemMenuModel1.setTitle(cityModel.getCityName());
                                    cityItem.add(itemMenuModel1);
                                }
                            }
                            // A province without cities never gets setCitys, so its child list
                            // keeps the ItemMenuModel default.
                            if (cityItem.size() > 0) {
                                itemMenuModel.setCitys(cityItem);
                            }
                            MyApp.secondaryMenuItems.add(itemMenuModel);
                        }
                    }
                    // Categories fill the main menu as flat entries of id and title, again only
                    // when the response has some.
                    if (response.body().getList().getCategory() != null && response.body().getList().getCategory().size() != 0) {
                        if(MyApp.mainMenuItems != null){
                            MyApp.mainMenuItems.clear();
                        }
                        for (int i = 0; i < response.body().getList().getCategory().size(); i++) {
                            CategoryModel categoryModel = response.body().getList().getCategory().get(i);
                            ItemMenuModel itemMenuModel = new ItemMenuModel();
                            itemMenuModel.setId(categoryModel.getAdsCategoryID());
                            itemMenuModel.setTitle(categoryModel.getTitle());
                            MyApp.mainMenuItems.add(itemMenuModel);
                        }
                    }
                    // Collaterals and send types replace the previous lists, creating them first
                    // when they are still null; an empty or missing list in the response keeps the
                    // old contents.
                    if(response.body().getList().getCollaterals() != null && response.body().getList().getCollaterals().size() != 0){
                        if(MyApp.adCollaterals != null){
                            MyApp.adCollaterals.clear();
                        }
                        if(MyApp.adCollaterals != null) {
                            MyApp.adCollaterals.addAll(response.body().getList().getCollaterals());
                        }else{
                            MyApp.adCollaterals = new ArrayList<>();
                            MyApp.adCollaterals.addAll(response.body().getList().getCollaterals());
                        }
                    }
                    if(response.body().getList().getTypeSends() != null && response.body().getList().getTypeSends().size() != 0){
                        if(MyApp.adTypeSendList != null){
                            MyApp.adTypeSendList.clear();
                        }
                        if(MyApp.adTypeSendList != null) {
                            MyApp.adTypeSendList.addAll(response.body().getList().getTypeSends());
                        }else{
                            MyApp.adTypeSendList = new ArrayList<>();
                            MyApp.adTypeSendList.addAll(response.body().getList().getTypeSends());
                        }
                    }
                    // This request is sent only after all lists are refilled, so its callback runs
                    // with the fresh data; goToPage, model and currentPanel pass through
                    // unchanged.
                    adApi.api.getAdTypeState(session.getToken())
                            .enqueue(new StateReserveCallback(SplashActivity.this, SplashActivity.this, goToPage, model, currentPanel));
                }
            }
        });
    }

    /**
     * Static entry to loadAdsThenNavigate for code that holds a SplashActivity reference.
     */
    public static void goToNextPage(SplashActivity splashActivity, int goToNext, UserModel model, CurrentPanelModel currentPanel) {
        splashActivity.loadAdsThenNavigate(goToNext,model,currentPanel);
    }

    public final void fetchAppSettings() {
        adApi.api.getSettings(session.getToken(), 13)
                .enqueue(new UpdateCheckCallback(this, SplashActivity.this));
    }

    /**
     * Exposes the private checkLoginState to other classes.
     */
    public static void checkLoginState(SplashActivity splashActivity) {
        splashActivity.checkLoginState();
    }

    @Override
    public void onRestart() {
        // Settings are requested again each time the activity restarts, such as after returning
        // from CheckNetworkActivity.
        fetchAppSettings();
        super.onRestart();
    }

    @Override
    public int getLayoutResId() {
        return R.id.coordinator_splashPage;
    }

    public static void saveUserAndOpenMain(SplashActivity splashActivity, UserModel user, CurrentPanelModel currentPanelModel) {
        String json = BindingAdapters.toJson(user);
        // The stored user is cleared before the new JSON is saved, so only this user remains.
        splashActivity.userStorage.clearUser();
        splashActivity.userStorage.saveUser(json);
        // With a null panel, this method writes no panel JSON.
        if(currentPanelModel != null){
            String jsonPanel = new Gson().toJson(currentPanelModel);
            splashActivity.userStorage.savePanelUser(jsonPanel);
        }
        if (user.getUsername() != null
                && !user.getUsername().isEmpty() && !user.getUsername().equals("")) {
            c.d(user.getUsername());
        }
        Intent intent = new Intent(splashActivity, PageMain.class);
        splashActivity.startActivity(intent);
        // The fade is set right after starting PageMain, and finish removes the splash from the
        // back stack so that pressing back does not return to it.
        splashActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        splashActivity.finish();
    }
}
