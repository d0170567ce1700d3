package app.aboutus;

import android.os.Build;
import android.text.Html;

import c0.d;
import c0.g0;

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
	public void a(d<AboutUsApi> call, g0<AboutUsApi> response) {
		if (response.b != null) {
			if (response.a.g == 200) {
				if (response.b.getState()) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						aboutActivity.aboutTextView.setText(Html.fromHtml(response.b.getList().getComment(), Html.FROM_HTML_MODE_COMPACT));
					} else {
						aboutActivity.aboutTextView.setText(Html.fromHtml(response.b.getList().getComment()));
					}
					aboutActivity.callLabelView.setText(TextUtils2.formatText(response.b.getList().getLaw()));
					aboutActivity.callNumberView.setText(TextUtils2.formatText(response.b.getList().getContact()));
					aboutActivity.domainView.setText(TextUtils2.formatText(response.b.getList().getDomain()));
				}
			}
		}
		aboutActivity.versionShimmer.b();
		aboutActivity.aboutTextShimmer.b();
		aboutActivity.callLabelShimmer.b();
		aboutActivity.callNumberShimmer.b();
		aboutActivity.domainShimmer.b();
		aboutActivity.socialNetworkShimmer.b();
	}

}
