/*
 * Holds process-wide state as public static fields that any code can read or replace: the API
 * token, login and debug flags, a network checker, menu, ad and panel lists, and the ad and
 * payment models. It also prepares the process at startup. MultiDex is installed when the base
 * context is attached, and onCreate then gives the CedarMaps singleton its client ID, secret and
 * this application as context.
 */
package com.dratara.app;

import android.app.Application;
import android.content.Context;

import com.evderio.cedarmapssdk.CedarMaps;
import com.dratara.app.main.pageAds.model.AdCollaterals;
import com.dratara.app.main.pageAds.model.AdTypeSend;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.main.pageAds.model.ItemMenuModel;
import com.dratara.app.panels.model.PanelModel;
import com.dratara.app.payment.model.PaymentModel;

import java.util.ArrayList;
import java.util.List;

import app.common.NetworkChecker;
import app.network.api.ApiConfig;

import androidx.multidex.MultiDex;

public class MyApp extends Application {

    public static String apiToken = "";
    public static boolean isLoggedIn = false;
    public static boolean debugMode = false;
    public static NetworkChecker networkChecker = new NetworkChecker();

    public static List<ItemMenuModel> mainMenuItems = new ArrayList<>();
    public static List<ItemMenuModel> secondaryMenuItems = new ArrayList<>();
    /**
     * Unlike the lists around it, this one starts as null and stays null until some code assigns
     * it.
     */
    public static List<PanelModel> panelModels;
    public static List<AdCollaterals> adCollaterals = new ArrayList<>();
    public static List<AdTypeSend> adTypeSendList = new ArrayList<>();
    public static AdsModel adsModel = new AdsModel();
    public static PaymentModel paymentModel = new PaymentModel();

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate runs, so that classes in secondary dex files
        // can be loaded by the time onCreate uses them.
        MultiDex.install(base);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // The map SDK is configured once for the whole process, and gets the application context
        // rather than a screen's.
        CedarMaps.getInstance().setClientID(ApiConfig.mapProjectId).setClientSecret(ApiConfig.mapAccessKey).setContext(this);
    }

}
