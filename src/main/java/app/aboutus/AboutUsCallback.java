/*
 * Fills the about screen from an API response and then ends its loading placeholders. onResponse
 * writes the text views and the social network list only when the body is present, the HTTP code
 * is 200 and the body's state flag is true; otherwise the views keep their prior content. Whatever
 * the outcome, all six shimmers switch back to their real views, so no placeholder stays up once a
 * response arrives.
 */
package app.aboutus;

import android.os.Build;
import android.text.Html;

import retrofit2.Call;
import retrofit2.Response;

import com.dratara.app.aboutUs.AboutActivity;
import com.dratara.app.aboutUs.model.AboutUsApi;

import app.update.UpdateActivity;
import app.common.TextUtils2;
import app.network.api.ApiCallback;

public class AboutUsCallback extends ApiCallback<AboutUsApi> {
	public final AboutActivity aboutActivity;
	
	public AboutUsCallback(AboutActivity activity, UpdateActivity updateActivity) {
		super(updateActivity);
		aboutActivity = activity;
	}
	
	@Override
	public void onResponse(Call<AboutUsApi> call, Response<AboutUsApi> response) {
		if (response.body() != null) {
			if (response.code() == 200) {
				if (response.body().getState()) {
					// Html.fromHtml with a mode flag exists only from API 24; older devices use
					// the single-argument form.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						aboutActivity.aboutTextView.setText(Html.fromHtml(response.body().getList().getComment(), Html.FROM_HTML_MODE_COMPACT));
					} else {
						aboutActivity.aboutTextView.setText(Html.fromHtml(response.body().getList().getComment()));
					}
					aboutActivity.callLabelView.setText(TextUtils2.formatText(response.body().getList().getLaw()));
					aboutActivity.callNumberView.setText(TextUtils2.formatText(response.body().getList().getContact()));
					aboutActivity.domainView.setText(TextUtils2.formatText(response.body().getList().getDomain()));
					if (response.body().getList().getSocialNetworks() != null) {
						// Replaces the adapter's list reference with the response list; a null
						// list leaves the previous one in place.
						aboutActivity.socialNetworkAdapter.networks = response.body().getList().getSocialNetworks();
						aboutActivity.socialNetworkAdapter.notifyDataSetChanged();
					}
				}
			}
		}
		aboutActivity.versionShimmer.showOriginal();
		aboutActivity.aboutTextShimmer.showOriginal();
		aboutActivity.callLabelShimmer.showOriginal();
		aboutActivity.callNumberShimmer.showOriginal();
		aboutActivity.domainShimmer.showOriginal();
		aboutActivity.socialNetworkShimmer.showOriginal();
	}

}
