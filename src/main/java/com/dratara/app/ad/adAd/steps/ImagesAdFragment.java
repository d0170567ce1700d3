/*
 * Runs the image step of ad creation: one main image, shown in mainImage and held in
 * selectedImage, plus extra images in a three-column grid backed by ImageAdapter. onCreateView
 * builds the view once, seeds the grid with an add-picture placeholder, and loads any pictures
 * already on the ad model, using the first as the main image and the rest as grid items. Picking
 * goes through PageMain: taps call openImagePicker, and PageMain answers through the
 * ImagePickListener registered here, which onDestroy unregisters. Both navigation buttons store
 * selectedImage followed by the grid images in the ad model through saveImages before changing
 * step.
 */
package com.dratara.app.ad.adAd.steps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.dratara.app.R;
import com.dratara.app.ad.adAd.CreateAdFragment;
import com.dratara.app.main.PageMain;
import com.dratara.app.main.pageAds.model.ImageAddress;

import java.io.File;
import java.util.ArrayList;

import androidx.appcompat.app.AppCompatDelegate;

import com.bumptech.glide.Glide;
import app.ads.form.list.ImageAdapter;
import app.network.api.ApiConfig;

public class ImagesAdFragment extends Fragment {


    /**
     * Starts with no address, so the next button refuses to proceed until a picture is loaded from
     * the ad or picked.
     */
    public  ImageAddress    selectedImage = new ImageAddress();
    public  View            rootView;
    public  ShapedImageView mainImage;
    public  RecyclerView    imageList;
    public  ImageAdapter    imageAdapter;
    public  Button          nextButton;
    public  Button          previousButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Created in onCreate with the activity, so its imageList outlives a view rebuild.
        imageAdapter = new ImageAdapter(getPageMain());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and its listeners are built only once; later calls return the same rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.page_images_ad, container, false);
            imageList = rootView.findViewById(com.dratara.app.R.id.RV_createAd_listIM);
            TextView message = rootView.findViewById(R.id.TV_createAd_msgAdPic);
            mainImage = rootView.findViewById(com.dratara.app.R.id.IM_createAd_stokeImage);
            nextButton = rootView.findViewById(com.dratara.app.R.id.BT_images_next);
            previousButton = rootView.findViewById(com.dratara.app.R.id.BT_images_previous);
            imageList.setLayoutManager(new GridLayoutManager(getPageMain(), 3));
            // Placeholder tile: its address is the drawable resource id written as a string, and
            // it is flagged as not being a file.
            ImageAddress addItemView = new ImageAddress();
            addItemView.setAddresImage(String.valueOf(R.drawable.background_add_pic));
            addItemView.setFile(false);
            int indexOf = imageAdapter.imageList.indexOf(addItemView);
            imageAdapter.imageList.add(addItemView);
            imageAdapter.notifyItemInserted(indexOf);
            imageList.setAdapter(imageAdapter);
            imageList.setNestedScrollingEnabled(false);
            mainImage.setBackgroundResource(R.drawable.background_add_pic);
            // If the adapter already held more than one entry, the whole list is emptied,
            // placeholder included, before the ad's pictures are added.
            if (imageAdapter.imageList != null) {
                if (imageAdapter.imageList.size() > 1) {
                    imageAdapter.imageList.clear();
                }
            }

            if (CreateAdFragment.instance.fragmentHelper.adsModel != null) {
                if (CreateAdFragment.instance.fragmentHelper.adsModel.getAddressPics() != null) {
                    for (int i = 0; i < CreateAdFragment.instance.fragmentHelper.adsModel.getAddressPics().size(); i++) {
                        ImageAddress addAddress = CreateAdFragment.instance.fragmentHelper.adsModel.getAddressPics().get(i);
                        // The first saved picture becomes the main image and the rest go to the
                        // grid. Example: [a, b, c] shows a as main and adds b and c to the grid.
                        if (i == 0) {
                            String address = addAddress.getAddresImage();
                            // An address naming an existing local file is loaded from disk; any
                            // other address is treated as server-relative and prefixed with
                            // ApiConfig.domain.
                            if (address != null && new File(address).isFile()) {
                                Glide.with(getPageMain()).load(new File(address)).into(mainImage);
                            } else {
                                Glide.with(getPageMain()).load(ApiConfig.domain + address).into(mainImage);
                            }
                            addAddress.setDefault(true);
                            selectedImage = addAddress;
                        } else {
                            imageAdapter.addImage(addAddress);
                        }
                    }
                }
            }

            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Requires a main image with a non-null, non-empty address; every failing case
                    // shows the same msg_error_picAd message.
                    if (selectedImage != null) {
                        if (selectedImage.getAddresImage() != null) {
                            if (!selectedImage.getAddresImage().equals("")) {
                                // Saving happens before the step change so the ad model holds the
                                // current pictures when the next step reads it.
                                saveImages(ImagesAdFragment.this);
                                CreateAdFragment.instance.previousStep();

                            } else {
                                Toast.makeText(getPageMain(), R.string.msg_error_picAd, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getPageMain(), R.string.msg_error_picAd, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getPageMain(), R.string.msg_error_picAd, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            previousButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // No validation on this path: the current pictures are saved even if no main
                    // image is set.
                    saveImages(ImagesAdFragment.this);
                    CreateAdFragment.instance.nextStep();
                }
            });
            mainImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getPageMain().openImagePicker(1);
                }
            });
            // Tapping a grid image removes it; its index is taken before removal so the adapter
            // can animate the right row.
            imageAdapter.listener = new ImageAdapter.ImageListener() {
                @Override
                public void onImageClick(ImageAddress addressImage) {
                    int indexOf = imageAdapter.imageList.indexOf(addressImage);
                    imageAdapter.imageList.remove(addressImage);
                    imageAdapter.notifyItemRemoved(indexOf);
                }

                @Override
                public void onDeleteClick() {
                    getPageMain().openImagePicker(2);
                }
            };
            // A picked file replaces the main image and becomes selectedImage, flagged as a
            // default local file by absolute path. The listener keeps this fragment so onDestroy
            // can recognise it.
            getPageMain().imageListener = new ImagePickListener(this) {
                @Override
                public void onImagePicked(File file) {
                    Glide.with(getPageMain()).load(file.getAbsoluteFile()).into(mainImage);
                    ImageAddress image = new ImageAddress();
                    image.setAddresImage(file.getAbsolutePath());
                    image.setDefault(true);
                    image.setFile(true);
                    selectedImage = image;
                }
            };
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        PageMain pageMain = getPageMain();
        // Clears PageMain's listener only if it still belongs to this fragment, so a newer
        // fragment's listener is left in place.
        if (pageMain != null && pageMain.imageListener instanceof ImagePickListener
                && ((ImagePickListener) pageMain.imageListener).fragment == this) {
            pageMain.imageListener = null;
        }
        super.onDestroy();
    }

    public PageMain getPageMain() {
        return (PageMain) getActivity();
    }

    /**
     * PageMain's picker answer for this step: a single picked file goes to onImagePicked, and
     * gallery picks are added to fragment.imageAdapter by PageMain itself.
     */
    public abstract static class ImagePickListener implements PageMain.ImageListener {
        public final ImagesAdFragment fragment;

        public ImagePickListener(ImagesAdFragment fragment) {
            this.fragment = fragment;
        }

        public abstract void onImagePicked(File file);
    }


    /**
     * Builds the ad's picture list as the main image first, when it has a non-empty address,
     * followed by grid entries from index 1 on, leaving out position 0, where onCreateView puts
     * the placeholder when the list starts empty. Example: grid [placeholder, b, c] with main a
     * saves [a, b, c]. This replaces the model's previous list and needs adsModel to be non-null.
     */
    public static void saveImages(ImagesAdFragment instance) {
        ArrayList<ImageAddress> imageAddresses = new ArrayList<>();
        if (instance.selectedImage != null && instance.selectedImage.getAddresImage() != null
                && !instance.selectedImage.getAddresImage().equals("")) {
            imageAddresses.add(instance.selectedImage);
        }
        for (int i = 1; i < instance.imageAdapter.imageList.size(); i++) {
            imageAddresses.add(instance.imageAdapter.imageList.get(i));
        }
        CreateAdFragment.instance.fragmentHelper.adsModel.setAddressPics(imageAddresses);

    }
}
