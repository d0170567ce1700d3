/*
 * Runnable that scrolls the comment dialog's scroll view down to the bottom edge of its comment
 * input.
 */
package app.ad.dialog.listeners;

import com.dratara.app.ad.dialog.DialogComment;

public class CommentScroller implements Runnable {

    public final DialogComment comment;


    public CommentScroller(DialogComment comment) {
        this.comment = comment;
    }


    @Override
    public void run() {
        comment.scrollView.scrollTo(0, comment.commentInput.getBottom());
    }

}
