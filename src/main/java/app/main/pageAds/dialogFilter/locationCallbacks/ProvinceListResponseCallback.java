/*
 * Builds the province menu, with each province's cities nested inside it, from a province-and-city
 * list response. onResponse replaces the contents of the shared MyApp.secondaryMenuItems with one
 * ItemMenuModel per province and attaches a list of city ItemMenuModels to each. It then binds the
 * list to the DialogMenu through a new ItemMenuAdapter. LocationResponseCallback later searches
 * this list and the nested cities.
 */
package app.main.pageAds.dialogFilter.locationCallbacks;

import retrofit2.Call;
import retrofit2.Response;

import com.dratara.app.MyApp;
import com.dratara.app.main.pageAds.dialogFilter.DialogMenu;
import com.dratara.app.main.pageAds.model.CityModel;
import com.dratara.app.main.pageAds.model.ItemMenuModel;
import com.dratara.app.main.pageAds.model.ProvinceCityListModel;
import com.dratara.app.main.pageAds.model.ProvinceModel;

import java.util.ArrayList;

import app.update.UpdateActivity;
import app.main.pageAds.dialogFilter.menuAdapter.ItemMenuAdapter;
import app.network.api.ApiCallback;

public class ProvinceListResponseCallback extends ApiCallback<ProvinceCityListModel> {
    private final DialogMenu dialogMenu;

    public ProvinceListResponseCallback(DialogMenu dialogMenu, UpdateActivity activity) {
        super(activity);
        this.dialogMenu = dialogMenu;
    }

    @Override
    public void onResponse(Call<ProvinceCityListModel> call, Response<ProvinceCityListModel> response) {

        if (response.body() != null) {

            if(response.body().getList() != null) {

                if(response.body().getList().size() != 0) {

                    // Cleared before refilling, so a reload replaces the old provinces instead of
                    // appending to them.
                    if(MyApp.secondaryMenuItems != null) {

                        MyApp.secondaryMenuItems.clear();

                    }

                    for (int i = 0; i < response.body().getList().size(); i++) {

                        ProvinceModel province = response.body().getList().get(i);
                        ItemMenuModel provinceItem = new ItemMenuModel();
                        provinceItem.setId(province.getProvinceID());
                        provinceItem.setTitle(province.getProvinceName());

                        // A fresh list for each province keeps one province's cities out of the
                        // next province's list.
                        ArrayList<ItemMenuModel> citiesItem = new ArrayList<>();
                        if (province.getCitiesDto() != null && province.getCitiesDto().size() != 0) {

                            for (int x = 0; x < province.getCitiesDto().size(); x++) {

                                CityModel city = province.getCitiesDto().get(x);
                                ItemMenuModel cityItem = new ItemMenuModel();
                                cityItem.setId(city.getCityID());
                                cityItem.setTitle(city.getCityName());
                                citiesItem.add(cityItem);

                            }

                        }
                        // A province whose city list is null or empty gets no setCitys call, so
                        // its citys value stays whatever ItemMenuModel holds by default.
                        if (citiesItem.size() > 0) provinceItem.setCitys(citiesItem);
                        MyApp.secondaryMenuItems.add(provinceItem);

                        // Rebuilt on every pass. After the last province the adapter covers the
                        // whole list, which is MyApp.secondaryMenuItems itself and not a copy.
                        dialogMenu.adapter = new ItemMenuAdapter(dialogMenu.getContext(), android.R.layout.simple_list_item_1, MyApp.secondaryMenuItems);
                        dialogMenu.listView.setAdapter(dialogMenu.adapter);

                        dialogMenu.setAdapterListener();
                        dialogMenu.resetLoadingState();

                    }

                }

            }

        }

        // Runs even when the body or list is null or empty, which leaves the previous menu in
        // place.
        DialogMenu.hideLoading(dialogMenu);
    }

}
