/*
 * Runs the pictures step of ad editing: one main picture shown large, and further pictures in a
 * three-column grid. onCreateView loads the draft's pictures, using the first as the main image
 * and the rest as grid items. It also registers callbacks on the edit activity that receive picked
 * files: a single file replaces the main picture, and a list of files is added to the grid.
 * savePictures writes the main picture, then the grid items, back into the draft. The next button
 * requires a main picture first.
 */
package com.dratara.app.ad.adAd.edit.steps;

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
import com.dratara.app.ad.adAd.edit.EditAdActivity;
import com.dratara.app.main.pageAds.model.ImageAddress;

import app.ads.form.list.ImageAdapter;
import app.network.api.ApiConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AppCompatDelegate;

import com.bumptech.glide.Glide;

public class ImagesEditAdFragment extends Fragment {
    public RecyclerView picturesList;
    public ShapedImageView mainImage;

    public View rootView;
    public Button nextButton;
    public Button previousButton;

    public ImageAdapter adapter;
    /**
     * Holds the main picture; savePictures saves it first, and the next button checks its address.
     */
    public ImageAddress selectedImage = new ImageAddress();

    public EditAdActivity getEditActivity() {
        return (EditAdActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        adapter = new ImageAdapter(getEditActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built only once; later calls return the same view with its list and listeners intact.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.page_images_ad, container, false);
            picturesList = rootView.findViewById(R.id.RV_createAd_listIM);
            TextView msgAdPic = rootView.findViewById(R.id.TV_createAd_msgAdPic);
            mainImage = rootView.findViewById(R.id.IM_createAd_stokeImage);
            nextButton = rootView.findViewById(R.id.BT_images_next);
            previousButton = rootView.findViewById(R.id.BT_images_previous);

            picturesList.setLayoutManager(new GridLayoutManager(getEditActivity(), 3));

            // placeholder item used to pick a new picture
            ImageAddress imageAddress = new ImageAddress();
            // The placeholder's address holds the drawable resource id as text, and the item is
            // flagged as not a file.
            imageAddress.setAddresImage(String.valueOf(R.drawable.background_add_pic));
            imageAddress.setFile(false);

            int index = adapter.imageList.indexOf(imageAddress);
            adapter.imageList.add(imageAddress);
            adapter.notifyItemInserted(index);
            picturesList.setAdapter(adapter);
            picturesList.setNestedScrollingEnabled(false);
            mainImage.setBackgroundResource(R.drawable.background_add_pic);

            // A list holding more than one item at this point is emptied before the draft pictures
            // are added.
            if (adapter.imageList != null) {
                if (adapter.imageList.size() > 1) {
                    adapter.imageList.clear();
                }
            }

            // The draft's first picture becomes the main image, loaded from a picked local file or
            // from siteBaseUrl plus its stored path, and flagged as default. The remaining pictures go into the grid.
            if (getEditActivity().adDraftHolder.adsModel != null) {
                if (getEditActivity().adDraftHolder.adsModel.getAddressPics() != null) {
                    for (int i = 0; i < getEditActivity().adDraftHolder.adsModel.getAddressPics().size(); i++) {
                        ImageAddress adImage = getEditActivity().adDraftHolder.adsModel.getAddressPics().get(i);
                        if (i == 0) {
                            String address = adImage.getAddresImage();
                            if (address != null && new File(address).isFile()) {
                                Glide.with(getEditActivity()).load(new File(address)).into(mainImage);
                            } else {
                                Glide.with(getEditActivity())
                                        .load(ApiConfig.siteBaseUrl + adImage.getAddresImage())
                                        .into(mainImage);
                            }

                            // Marking the first draft picture as default and keeping it in
                            // selectedImage lets savePictures put it first again, so a draft saved
                            // unchanged keeps its order.
                            adImage.setDefault(true);
                            selectedImage = adImage;
                        } else {
                            adapter.addImage(adImage);
                        }
                    }
                }
            }

            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The main picture must exist and have a non-null, non-empty address;
                    // otherwise the same toast is shown and nothing is saved.
                    if (selectedImage != null) {
                        if (selectedImage.getAddresImage() != null) {
                            if (!selectedImage.getAddresImage().equals("")) {
                                savePictures(ImagesEditAdFragment.this);
                                getEditActivity().previousStep();
                            } else {
                                Toast.makeText(getEditActivity(), R.string.msg_error_picAd, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getEditActivity(), R.string.msg_error_picAd, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getEditActivity(), R.string.msg_error_picAd, Toast.LENGTH_SHORT).show();
                    }
                }
            });


            previousButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saved without the main-picture check, so this direction keeps the draft even
                    // with no main picture.
                    savePictures(ImagesEditAdFragment.this);
                    getEditActivity().nextStep();
                }
            });


            mainImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the main image asks the activity to open the picker with request 1;
                    // the grid's delete action uses request 2.
                    getEditActivity().openImagePicker(1);
                }
            });


            adapter.listener = new ImageAdapter.ImageListener() {
                @Override
                public void onImageClick(ImageAddress imageAddress) {
                    // Clicking a grid item removes it; its index is taken before removal so the
                    // adapter animates the right position.
                    int index = adapter.imageList.indexOf(imageAddress);
                    adapter.imageList.remove(imageAddress);
                    adapter.notifyItemRemoved(index);
                }

                @Override
                public void onDeleteClick() {
                    getEditActivity().openImagePicker(2);
                }
            };

            // The activity calls these with the picked files, and the fields they change are read
            // later by savePictures.
            getEditActivity().imagesStep = new EditAdActivity.ImagesStep() {
                @Override
                public void onImageSelected(File imageFile) {
                    // A new main picture replaces selectedImage outright; the previous main
                    // picture is not moved to the grid and is dropped from what savePictures
                    // writes.
                    Glide.with(getEditActivity())
                            .load(imageFile.getAbsoluteFile())
                            .into(mainImage);

                    ImageAddress imageAddress = new ImageAddress();
                    imageAddress.setAddresImage(imageFile.getAbsolutePath());
                    imageAddress.setDefault(true);
                    imageAddress.setFile(true);

                    selectedImage = imageAddress;
                }

                @Override
                public void onImagesPicked(List<File> imageFiles) {
                    // Each picked file is added to the grid as a file item without the default
                    // flag, in the order the list gives.
                    for (File imageFile : imageFiles) {
                        ImageAddress imageAddress = new ImageAddress();
                        imageAddress.setAddresImage(imageFile.getAbsolutePath());
                        imageAddress.setFile(true);
                        adapter.addImage(imageAddress);
                    }
                }
            };
        }


        return rootView;
    }

    /**
     * The result order is main picture, then grid items: with a main picture M and grid items
     * [placeholder, P1, P2], the draft gets [M, P1, P2]. A null or empty main address leaves M
     * out.
     */
    public static void savePictures(ImagesEditAdFragment fragment) {
        ArrayList<ImageAddress> imagesAddresses = new ArrayList<>();
        if (fragment.selectedImage != null && fragment.selectedImage.getAddresImage() != null
                && !fragment.selectedImage.getAddresImage().equals("")) {
            imagesAddresses.add(fragment.selectedImage);
        }

        // the first adapter item is the add-picture placeholder
        for (int i = 1; i < fragment.adapter.imageList.size(); i++) {
            imagesAddresses.add(fragment.adapter.imageList.get(i));
        }

        fragment.getEditActivity().adDraftHolder.adsModel.setAddressPics(imagesAddresses);
    }
}
