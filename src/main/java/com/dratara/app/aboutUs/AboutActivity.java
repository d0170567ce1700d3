/*
 * Shows the about screen: an about text, a call label and phone number, a website address, the app
 * version and a horizontal list of social links. onCreate binds the views and the adapter, opens
 * CheckNetworkActivity when there is no connection, and sends the about request with the session
 * token. It then covers each view with a shimmering skeleton placeholder. The request's
 * AboutUsCallback is given this activity, whose view, skeleton and adapter fields are public.
 * Tapping the number opens the dialer, and tapping the domain or a social item opens a chooser of
 * apps that can view the link.
 */
package com.dratara.app.aboutUs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.utility.CheckNetworkActivity;

import app.update.UpdateActivity;
import app.ads.network.AdsRepository;
import app.aboutus.AboutUsCallback;
import app.aboutus.social.SocialNetworkAdapter;
import app.common.SessionManager;
import app.common.TextUtils2;

import androidx.appcompat.app.AppCompatDelegate;

import com.faltenreich.skeletonlayout.Skeleton;
import com.faltenreich.skeletonlayout.SkeletonLayoutUtils;

public class AboutActivity extends UpdateActivity {

    public TextView aboutTextView;
    public TextView callLabelView;
    public TextView callNumberView;
    public TextView domainView;

    public Skeleton versionShimmer;
    public Skeleton aboutTextShimmer;
    public Skeleton callLabelShimmer;
    public Skeleton callNumberShimmer;
    public Skeleton domainShimmer;
    public Skeleton socialNetworkShimmer;

    public AdsRepository aboutApiService;
    public SocialNetworkAdapter socialNetworkAdapter;
    public SessionManager sessionManager;

    @Override
    public int getLayoutResId() {
        // Returns the id of the root coordinator view, an R.id value rather than a layout
        // resource.
        return R.id.about_coordinator;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enabled before setContentView so that the inflated views can load vector drawables
        // through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_about);

        // The adapter must exist before it is attached below and before its clickListener is set
        // at the end of onCreate.
        aboutApiService = new AdsRepository();
        sessionManager = new SessionManager(this);
        socialNetworkAdapter = new SocialNetworkAdapter(this);

        ImageView backBtn = findViewById(R.id.im_about_back);
        aboutTextView = findViewById(R.id.TV_about_textAbout);
        callLabelView = findViewById(R.id.TV_about_textCall);
        callNumberView = findViewById(R.id.TV_about_callNumber);
        domainView = findViewById(R.id.TV_about_domain);
        RecyclerView socialNetworkList = findViewById(R.id.RV_about_socialNetworkList);
        // The list is horizontal with reverseLayout set to true, so the first item sits at the
        // right end.
        socialNetworkList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, true));
        socialNetworkList.setAdapter(socialNetworkAdapter);
        socialNetworkList.setNestedScrollingEnabled(false);

        // The screen carries on when it is offline: this activity is not finished, and the request
        // below is still sent.
        if (!MyApp.networkChecker.isNetworkConnected(this)) {
            Intent intent = new Intent(this, CheckNetworkActivity.class);
            startActivity(intent);
        }

        // The request is sent before any of the skeleton fields below are created.
        getAbout();

        // Show loading placeholders until the about data arrives
        TextView versionView = findViewById(R.id.TV_about_version);
        // The skeleton wraps the view and shimmers in 600 ms cycles, as every placeholder here
        // does.
        versionShimmer = SkeletonLayoutUtils.createSkeleton(versionView);
        versionShimmer.setShowShimmer(true);
        versionShimmer.setShimmerDurationInMillis(600);
        versionShimmer.showSkeleton();

        aboutTextShimmer = SkeletonLayoutUtils.createSkeleton(aboutTextView);
        aboutTextShimmer.setShowShimmer(true);
        aboutTextShimmer.setShimmerDurationInMillis(600);
        aboutTextShimmer.showSkeleton();

        callLabelShimmer = SkeletonLayoutUtils.createSkeleton(callLabelView);
        callLabelShimmer.setShowShimmer(true);
        callLabelShimmer.setShimmerDurationInMillis(600);
        callLabelShimmer.showSkeleton();

        callNumberShimmer = SkeletonLayoutUtils.createSkeleton(callNumberView);
        callNumberShimmer.setShowShimmer(true);
        callNumberShimmer.setShimmerDurationInMillis(600);
        callNumberShimmer.showSkeleton();

        domainShimmer = SkeletonLayoutUtils.createSkeleton(domainView);
        domainShimmer.setShowShimmer(true);
        domainShimmer.setShimmerDurationInMillis(600);
        domainShimmer.showSkeleton();

        // No data has arrived yet, so the list shows 10 placeholder rows built from the
        // item_social_network layout.
        socialNetworkShimmer = SkeletonLayoutUtils.applySkeleton(socialNetworkList,
                R.layout.item_social_network,
                10);
        socialNetworkShimmer.setShowShimmer(true);
        socialNetworkShimmer.setShimmerDurationInMillis(600);
        socialNetworkShimmer.showSkeleton();


        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The version is the literal "5.0.0", passed through TextUtils2.formatNumber and put into
        // the label_version format string.
        versionView.setText(String.format(getResources().getString(R.string.label_version),
                TextUtils2.formatNumber("5.0.0")));

        callNumberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // The URI is built from the text the view shows at tap time. A view showing 12345
                // gives "tel:12345", and an empty view gives plain "tel:".
                Uri data = Uri.parse(new StringBuilder("tel:")
                        .append(callNumberView.getText().toString())
                        .toString());
                intent.setData(data);
                startActivity(intent);
            }
        });

        domainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The domain text is parsed as it is shown, so a browser can match it only when
                // the text is a full address that includes its scheme.
                Intent intent = Intent.createChooser(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(domainView.getText().toString()))
                        , getString(R.string.msg_select_item)
                );
                startActivity(intent);
            }
        });

        // The anonymous subclass is created inside onCreate, so startActivity and getString
        // resolve to this activity.
        socialNetworkAdapter.clickListener = new SocialNetworkClickListener(this) {
            @Override
            public void onItemClick(String link) {
                // A null or blank link is ignored, so no chooser is opened for an empty URI.
                if (link == null || link.trim().isEmpty()) return;
                Intent intent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), getString(R.string.msg_select_item));
                startActivity(intent);
            }
        };


    }

    /**
     * The social list's click listener; SocialClickListener reaches this screen through it.
     */
    public abstract static class SocialNetworkClickListener implements SocialNetworkAdapter.OnNetworkClickListener {
        /**
         * Holds the screen this listener was created for.
         */
        public final AboutActivity aboutActivity;

        public SocialNetworkClickListener(AboutActivity aboutActivity) {
            this.aboutActivity = aboutActivity;
        }
    }

    private void getAbout() {
        // The token comes from the session manager, and the callback gets this activity for both
        // of its arguments.
        aboutApiService.apiService.getAbout(sessionManager.getToken())
                .enqueue(new AboutUsCallback(this, this));
    }
}
