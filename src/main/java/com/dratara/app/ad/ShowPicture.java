/*
 * Shows an ad's pictures in a full-screen horizontal gallery. The picture list arrives as JSON in
 * the "showPic" extra, is parsed into ImageAdModel items and is shown one item per page through
 * ShowPictureAdapter with a PagerSnapHelper. The picture flagged by isShow becomes the starting
 * position. Two arrow views step one picture backward or forward, and each is hidden when there is
 * nothing further in its direction.
 */
package com.dratara.app.ad;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratara.app.R;
import com.dratara.app.ad.model.ImageAdModel;

import app.update.UpdateActivity;
import app.ad.detail.ShowPictureAdapter;

import java.lang.reflect.Type;
import java.util.List;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.PagerSnapHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class ShowPicture extends UpdateActivity {

    /**
     * Intent key for the picture JSON; onCreate reads the extra under the same "showPic" value.
     */
    public static String showPicExtra = "showPic";

    public ShowPictureAdapter adapter;


    /**
     * Returns 0; the layout is instead set directly in onCreate through setContentView.
     */
    @Override
    public int getLayoutResId() {
        return 0;
    }


    @Override
    @SuppressLint("RestrictedApi")
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_show_picture);


        ImageView showPictureBack = findViewById(R.id.IM_showPic_back);
        final RecyclerView rv = findViewById(R.id.rv_showPicList);
        final RelativeLayout moveRight = findViewById(R.id.rl_arrow_right_pic);
        final RelativeLayout moveleft = findViewById(R.id.rl_arrow_left_pic);


        adapter = new ShowPictureAdapter(ShowPicture.this);
        rv.setLayoutManager(new LinearLayoutManager(ShowPicture.this, LinearLayoutManager.HORIZONTAL, false));
        rv.setNestedScrollingEnabled(false);
        // Snaps each fling to a single item, so the first visible position tracks the picture
        // being shown.
        new PagerSnapHelper().attachToRecyclerView(rv);

        showPictureBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        String imageAdModelsJson;

        // With no extra, no adapter is attached and both arrows keep the visibility given by the
        // layout.
        if (getIntent() != null && getIntent().getStringExtra("showPic") != null) {
            imageAdModelsJson = getIntent().getStringExtra("showPic");

            Type type = new TypeToken<List<ImageAdModel>>() {
            }.getType();
            List<ImageAdModel> imageAds = new Gson().fromJson(imageAdModelsJson, type);
            if (imageAds != null) {
                if (imageAds.size() > 0) {
                    // The parsed list is handed to the adapter before the adapter is attached to
                    // the view.
                    adapter.images = imageAds;
                    // notify the adapter's observers that the data changed
                    adapter.notifyDataSetChanged();


                    rv.setAdapter(adapter);
                    int position = 0;

                    // Every flagged picture scrolls the view, so when several are flagged the
                    // gallery opens on the last of them. indexOf returns i unless an equal item
                    // appears earlier. Example: with five items and index 4 flagged, the gallery
                    // opens on the last picture and moveleft is hidden.
                    for (int i = 0; i < imageAds.size(); i++) {
                        if (imageAds.get(i).isShow()) {
                            position = adapter.images.indexOf(imageAds.get(i));
                            rv.scrollToPosition(position);

                            if (i == 0) {
                                moveRight.setVisibility(View.INVISIBLE);
                            } else if (i == imageAds.size() - 1)
                                moveleft.setVisibility(View.INVISIBLE);
                        }
                    }

                    // A single picture has nowhere to move, so both arrows are hidden whatever the
                    // loop above did.
                    if (imageAds.size() <= 1) {
                        moveRight.setVisibility(View.INVISIBLE);
                        moveleft.setVisibility(View.INVISIBLE);
                    }
                } else {
                    moveRight.setVisibility(View.INVISIBLE);
                    moveleft.setVisibility(View.INVISIBLE);
                }
            } else {
                moveRight.setVisibility(View.INVISIBLE);
                moveleft.setVisibility(View.INVISIBLE);
            }
        }


        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // After each scroll state change, the right arrow is hidden when the first visible position is 0,
                // and the left arrow when it equals adapter.getItemCount() - 1.
                if (((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition() == 0) {
                    moveRight.setVisibility(View.INVISIBLE);
                } else {
                    moveRight.setVisibility(View.VISIBLE);
                }
                if (((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition() == adapter.getItemCount() - 1) {
                    moveleft.setVisibility(View.INVISIBLE);
                } else {
                    moveleft.setVisibility(View.VISIBLE);
                }
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
        // moveRight steps back one position and stops at 0. Example: with first visible position
        // 3, it scrolls to 2, while moveleft below would scroll to 4.
        moveRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition() > 0) {
                    rv.smoothScrollToPosition(((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition() - 1);
                } else {
                    rv.smoothScrollToPosition(0);
                }
            }
        });
        moveleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps forward one picture from the first visible position; the scroll listener
                // hides this arrow once the last picture is reached.
                rv.smoothScrollToPosition(((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition() + 1);


            }
        });
    }


}
