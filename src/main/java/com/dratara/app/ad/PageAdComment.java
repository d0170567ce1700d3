/*
 * Shows the comment list for one ad inside a PageAd activity, loads it page by page from
 * AdsRepository, and lets the user open a comment or report dialog. The ad arrives as JSON in the
 * arguments; onCreate parses it and requests page 1, and the response callback in loadComments
 * later swaps the skeleton placeholders built in onCreateView for either the list or the empty
 * layout. Scrolling near the end of the list requests further pages, whose responses go to
 * PageAdCommentLoadCallback. The static helpers let the listener and callback classes show the
 * comment dialog, the result dialog, or post a UI-thread task through this fragment.
 */
package com.dratara.app.ad;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ad.callback.PageAdCommentDialogShower;
import app.ad.callback.PageAdCommentDialogStyler;
import app.ad.callback.PageAdCommentLoadCallback;
import app.ad.callback.PageAdCommentRatingListener;
import app.ad.detail.CommentAdapter;
import app.network.api.ApiCallback;
import app.common.SessionManager;
import app.ads.network.AdsRepository;

import retrofit2.Response;

import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.account.dialog.DialogLogin;
import com.dratara.app.ad.dialog.DialogComment;
import com.dratara.app.ad.model.AdCommentApiModel;
import com.dratara.app.ad.model.AdCommentModel;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.utility.CheckNetworkActivity;

import java.lang.reflect.Type;

import com.faltenreich.skeletonlayout.SkeletonLayoutUtils;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.DividerItemDecoration;

