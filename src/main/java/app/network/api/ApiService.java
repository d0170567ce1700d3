/*
 * Declares the REST endpoints as a Retrofit interface: each method only builds a Call, which does
 * nothing until it is enqueued or executed. @Query arguments go into the URL even on these POST
 * requests, @Body objects are serialized by the configured converter, and @Multipart methods send
 * files as parts beside a "data" part. Only login and getProvinces send no Authorization header.
 */
package app.network.api;

import app.wallet.transaction.TransactionModel;

import com.dratara.app.aboutUs.model.AboutUsApi;
import com.dratara.app.account.model.UserApiModel;
import com.dratara.app.account.model.UserModel;
import com.dratara.app.ad.model.AdApiModel;
import com.dratara.app.ad.model.AdCommentApiModel;
import com.dratara.app.ad.model.AdCommentModel;
import com.dratara.app.main.model.StateReserveBySitemModel;
import com.dratara.app.main.onePage.model.ListItemPageOneModel;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.main.pageAds.model.ListAdAssessModel;
import com.dratara.app.main.pageAds.model.ListAdsModel;
import com.dratara.app.main.pageAds.model.ListCategoryModel;
import com.dratara.app.main.pageAds.model.ProvinceCityListModel;
import com.dratara.app.myWallet.model.MyBalanceModel;
import com.dratara.app.panels.model.ListPanelModel;
import com.dratara.app.payment.model.PaymentModel;
import com.dratara.app.ticket.model.TicketModel;
import com.dratara.app.update.model.UpdateApiModel;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The app's REST service (also reached as DrataraApi and app.client.core.api.ApiService). Every
 * method posts to api/&lt;name&gt;; the token goes in the Authorization header.
 */
public interface ApiService {

    // ---- account
    @POST("api/login")
    Call<UserModel> login(@Body UserModel user);

    /**
     * The profile calls send the user model as the JSON body and answer with the wrapper
     * UserApiModel, not a bare UserModel.
     */
    @POST("api/getMyProfile")
    Call<UserApiModel> getMyProfile(@Header("Authorization") String token, @Body UserModel user);

    @POST("api/sendUserRequest")
    Call<UserApiModel> sendUserRequest(@Header("Authorization") String token, @Body UserModel user);

    /**
     * The password check and the password update both post the user model and answer with a bare
     * UserModel.
     */
    @POST("api/sendCheckPass")
    Call<UserModel> sendCheckPass(@Header("Authorization") String token, @Body UserModel user);

    @POST("api/sendUpdatePass")
    Call<UserModel> sendUpdatePass(@Header("Authorization") String token, @Body UserModel user);

    @POST("api/sendCompleteProfile")
    Call<UserApiModel> sendCompleteProfile(@Header("Authorization") String token, @Body UserModel user);

    @Multipart
    @POST("api/updateProfile")
    Call<UserModel> updateProfile(@Header("Authorization") String token, @Part MultipartBody.Part file, @Part("data") RequestBody data);

    // ---- start, settings
    @POST("api/getSettings")
    Call<UpdateApiModel> getSettings(@Header("Authorization") String token, @Query("version") int version);

    /**
     * Takes the app version as a query parameter and shares its answer type with getSettings.
     */
    @POST("api/checkUpdate")
    Call<UpdateApiModel> checkUpdate(@Header("Authorization") String token, @Query("version") int version);

    @POST("api/getAdAssess")
    Call<ListAdAssessModel> getAdAssess(@Header("Authorization") String token);

    @POST("api/getAdTypeState")
    Call<StateReserveBySitemModel> getAdTypeState(@Header("Authorization") String token);

    @POST("api/getAbout")
    Call<AboutUsApi> getAbout(@Header("Authorization") String token);

    /**
     * Carries no token header and no body.
     */
    @POST("api/getProvinces")
    Call<ProvinceCityListModel> getProvinces();

    @POST("api/getCategories")
    Call<ListCategoryModel> getCategories(@Header("Authorization") String token, @Body ListCategoryModel model);

    @POST("api/getPageOne")
    Call<ListItemPageOneModel> getPageOne(@Header("Authorization") String token);

    /**
     * Answers with the same list type as getAdAssess.
     */
    @POST("api/getTypeSend")
    Call<ListAdAssessModel> getTypeSend(@Header("Authorization") String token);

    // ---- ad lists
    @POST("api/getMyListAds")
    Call<ListAdsModel> getMyListAds(@Header("Authorization") String token, @Body ListAdsModel model);

    /**
     * Each list call posts a ListAdsModel as its body and gets the same type back.
     */
    @POST("api/getMyAds")
    Call<ListAdsModel> getMyAds(@Header("Authorization") String token, @Body ListAdsModel model);

    @POST("api/getMyFavoriteAds")
    Call<ListAdsModel> getMyFavoriteAds(@Header("Authorization") String token, @Body ListAdsModel model);

    @POST("api/getMyAdsReservation")
    Call<ListAdsModel> getMyAdsReservation(@Header("Authorization") String token, @Body ListAdsModel model);

    @POST("api/getReservationsAd")
    Call<ListAdsModel> getReservationsAd(@Header("Authorization") String token, @Body ListAdsModel model);

    @POST("api/getReserveAds")
    Call<ListAdsModel> getReserveAds(@Header("Authorization") String token, @Body ListAdsModel model);

    // ---- one ad
    @Multipart
    @POST("api/createAd")
    Call<AdApiModel> createAd(@Header("Authorization") String token, @Part List<MultipartBody.Part> files, @Part("data") RequestBody data);

