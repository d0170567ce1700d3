/*
 * Opens a social network link from the about screen: on a click it parses the network's id string
 * into a Uri and starts a chooser for an ACTION_VIEW intent through the hosting activity.
 */
package app.aboutus.social;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dratara.app.R;
import com.dratara.app.aboutUs.AboutActivity;
import com.dratara.app.aboutUs.model.SocialNetwork;

public class SocialClickListener implements View.OnClickListener {
	public final SocialNetworkAdapter.SocialViewHolder holder;
	public final SocialNetwork network;
	
	public SocialClickListener(SocialNetworkAdapter.SocialViewHolder holder, SocialNetwork network) {
		this.holder = holder;
		this.network = network;
	}
	
	@Override
	public void onClick(View v) {
		SocialNetworkAdapter.OnNetworkClickListener listener = holder.getAdapter().clickListener;
		SocialNetwork model = network;
		// The cast requires the adapter's clickListener to be an
		// AboutActivity.SocialNetworkClickListener, whose aboutActivity supplies both the chooser
		// title and startActivity.
		AboutActivity.SocialNetworkClickListener networkListener = (AboutActivity.SocialNetworkClickListener) listener;
		
		Uri url;
		url = Uri.parse(model.getIdNetwork());
		
		Intent intent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, url), networkListener.aboutActivity.getString(R.string.msg_select_item));
		networkListener.aboutActivity.startActivity(intent);
	}
}
