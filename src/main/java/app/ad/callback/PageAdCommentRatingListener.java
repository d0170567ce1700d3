/*
 * Receives a rating submitted from the comment dialog and checks the network. When connected, it
 * builds an AdCommentModel and enqueues a send request whose reply is handled by
 * PageAdCommentSubmitCallback. The type value is passed unchanged to both postOnMainThread and the
 * submit callback.
 */
package app.ad.callback;

import android.content.Intent;

import com.dratara.app.MyApp;
import com.dratara.app.ad.PageAdComment;
import com.dratara.app.ad.dialog.DialogComment;
import com.dratara.app.ad.model.AdCommentModel;
import com.dratara.app.utility.CheckNetworkActivity;

import app.ads.network.AdsRepository;

public class PageAdCommentRatingListener implements DialogComment.CommentListener {
    public final PageAdComment page;

    public PageAdCommentRatingListener(PageAdComment page) {
        this.page = page;
    }

    @Override
    public void onRatingSubmitted(int type, float rating, String message) {
        // This call comes before the connectivity check, so it is made even when no comment is
        // sent.
        PageAdComment.postOnMainThread(page, type);
        if (!MyApp.networkChecker.isConnected(page.getHostActivity())) {
            // Opening the network screen stops this method; no comment is sent.
            page.startActivity(new Intent(page.getHostActivity(), CheckNetworkActivity.class));
            page.alertDialog.dismiss();
            return;
        }
        AdCommentModel model = new AdCommentModel();
        model.setAdsId(page.adModel.getAdsID());
        model.setType(type);
        // The cast truncates toward zero, so a rating of 4.5 is sent as 4 and 0.9 as 0.
        model.setRate((int) rating);
        model.setComment(message);
        AdsRepository repository = page.apiClient;
        String token = page.tokenHolder.getToken();
        repository.api.sendComment(token, model.getAdsId(), model.getComment(), model.getRate(), model.getType())
                .enqueue(new PageAdCommentSubmitCallback(page, page.getHostActivity(), model, type));
    }
}