    /**
     * Same shape as createAd: a list of file parts and the "data" part.
     */
    @Multipart
    @POST("api/updateAd")
    Call<AdApiModel> updateAd(@Header("Authorization") String token, @Part List<MultipartBody.Part> files, @Part("data") RequestBody data);

    /**
     * Here adId is a String and type a required int, unlike the Integer adId of the other calls.
     */
    @POST("api/getAdForEdit")
    Call<AdApiModel> getAdForEdit(@Header("Authorization") String token, @Query("adId") String adId, @Query("type") int type);

    @POST("api/changeState")
    Call<ListAdsModel> changeState(@Header("Authorization") String token, @Query("adId") Integer adId);

    /**
     * Answered by ChangeAdStateCallback, which reloads my ads on success or reads a message from
     * the error body.
     */
    @POST("api/updateAdState")
    Call<AdsModel> updateAdState(@Header("Authorization") String token, @Query("adId") Integer adId);

    /**
     * delete and removeAd share one signature and answer type; they differ only in the path.
     */
    @POST("api/delete")
    Call<ListAdsModel> delete(@Header("Authorization") String token, @Query("adId") Integer adId);

    @POST("api/removeAd")
    Call<ListAdsModel> removeAd(@Header("Authorization") String token, @Query("adId") Integer adId);

    /**
     * Primitive int parameters are always sent; a null Integer query argument elsewhere is left
     * out of the URL by Retrofit.
     */
    @POST("api/getAdComments")
    Call<AdCommentApiModel> getAdComments(@Header("Authorization") String token, @Query("adId") int adId, @Query("page") int page);

    /**
     * The comment text travels as a URL-encoded query parameter, not in the body.
     */
    @POST("api/sendComment")
    Call<AdCommentModel> sendComment(@Header("Authorization") String token, @Query("adId") Integer adId, @Query("comment") String comment, @Query("rate") Integer rate, @Query("type") Integer type);

    // ---- reservations
    @POST("api/isAdReceived")
    Call<AdApiModel> isAdReceived(@Header("Authorization") String token, @Query("adId") Integer adId);

    /**
     * This parameter is named id rather than adId.
     */
    @POST("api/removeReserve")
    Call<AdApiModel> removeReserve(@Header("Authorization") String token, @Query("id") Integer id);

    // ---- panels, upgrades, payments, wallet
    @POST("api/getAllPanelTypes")
    Call<ListPanelModel> getAllPanelTypes(@Header("Authorization") String token);

    @POST("api/getUpgradePanels")
    Call<ListPanelModel> getUpgradePanels(@Header("Authorization") String token);

    /**
     * Takes only the token and answers with a balance model.
     */
    @POST("api/upgradeAd")
    Call<MyBalanceModel> upgradeAd(@Header("Authorization") String token);

    /**
     * panelType is a required int, while typePayment is an Integer that is omitted when null.
     */
    @POST("api/requestAdUpgrade")
    Call<AdsModel> requestAdUpgrade(@Header("Authorization") String token, @Query("adId") Integer adId, @Query("panelType") int panelType, @Query("typePayment") Integer typePayment);

    /**
     * requestPanelPayment, payPanel and submitPayment all answer with a PaymentModel; the last two
     * also post one as the body.
     */
    @POST("api/requestPanelPayment")
    Call<PaymentModel> requestPanelPayment(@Header("Authorization") String token, @Query("panelTypeId") Integer panelTypeId, @Query("type") int type);

    @POST("api/payPanel")
    Call<PaymentModel> payPanel(@Header("Authorization") String token, @Body PaymentModel payment);

    @POST("api/submitPayment")
    Call<PaymentModel> submitPayment(@Header("Authorization") String token, @Body PaymentModel payment);

    @POST("api/getBalance")
    Call<MyBalanceModel> getBalance(@Header("Authorization") String token);

    /**
     * Same signature and answer type as getBalance.
     */
    @POST("api/getMyBalance")
    Call<MyBalanceModel> getMyBalance(@Header("Authorization") String token);

    @POST("api/getTransactions")
    Call<TransactionModel> getTransactions(@Header("Authorization") String token);

    /**
     * amount is a boxed Long, so a null amount is dropped from the query.
     */
    @POST("api/payFromWallet")
    Call<TransactionModel> payFromWallet(@Header("Authorization") String token, @Query("amount") Long amount);

    // ---- ticket
    @POST("api/sendTicket")
    Call<TicketModel> sendTicket(@Header("Authorization") String token, @Body TicketModel ticket);

    // ---- ad page (the ad by id: type 1 counts a visit; the reservation order; save or unsave)
    @POST("api/getAd")
    Call<AdApiModel> getAd(@Header("Authorization") String token, @Query("adId") Integer adId, @Query("type") int type);

    /**
     * The reservation order goes as an AdsModel body, and the answer is an AdsModel.
     */
    @POST("api/reserveAd")
    Call<AdsModel> reserveAd(@Header("Authorization") String token, @Body AdsModel order);

    /**
     * Takes only the ad id and answers with an AdsModel.
     */
    @POST("api/saveAd")
    Call<AdsModel> saveAd(@Header("Authorization") String token, @Query("adId") Integer adId);
    // ---- my ads: the owner's answers to a reservation of the owner's ad
    @POST("api/confirmReserve")
    Call<AdApiModel> confirmReserve(@Header("Authorization") String token, @Query("adOrderId") Integer adOrderId);

    /**
     * Built by SendAdConfirmListener, while confirmReserve above is built by
     * ReserveAdConfirmListener; both identify the order by adOrderId.
     */
    @POST("api/sendAd")
    Call<AdApiModel> sendAd(@Header("Authorization") String token, @Query("adOrderId") Integer adOrderId);
}
