/*
 * Handles a location lookup response for DialogFilter by matching its province and city against
 * the province menu held in MyApp.secondaryMenuItems. Only when both match are the dialog's
 * province and city fields and their text views set. Every other outcome, from a non-200 code to a
 * missing match, hides the progress indicator and shows the same error toast.
 */
package app.main.pageAds.dialogFilter.locationCallbacks;

import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Response;

import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.main.pageAds.dialogFilter.DialogFilter;
import com.dratara.app.main.pageAds.dialogFilter.model.Location;
import com.dratara.app.main.pageAds.model.ItemMenuModel;

import app.update.UpdateActivity;
import app.network.api.ApiCallback;

/**
 * Each of the six failure branches repeats the same two steps, progress hidden and then the toast,
 * so a change to failure handling has to be made in each of them.
 */
public class LocationResponseCallback extends ApiCallback<Location> {
    private final DialogFilter dialogFilter;

    public LocationResponseCallback(DialogFilter dialogFilter, UpdateActivity activity) {
        super(activity);
        this.dialogFilter = dialogFilter;
    }

    @Override
    public void onResponse(Call<Location> call, Response<Location> response) {

        // Only status 200 counts; any other code, including other 2xx codes that Retrofit reports
        // as successful, takes the failure branch.
        if(response.code() == 200) {

            if (response.isSuccessful()) {

                if(response.body() != null) {

                    if (response.body().getResult() != null) {

                        // The key passed to findMenuItem is the label_province string with the
                        // returned province appended directly, with no separator. The list
                        // searched is MyApp.secondaryMenuItems, which ProvinceListResponseCallback
                        // fills.
                        ItemMenuModel findProvince = dialogFilter.findMenuItem(dialogFilter.getResources().getString(R.string.label_province) +
                                response.body().getResult().getProvince(), MyApp.secondaryMenuItems);

                        if (findProvince != null) {

                            // The city value is turned into text by appending an empty string. It
                            // is looked up only among the matched province's city items, which
                            // were set through setCitys.
                            ItemMenuModel findCity = dialogFilter.findMenuItem(response.body().getResult().getCity()+"", findProvince.getCitys());

                            if (findCity != null) {

                                // The selected model and the shown title are updated together, so
                                // the dialog's stored choice and its text views agree.
                                dialogFilter.province = findProvince;
                                dialogFilter.provinceText.setText(findProvince.getTitle());

                                dialogFilter.city = findCity;
                                dialogFilter.cityText.setText(findCity.getTitle());

                                DialogFilter.setProgressVisible(dialogFilter, false);

                            } else {

                                DialogFilter.setProgressVisible(dialogFilter, false);
                                Toast.makeText(dialogFilter.getPageMain(), dialogFilter.getResources().getString(R.string.error_response_location), Toast.LENGTH_SHORT).show();

                            }

                        } else {

                            DialogFilter.setProgressVisible(dialogFilter, false);
                            Toast.makeText(dialogFilter.getPageMain(), dialogFilter.getResources().getString(R.string.error_response_location), Toast.LENGTH_SHORT).show();

                        }

                    } else {

                        DialogFilter.setProgressVisible(dialogFilter, false);
                        Toast.makeText(dialogFilter.getPageMain(), dialogFilter.getResources().getString(R.string.error_response_location), Toast.LENGTH_SHORT).show();

                    }

                } else {

                    DialogFilter.setProgressVisible(dialogFilter, false);
                    Toast.makeText(dialogFilter.getPageMain(), dialogFilter.getResources().getString(R.string.error_response_location), Toast.LENGTH_SHORT).show();

                }

            } else {

                DialogFilter.setProgressVisible(dialogFilter, false);
                Toast.makeText(dialogFilter.getPageMain(), dialogFilter.getResources().getString(R.string.error_response_location), Toast.LENGTH_SHORT).show();

            }

        } else {

            DialogFilter.setProgressVisible(dialogFilter, false);
            Toast.makeText(dialogFilter.getPageMain(), dialogFilter.getResources().getString(R.string.error_response_location), Toast.LENGTH_SHORT).show();

        }

    }

}
