/*
 * Shows each social network as a clickable round icon in a RecyclerView. The list starts empty, so
 * nothing appears until another object replaces networks and calls notifyDataSetChanged, as
 * AboutUsCallback does. Each bind loads the icon with Glide and attaches a new
 * SocialClickListener, which reaches back through the holder to this adapter's clickListener.
 */
package app.aboutus.social;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dratara.app.R;
import com.dratara.app.aboutUs.model.SocialNetwork;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.content.res.AppCompatResources;

import com.bumptech.glide.Glide;

public class SocialNetworkAdapter extends RecyclerView.Adapter<SocialNetworkAdapter.SocialViewHolder> {
	public Context context;
	/**
	 * Public and not set by the constructor; SocialClickListener casts it, so it must be assigned
	 * before any icon is clicked.
	 */
	public OnNetworkClickListener clickListener;
	public List<SocialNetwork> networks = new ArrayList<>();
	
	public SocialNetworkAdapter(Context context) {
		this.context = context;
	}
	
	@Override
	public SocialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView adds the item view to the parent itself.
		return new SocialViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_social_network, parent, false));
	}
	
	public class SocialViewHolder extends RecyclerView.ViewHolder {

		public CircleImageView iconView;

		public SocialViewHolder(View itemView) {
			super(itemView);
			iconView = itemView.findViewById(R.id.circleImageView_itemSocialNetwork_icon);

		}

		/**
		 * Works because the holder is an inner, non-static class tied to the adapter that created
		 * it.
		 */
		public SocialNetworkAdapter getAdapter() {
			return SocialNetworkAdapter.this;
		}

	}
	
	public interface OnNetworkClickListener {
		void onItemClick(String link);
	}
	
	@Override
	public void onBindViewHolder(SocialViewHolder holder, int position) {
		SocialClickListener clickListener = new SocialClickListener(holder, networks.get(position));
		SocialNetwork network = networks.get(position);
		// Icon loading is skipped when the network has no icon value.
		if (network.getIconNetwork() != null) {
			Glide.with(context).load(network.getIconNetwork()).placeholder(AppCompatResources.getDrawable(context, R.drawable.ic_loading)).error(AppCompatResources.getDrawable(context, R.drawable.ic_placeholder)).into(holder.iconView);
		}
		
		holder.iconView.setOnClickListener(clickListener);
	}
	
	@Override
	public int getItemCount() {
		return networks.size();
	}
	
}