import cn.pedant.SweetAlert.SweetAlertDialog;
import retrofit2.Call;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class PageAdComment extends Fragment {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this fragment, so
     * destroying an older fragment never clears a newer one's registration.
     */
    public static PageAdComment instance;
    public View rootView;
    public RecyclerView commentList;
    public CommentAdapter adapter;
    public AdsRepository apiClient;
    public RelativeLayout loadMoreProgress;
    public FrameLayout emptyLayout, mainLayout;
    /**
     * One-based page number: page 1 is requested from onCreate, the scroll listener increments it
     * before each later request and decrements it again when it finds no connection.
     */
    public int page = 1;
    /**
     * Becomes false while a non-empty page is added and is set back to true right afterwards, so
     * each response starts from true.
     */
    public boolean emptyResult = true;

    public RelativeLayout commentLayout, dangerLayout;

    /**
     * Scroll bookkeeping: previousTotal is the item count at the last completed load, and loading
     * stays true from a request until the adapter grows past previousTotal.
     */
    public int firstVisibleItem, visibleItemCount, totalItemCount;
    public int previousTotal = 0;
    public boolean loading = true;
    public int visibleThreshold = 5;

    public com.faltenreich.skeletonlayout.Skeleton listShimmer, dangerShimmer, commentShimmer;
    public DividerItemDecoration dividerDecoration;

    public String adJson;
    public AdsModel adModel;

    public SessionManager tokenHolder;
    public SweetAlertDialog alertDialog;

    /**
     * The ad travels as a JSON string under the "ad" key and is parsed back into an AdsModel in
     * onCreate.
     */
    public static PageAdComment newInstance(String adJson) {
        Bundle args = new Bundle();
        args.putString("ad", adJson);
        PageAdComment fragment = new PageAdComment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Casts the attached activity, so this fragment must be hosted by PageAd; before attach or
     * after detach getActivity() gives null.
     */
    public PageAd getHostActivity() {
        return (PageAd) getActivity();
    }

    /**
     * Fetches one page of comments and, in every response branch, removes the divider and calls
     * showOriginal on all three skeletons, so the placeholders end in every branch that handles a
     * response.
     */
    public void loadComments(final int adId, final int pageNumber) {
        // When offline this opens CheckNetworkActivity and then still goes on to enqueue the
        // request below.
        if (!MyApp.networkChecker.isConnected(getHostActivity())) {
            startActivity(new Intent(getHostActivity(), CheckNetworkActivity.class));
        }
        apiClient.service.getAdComments(tokenHolder.getToken(), adId, pageNumber).enqueue(new ApiCallback<AdCommentApiModel>(getHostActivity()) {
            @Override
            public void onResponse(Call<AdCommentApiModel> call, Response<AdCommentApiModel> response) {
                if (response.body() != null) {
                    if (response.body().getItem() != null) {
                        if (response.body().getItem().size() != 0) {
                            // A non-empty page replaces what the adapter held instead of appending
                            // to it.
                            adapter.comments.clear();
                            for (int i = 0; i < response.body().getItem().size(); i++) {
                                AdCommentModel comment = response.body().getItem().get(i);
                                emptyResult = false;
                                adapter.addComment(comment);
                            }

                            // Inside this branch the loop has run at least once, so emptyResult is
                            // false here and the main list is shown.
                            if (emptyResult != true) {
                                emptyLayout.setVisibility(View.GONE);
                                mainLayout.setVisibility(View.VISIBLE);
                                loadMoreProgress.setVisibility(View.GONE);
                                commentList.removeItemDecoration(dividerDecoration);
                                listShimmer.showOriginal();
                                commentShimmer.showOriginal();
                                dangerShimmer.showOriginal();
                                // Restored so the next response is judged from a fresh true value.
                                emptyResult = true;
                            } else {
                                emptyLayout.setVisibility(View.VISIBLE);
                                mainLayout.setVisibility(View.GONE);
                                loadMoreProgress.setVisibility(View.GONE);
                                commentList.removeItemDecoration(dividerDecoration);
                                listShimmer.showOriginal();
                                commentShimmer.showOriginal();
                                dangerShimmer.showOriginal();
                            }
                            commentList.removeItemDecoration(dividerDecoration);
                            listShimmer.showOriginal();
                            commentShimmer.showOriginal();
                            dangerShimmer.showOriginal();
                        } else {
                            // An empty item list, a null item list and a null body all end the
                            // same way: the empty layout is shown and the main layout hidden.
                            commentList.removeItemDecoration(dividerDecoration);
                            listShimmer.showOriginal();
                            commentShimmer.showOriginal();
                            dangerShimmer.showOriginal();
                            emptyLayout.setVisibility(View.VISIBLE);
                            mainLayout.setVisibility(View.GONE);
                            loadMoreProgress.setVisibility(View.GONE);
                        }
                    } else {
                        commentList.removeItemDecoration(dividerDecoration);
                        listShimmer.showOriginal();
                        commentShimmer.showOriginal();
                        dangerShimmer.showOriginal();
                        emptyLayout.setVisibility(View.VISIBLE);
                        mainLayout.setVisibility(View.GONE);
                        loadMoreProgress.setVisibility(View.GONE);
                    }
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.GONE);
                    loadMoreProgress.setVisibility(View.GONE);
                    commentList.removeItemDecoration(dividerDecoration);
                    listShimmer.showOriginal();
                    commentShimmer.showOriginal();
                    dangerShimmer.showOriginal();
                }
            }
        });
    }

    /**
     * Placeholders must be built after commentLayout, dangerLayout and commentList are looked up
     * in onCreateView, because each skeleton wraps one of those views.
     */
    public void setupShimmers() {
        commentShimmer = SkeletonLayoutUtils.createSkeleton(commentLayout);
        commentShimmer.setShowShimmer(true);
        commentShimmer.setShimmerDurationInMillis(600);
        commentShimmer.showSkeleton();

        dangerShimmer = SkeletonLayoutUtils.createSkeleton(dangerLayout);
        dangerShimmer.setShowShimmer(true);
        dangerShimmer.setShimmerDurationInMillis(600);
        dangerShimmer.showSkeleton();

        // The divider is added while the skeleton shows and is removed again in loadComments once
        // real data or the empty state appears.
        dividerDecoration = new DividerItemDecoration(commentList.getContext(), 1);
        commentList.addItemDecoration(dividerDecoration);

        // Fills the list with 10 placeholder rows built from item_comment until showOriginal is
        // called.
        listShimmer = SkeletonLayoutUtils.applySkeleton(commentList, R.layout.item_comment, 10);
        listShimmer.setShowShimmer(true);
        listShimmer.setShimmerDurationInMillis(600);
        listShimmer.showSkeleton();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is a static AppCompat switch, so it affects the whole process, not just this
        // fragment.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        apiClient = new AdsRepository();
        tokenHolder = new SessionManager(getHostActivity());
        adapter = new CommentAdapter(getContext());
        // If parsing yields no AdsModel, no request is made and the skeletons keep showing.
        if (getArguments() != null) {
            this.adJson = getArguments().getString("ad", "");
            Type ad = new TypeToken<AdsModel>() {
            }.getType();
            adModel = (AdsModel) new Gson().fromJson(adJson, ad);
            if (adModel != null) {
                // The request is enqueued before any view exists; its callback uses the views and
                // skeletons that onCreateView assigns.
                loadComments(adModel.getAdsID(), page);
            }
        }
        instance = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this)
            instance = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and wired only once; later onCreateView calls return the same
        // rootView with its listeners and skeletons intact.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.page_ad_comments, container, false);
            loadMoreProgress = rootView.findViewById(R.id.RL_pageCommentAd_progressBarLoadMore);
            emptyLayout = rootView.findViewById(R.id.FL_pageCommentAd_empty);
            mainLayout = rootView.findViewById(R.id.FL_pageCommentAd_main);

            commentLayout = rootView.findViewById(R.id.RL_pageCommentAd_comment);
            dangerLayout = rootView.findViewById(R.id.RL_pageCommentAd_danger);
            commentList = rootView.findViewById(R.id.RL_pageCommentAd_listComment);

            getContext();
            // Vertical orientation, not reversed, which the scroll listener's
            // first-visible-position math relies on.
            commentList.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
            commentList.setNestedScrollingEnabled(false);
            commentList.setAdapter(adapter);
            setupShimmers();

            commentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                    // This runs when the scroll state changes (start, settle, stop), not on every
                    // scrolled pixel.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                    loadMoreProgress.setVisibility(View.GONE);

                    visibleItemCount = recyclerView.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    // Example: after a request previousTotal is 10 and loading is true; when the
                    // adapter reaches 20 items, loading turns false and previousTotal becomes 20.
                    if (loading) {
                        if (totalItemCount > previousTotal) {
                            loading = false;
                            previousTotal = totalItemCount;
                            loadMoreProgress.setVisibility(View.GONE);
                        }
                    }
                    // Request the next page once the end of the list comes within the threshold
                    if (!loading && totalItemCount - visibleItemCount
                            <= (firstVisibleItem + visibleThreshold)) {

                        loadMoreProgress.setVisibility(View.VISIBLE);

                        // Increments the field, so the page counter advances before the request is
                        // made.
                        int current_page = ++page;

                        int AdId = adModel.getAdsID();
                        // This local shadows the field for the request below; the field itself
                        // must be addressed as PageAdComment.this.page.
                        int page = current_page;
                        if (!MyApp.networkChecker.isConnected(getHostActivity())) {
                            startActivity(new Intent(getHostActivity(), CheckNetworkActivity.class));
                            loadMoreProgress.setVisibility(View.GONE);
                            // Undoes the increment so the same page is tried again on the next
                            // qualifying scroll.
                            PageAdComment.this.page--;
                            return;
                        }
                        // The response for this page is handled by PageAdCommentLoadCallback, not
                        // by the callback in loadComments.
                        apiClient.service.getAdComments(tokenHolder.getToken(), AdId, page).enqueue(new PageAdCommentLoadCallback(PageAdComment.this,
                                getHostActivity()));

                        // Blocks further requests until the item count grows past previousTotal.
                        loading = true;
                    }
                }
            });
            commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When this call returns true, the ad's isAllowComment flag decides at once;
                    // otherwise a DialogLogin opens and the same check runs only after
                    // onLoginSucceeded.
                    if (r.j.a.b.d.q.d.u(getHostActivity())) {
                        // A null flag is treated like false and shows the error toast.
                        if (adModel.isAllowComment() != null) {
                            if (adModel.isAllowComment()) {
                                showCommentDialog(PageAdComment.this, 1);
                            } else {
                                Toast.makeText(getHostActivity(), getResources().getString(R.string.error_comment_ad), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getHostActivity(), getResources().getString(R.string.error_comment_ad), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // If the login dialog is dismissed without success, nothing else happens.
                        DialogLogin.newInstance(new DialogLogin.LoginListener() {
                            @Override
                            public void onLoginSucceeded() {
                                if (adModel.isAllowComment() != null) {
                                    if (adModel.isAllowComment()) {
                                        showCommentDialog(PageAdComment.this, 1);
                                    } else {
                                        Toast.makeText(getHostActivity(), getResources().getString(R.string.error_comment_ad), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(getHostActivity(), getResources().getString(R.string.error_comment_ad), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).show(getHostActivity().getSupportFragmentManager(), null);
                    }
                }
            });
            // Same flow as the comment button, but opens dialog type 2 and uses the danger error
            // text.
            dangerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (r.j.a.b.d.q.d.u(getHostActivity())) {
                        if (adModel.isAllowComment() != null) {
                            if (adModel.isAllowComment()) {
                                showCommentDialog(PageAdComment.this, 2);
                            } else {
                                Toast.makeText(getHostActivity(), getResources().getString(R.string.error_danger_ad), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getHostActivity(), getResources().getString(R.string.error_danger_ad), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        DialogLogin.newInstance(new DialogLogin.LoginListener() {
                            @Override
                            public void onLoginSucceeded() {
                                if (adModel.isAllowComment() != null) {
                                    if (adModel.isAllowComment()) {
                                        showCommentDialog(PageAdComment.this, 2);
                                    } else {
                                        Toast.makeText(getHostActivity(), getResources().getString(R.string.error_danger_ad), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(getHostActivity(), getResources().getString(R.string.error_danger_ad), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).show(getHostActivity().getSupportFragmentManager(), null);
                    }
                }
            });
        }
        return rootView;
    }

    /**
     * Dialog type 1 comes from the comment area and 2 from the danger area; the rating listener
     * keeps the fragment so later results can reach showResultDialog.
     */
    public static void showCommentDialog(PageAdComment pageAdComment, int dialogType) {
        DialogComment.newInstance(dialogType, new PageAdCommentRatingListener(pageAdComment)).show(pageAdComment.getHostActivity().getSupportFragmentManager(), null);
    }

    /**
     * statusTitle becomes the content text and the chosen message the title; on success
     * commentType picks the message, and a type other than 1 or 2 leaves the title empty.
     */
    public static void showResultDialog(PageAdComment pageAdComment, String statusTitle, boolean statusSucceed, int commentType) {
        SweetAlertDialog resultDialog;
        String message = "";
        if (statusSucceed) {
            resultDialog = new SweetAlertDialog(pageAdComment.getHostActivity(), 2);
            if (commentType == 1) {
                message = pageAdComment.getString(R.string.msg_save_comment);
            } else if (commentType == 2) {
                message = pageAdComment.getString(R.string.msg_save_Infringement);
            }
        } else {
            resultDialog = new SweetAlertDialog(pageAdComment.getHostActivity(), 1);
            message = pageAdComment.getString(R.string.msg_error_save);
        }
        // The styler is registered before show() so it runs when the dialog first appears.
        resultDialog.setOnShowListener(new PageAdCommentDialogStyler(pageAdComment));
        resultDialog.setTitleText(message);
        resultDialog.setContentText(statusTitle);
        resultDialog.setConfirmText(pageAdComment.getString(R.string.label_oky));
        resultDialog.show();
    }

    /**
     * Wraps the result in PageAdCommentDialogShower and runs it through runOnUiThread, so it works
     * from any thread while the fragment is still attached.
     */
    public static void postOnMainThread(PageAdComment pageAdComment, int result) {
        pageAdComment.getHostActivity().runOnUiThread(new PageAdCommentDialogShower(pageAdComment, result));
    }
}
