/*
 * Shows an ad's comments in a RecyclerView backed by the public comments list. Each row is a card
 * showing the commenter's name, star rating, date, comment text and avatar. The name, date and
 * comment text pass through TextUtils2.toDisplayText before display. Glide loads each avatar from
 * siteBaseUrl joined directly to the commenter's user name. addComment appends one entry and tells
 * the view about only that insertion.
 */
package app.ad.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dratara.app.R;
import com.dratara.app.ad.model.AdCommentModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.content.res.AppCompatResources;

import com.bumptech.glide.Glide;

import app.binding.BindingAdapters;
import app.common.TextUtils2;
import app.network.api.ApiConfig;

public class CommentAdapter extends RecyclerView.Adapter {
    /**
     * getItemCount and onBindViewHolder read this list directly, so any change made outside
     * addComment needs a matching notify call before the view shows it.
     */
    public List<AdCommentModel> comments = new ArrayList<>();
    public Context context;

    public CommentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView reuses a
        // holder only for the same position.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // inject view model to view
        CommentViewHolder viewHolder = (CommentViewHolder) holder;
        // The model is read from comments at this position. The rest of the bind loads the avatar,
        // showing the user placeholder while loading and on error, and attaches a new click
        // listener that replaces the one from the holder's earlier binding.
        final AdCommentModel comment = comments.get(position);
        viewHolder.nameView.setText(TextUtils2.toDisplayText(comment.getFullName()));
        // intValue drops any fraction, so a rate of 3.7 shows as three stars, and a null rate
        // throws.
        viewHolder.ratingBar.setRating(comment.getRate().intValue());
        viewHolder.dateView.setText(TextUtils2.toDisplayText(comment.getDateInsertString()));
        viewHolder.commentView.setText(TextUtils2.toDisplayText(comment.getComment()));
        ((Glide.with(context)
                .load(ApiConfig.siteBaseUrl + comment.getUserName())
                .error(AppCompatResources.getDrawable(context, R.drawable.placeholder_user)))
                .placeholder(AppCompatResources.getDrawable(context, R.drawable.placeholder_user)))
                .into(viewHolder.avatarView);
        // handle click event
        viewHolder.cardView.setOnClickListener(new CommentItemClickListener(viewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the layout
        View view = BindingAdapters.inflateLayout(parent, R.layout.item_comment, parent, false);
        return new CommentViewHolder(view);
    }

    /**
     * for add comment
     *
     * @param comment : comment to append to the list
     */
    public void addComment(AdCommentModel comment) {
        comments.add(comment);
        // After the add, the new item's index is size minus one, e.g. 5 for the sixth comment, so
        // only that row is inserted and laid out.
        notifyItemInserted(comments.size() - 1);
    }

    /**
     * View Holder instance of comment list item
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, dateView, commentView;
        public CircleImageView avatarView;
        public RatingBar ratingBar;
        public CardView cardView;

        public CommentViewHolder(View view) {
            super(view);
            // Every ID must exist in item_comment with the cast view type, or the lookup or the
            // cast fails when the holder is created.
            cardView = (CardView) view.findViewById(R.id.CV_itemComment_main);
            nameView = (TextView) view.findViewById(R.id.TV_itemComment_nameUser);
            avatarView = (CircleImageView) view.findViewById(R.id.IM_itemComment_userPic);
            ratingBar = (RatingBar) view.findViewById(R.id.RB_itemComment_rateUser);
            dateView = (TextView) view.findViewById(R.id.TV_itemComment_dateComment);
            commentView = (TextView) view.findViewById(R.id.TV_itemComment_commentUser);
        }
    }
}
