/*
 * Backs an image slider with a ViewPager. Each page inflates one layout, Glide loads the URL at
 * that position into an ImageView, and the page's root view is added to and removed from the
 * container directly. A tap marks each ad image whose address equals the tapped URL as shown,
 * turns the page's whole ad image list into JSON and opens ShowPicture with it. The tap path
 * reaches that list through the listener field, so listener must be set before any image is
 * tapped.
 */
package app.ad.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dratara.app.R;
import com.dratara.app.ad.PageAd;
import com.dratara.app.ad.ShowPicture;
import com.dratara.app.ad.model.ImageAdModel;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.content.res.AppCompatResources;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

public class SlidingImageAdapter extends androidx.viewpager.widget.PagerAdapter {
    public ImageClickListener listener;
    public LayoutInflater inflater;
    /**
     * Positions index this list directly, so its size is the page count and the URL at a position
     * is what gets compared on tap.
     */
    public List<String> imageUrls = new ArrayList<>();
    public Context context;


    public SlidingImageAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public Object instantiateItem(ViewGroup view, final int position) {
        // attachToRoot is false because the inflated layout is added to the container explicitly
        // below.
        View imageLayout = inflater.inflate(R.layout.slidingimages_layou, view, false);

        final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.IM_slide_imageAd);
        ((Glide.with(context)
                .load(imageUrls.get(position))
                .placeholder(AppCompatResources.getDrawable(context, R.drawable.ic_loading)))
                .error(AppCompatResources.getDrawable(context, R.drawable.ic_placeholder)))
                .into(imageView);

        view.addView(imageLayout, 0);
        // The handler keeps the page's position and reads imageUrls only when tapped, so it sees
        // the list as it is at that moment.
        imageView.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View view) {
                                             // mark the clicked image as shown and open the picture page
                                             String imageUrl = imageUrls.get(position);
                                             // listener must be a PageAd.SliderClickListener;
                                             // another type throws ClassCastException, and null
                                             // fails at the field access below.
                                             PageAd.SliderClickListener clickListener = (PageAd.SliderClickListener) listener;
                                             List<ImageAdModel> images = clickListener.this$0.adImages;
                                             // Example: with three images where only the second
                                             // has the tapped address, only that model gets
                                             // setShow(true). A null or empty list skips the loop
                                             // but is still serialised.
                                             if (images != null && images.size() > 0) {
                                                 for (int i = 0; clickListener.this$0.adImages.size() > i; i++) {
                                                     if (clickListener.this$0.adImages.get(i).getAddress().equals(imageUrl)) {
                                                         ImageAdModel model = clickListener.this$0.adImages.get(i);
                                                         model.setShow(true);
                                                         List<ImageAdModel> adImages = clickListener.this$0.adImages;
                                                         // The entry is written back at the index indexOf
                                                         // finds; because the model was changed in place, the
                                                         // list keeps its size and order.
                                                         adImages.set(adImages.indexOf(adImages.get(i)), model);
                                                     }
                                                 }
                                             }
                                             String json = new Gson().toJson(clickListener.this$0.adImages);
                                             Intent intent = new Intent(clickListener.this$0, ShowPicture.class);
                                             String imagesKey = ShowPicture.showPicExtra;
                                             // The whole image list, including the show flags just
                                             // set, goes to ShowPicture as one JSON string under
                                             // the "showPic" extra.
                                             intent.putExtra("showPic", json);
                                             clickListener.this$0.startActivity(intent);
                                         }
                                     }
        );
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object for each page is its root view from instantiateItem, and View equality is
        // identity, so only that exact view matches.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Nothing is saved and restoreState reads nothing, so the adapter carries no state across
        // recreation.
        return null;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public void destroyItem(ViewGroup vc, int position, Object view) {
        // Removes the root view that instantiateItem added for this page.
        vc.removeView((View) view);
    }

    // click callback for the slider images
    public interface ImageClickListener {
    }
}
