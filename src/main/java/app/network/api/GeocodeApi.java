/*
 * Retrofit service declarations: each method returns a Call that does nothing until it is executed
 * or enqueued. The four POST endpoints send a UserModel as the request body and return one, with
 * changePassword also carrying the Authorization header. The three GET endpoints pass a point and
 * a key as lat, lng and key query parameters and return a Location.
 */
package app.network.api;

import com.dratara.app.account.model.UserModel;
import com.dratara.app.main.pageAds.dialogFilter.model.Location;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The second service (d.G1()): the phone number check and one-time code, the password change, and
 * reverse geocoding of a point.
 */
public interface GeocodeApi {

    @POST("geo/checkUse")
    Call<UserModel> checkUse(@Body UserModel user);

    @POST("geo/sendCode")
    Call<UserModel> sendCode(@Body UserModel user);

    @POST("geo/verifyCode")
    Call<UserModel> verifyCode(@Body UserModel user);

    @POST("geo/changePassword")
    Call<UserModel> changePassword(@Header("Authorization") String token, @Body UserModel user);

    @GET("geo/reverseGeocode")
    Call<Location> reverseGeocode(@Query("lat") double lat, @Query("lng") double lng, @Query("key") String key);

    /**
     * Unlike its neighbours it takes boxed Doubles, and Retrofit leaves out a query parameter
     * whose value is null, so lat or lng may be omitted here.
     */
    @GET("geo/getLocationInfo")
    Call<Location> getLocationInfo(@Query("lat") Double lat, @Query("lng") Double lng, @Query("key") String key);

    @GET("geo/getLocationLatLng")
    Call<Location> getLocationLatLng(@Query("lat") double lat, @Query("lng") double lng, @Query("key") String key);
}
