/*
 * Handles the reply to a comment submission. Every path dismisses page.alertDialog and then posts
 * PageAdComment.showResultDialog 100 ms later with a message, a success flag and the comment type.
 * Only an HTTP 200 with a body counts as success. That path also fills in the author name and
 * insert date on the locally built model and adds it to the adapter.
 */
package app.ad.callback;

import android.os.Handler;

import retrofit2.Response;

import com.dratara.app.R;
import com.dratara.app.account.model.UserModel;
import com.dratara.app.ad.PageAdComment;
import com.dratara.app.ad.model.AdCommentModel;

import app.network.api.ApiCallback;
import app.update.UpdateActivity;

import java.io.IOException;
import retrofit2.Call;
import com.google.gson.Gson;

public class PageAdCommentSubmitCallback extends ApiCallback<AdCommentModel> {
    public final PageAdComment page;
    public final AdCommentModel model;
    public final int type;

    public PageAdCommentSubmitCallback(PageAdComment page, UpdateActivity activity, AdCommentModel model, int type) {
        super(activity);
        this.page = page;
        this.model = model;
        this.type = type;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onResponse(Call<AdCommentModel> call, Response<AdCommentModel> response) {
        if (response.isSuccessful()) {
            if (response.body() != null) {
                // HTTP status code of the raw response
                if (response.code() == 200) {
                    UserModel user = page.tokenHolder.getUser();
                    // With no stored user, the name step is skipped and the model keeps whatever
                    // full name it already had.
                    if (user != null) {
                        String firstName = user.getFirstName();
                        String lastName = user.getLastName();
                        // Name fallback: if both names are present the result is "First Last";
                        // otherwise the username is used, and failing that the default-user
                        // string. A first name with a null last name falls through to the
                        // username.
                        if (firstName != null && lastName != null) {
                            model.setFullName(firstName + " " + lastName);
                        } else if (user.getUsername() != null) {
                            model.setFullName(user.getUsername());
                        } else {
                            model.setFullName(page.getResources().getString(R.string.label__default_user));
                        }
                    }
                    model.setDateInsertString(response.body().getDateInsertString());
                    page.adapter.addComment(model);
                    page.alertDialog.dismiss();
                    // The no-argument Handler posts to the current thread's looper, so the result
                    // dialog opens 100 ms after the dismiss call above.
                    new Handler().postDelayed(
                            () -> PageAdComment.showResultDialog(page, "", true, type),
                            100);

                } else {
                    page.alertDialog.dismiss();
                    // A null message becomes an empty string, because the lambda below needs an
                    // effectively final value.
                    String msg = "";
                    if (response.body().getMessage() != null) {
                        msg = response.body().getMessage();
                    }
                    String finalMsg = msg;
                    new Handler().postDelayed(
                            () -> PageAdComment.showResultDialog(page, finalMsg, false, type),
                            100);
                }
            } else {
                page.alertDialog.dismiss();
                String msg = "";
                try {
                    // Reached when a 2xx reply has no body. The error body, if present, is parsed
                    // as AdCommentModel JSON only to read its message, and only an IOException
                    // from reading it is caught here.
                    if (response.errorBody() != null) {
                        msg = new Gson().fromJson(
                                response.errorBody().string(), AdCommentModel.class
                        ).getMessage();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String finalMsg1 = msg;
                new Handler().postDelayed(
                        () -> PageAdComment.showResultDialog(page, finalMsg1, false, type),
                        100);
            }
        } else {
            page.alertDialog.dismiss();
            String msg = "";
            try {
                // The error body is read without a null check. A null body, an unreadable stream
                // or JSON that parses to null throws, the catch absorbs it, and msg stays empty.
                msg = new Gson().fromJson(
                        response.errorBody().string(), AdCommentModel.class
                ).getMessage();
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
            String finalMsg2 = msg;
            new Handler().postDelayed(
                    () -> PageAdComment.showResultDialog(page, finalMsg2, false, type),
                    100);
        }
    }
}
