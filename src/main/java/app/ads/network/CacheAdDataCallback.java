/*
 * Turns a successful ad-assessment response into app-wide cached lists held in static MyApp
 * fields: provinces with their cities, categories, collaterals and send types. Each of the four
 * lists is replaced only when the response carries a non-empty list for it. A null or empty
 * section leaves the previous cache in place, so older data can survive a partial response. The
 * page passed to the constructor is not stored.
 */
package app.ads.network;

import retrofit2.Call;
import retrofit2.Response;

import com.dratara.app.MyApp;
import com.dratara.app.main.PageMain;
import com.dratara.app.main.pageAds.model.AdCollaterals;
import com.dratara.app.main.pageAds.model.AdTypeSend;
import com.dratara.app.main.pageAds.model.CategoryModel;
import com.dratara.app.main.pageAds.model.CityModel;
import com.dratara.app.main.pageAds.model.ItemMenuModel;
import com.dratara.app.main.pageAds.model.ListAdAssessModel;
import com.dratara.app.main.pageAds.model.ProvinceModel;

import app.network.api.ApiCallback;
import app.update.UpdateActivity;

import java.util.ArrayList;
import java.util.List;

public class CacheAdDataCallback extends ApiCallback<ListAdAssessModel> {
    public CacheAdDataCallback(PageMain page, UpdateActivity activity) {
        super(activity);
    }

    @Override
    public void onResponse(Call<ListAdAssessModel> call, Response<ListAdAssessModel> response) {
        // Nothing is cached unless the body and its list are present and its state flag is true.
        if (response.body() != null && response.body().getList() != null && response.body().isState()) {
            fillCache(response.body());
        }
    }


    private void fillCache(ListAdAssessModel body) {
        List<ProvinceModel> provinces = body.getList().getProvinceCity();
        if (provinces != null && body.getList().getProvinceCity().size() != 0) {
            if (MyApp.secondaryMenuItems != null) {
                MyApp.secondaryMenuItems.clear();
            }

            // Each province becomes one top-level menu item. For example, province 3 with two
            // cities yields an item with id 3 whose citys list holds two items.
            for (int i = 0; i < body.getList().getProvinceCity().size(); i++) {
                ProvinceModel provinceModel = body.getList().getProvinceCity().get(i);
                ItemMenuModel menuItem1 = new ItemMenuModel();
                menuItem1.setId(provinceModel.getProvinceID());
                menuItem1.setTitle(provinceModel.getProvinceName());

                ArrayList<ItemMenuModel> menuItems = new ArrayList<>();
                List<CityModel> cities = provinceModel.getCitiesDto();

                if (cities != null && cities.size() != 0) {
                    for (int j = 0; j < provinceModel.getCitiesDto().size(); j++) {
                        CityModel cityModel = provinceModel.getCitiesDto().get(j);
                        ItemMenuModel itemMenuModel = new ItemMenuModel();
                        itemMenuModel.setId(cityModel.getCityID());
                        itemMenuModel.setTitle(cityModel.getCityName());
                        menuItems.add(itemMenuModel);
                    }
                }

                // A province with no cities keeps its citys field unset instead of getting an
                // empty list.
                if (menuItems.size() > 0) {
                    menuItem1.setCitys(menuItems);
                }

                MyApp.secondaryMenuItems.add(menuItem1);
            }
        }

        List<CategoryModel> categories = body.getList().getCategory();
        if (categories != null && categories.size() != 0) {
            if (MyApp.mainMenuItems != null) {
                MyApp.mainMenuItems.clear();
            }

            // Categories are flat: only the category id and title are copied, with no children.
            for (int i = 0; i < body.getList().getCategory().size(); i++) {
                CategoryModel categoryModel = body.getList().getCategory().get(i);
                ItemMenuModel item = new ItemMenuModel();
                item.setId(categoryModel.getAdsCategoryID());
                item.setTitle(categoryModel.getTitle());
                MyApp.mainMenuItems.add(item);
            }
        }

        List<AdCollaterals> collaterals = body.getList().getCollaterals();
        if (collaterals != null && collaterals.size() != 0) {
            if (MyApp.adCollaterals != null) {
                MyApp.adCollaterals.clear();
            }

            // The collateral list is created here if it is still null, then filled with the
            // response items in their original order.
            if (MyApp.adCollaterals != null) {
                MyApp.adCollaterals.addAll(body.getList().getCollaterals());
            } else {
                MyApp.adCollaterals = new ArrayList<>();
                MyApp.adCollaterals.addAll(body.getList().getCollaterals());
            }
        }

        // Send types follow the same replace-or-create rule as collaterals.
        List<AdTypeSend> typeSends = body.getList().getTypeSends();
        if (typeSends != null && typeSends.size() != 0) {
            if (MyApp.adTypeSendList != null) {
                MyApp.adTypeSendList.clear();
            }

            if (MyApp.adTypeSendList != null) {
                MyApp.adTypeSendList.addAll(body.getList().getTypeSends());
            } else {
                MyApp.adTypeSendList = new ArrayList<>();
                MyApp.adTypeSendList.addAll(body.getList().getTypeSends());
            }
        }
    }
}
