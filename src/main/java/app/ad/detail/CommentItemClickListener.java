/*
 * Click listener set on each comment card, and it does not store the holder passed in.
 */
package app.ad.detail;

import android.view.View;

public class CommentItemClickListener implements View.OnClickListener {
    public CommentItemClickListener(final CommentAdapter.CommentViewHolder holder) {

    }

    @Override
    public void onClick(View v) {

    }
}
