/*
 * Wraps two API service objects and exposes request methods that return Retrofit Calls not yet
 * run, so the caller decides whether to execute or enqueue them. Each method forwards its token or
 * number and its model to one ApiService method. Only getCategories builds its own request body;
 * the rest pass the caller's model through unchanged.
 */
package app.ads.network;

import app.network.api.ApiService;
import app.network.api.GeocodeApi;

import retrofit2.Call;

import com.dratara.app.main.pageAds.model.ListAdAssessModel;
import com.dratara.app.main.pageAds.model.ListAdsModel;
import com.dratara.app.main.pageAds.model.ListCategoryModel;
import com.dratara.app.panels.model.ListPanelModel;

import r.j.a.b.d.q.d;

public class AdsRepository {

    /**
     * These fields are set once per repository instance. The alias fields below copy this
     * reference when the object is built, so reassigning adsApi later leaves the aliases pointing
     * at the first object.
     */
    public ApiService adsApi = d.F1();
    public GeocodeApi miscApi = d.G1();
    // the same two services under the names the screens use
    public ApiService api = adsApi, service = adsApi, apiService = adsApi;
    public GeocodeApi mapApi = miscApi;

    public Call<ListAdAssessModel> getAdAssess(String token){
        return adsApi.getAdAssess(token);
    }

    public Call<ListAdsModel> getAdsFiltered(String number , ListAdsModel advertisingModel){
        return adsApi.getMyListAds(number, advertisingModel);
    }

    /**
     * Builds a fresh ListCategoryModel. For example, propertyId "12" becomes parentId 12, and a
     * null propertyId or searchHint is sent as null. A propertyId that is not an integer makes
     * Integer.valueOf throw NumberFormatException before any Call is created.
     */
    public Call<ListCategoryModel> getCategories(String token, String propertyId, String searchHint) {
        ListCategoryModel model = new ListCategoryModel();
        if (propertyId != null) {
            model.setParentId(Integer.valueOf(propertyId));
        } else {
            model.setParentId(null);
        }

        if (searchHint != null) {
            model.setSearch(searchHint);
        } else {
            model.setSearch(null);
        }

        return adsApi.getCategories(token, model);
    }

    public Call<ListAdsModel> getAdsSorted(String number , ListAdsModel advertisingModel){
        return adsApi.getMyAds(number, advertisingModel);
    }

    /**
     * Forwards to getMyFavoriteAds with the caller's model unchanged, so any filtering must
     * already be set on that model.
     */
    public Call<ListAdsModel> getAdsByCity(String number , ListAdsModel advertisingModel){
        return adsApi.getMyFavoriteAds(number, advertisingModel);
    }

    public Call<ListAdsModel> getAdsNearby(String token, ListAdsModel model) {
        return adsApi.getMyAdsReservation(token, model);
    }

    public Call<ListPanelModel> getPanels(String token) {
        return adsApi.getAllPanelTypes(token);
    }

    public Call<ListAdsModel> getAdsByUser(String token, ListAdsModel model) {
        return adsApi.getReservationsAd(token, model);
    }

    public Call<ListAdAssessModel> getTypeSend(String token) {
        return adsApi.getTypeSend(token);
    }
}
