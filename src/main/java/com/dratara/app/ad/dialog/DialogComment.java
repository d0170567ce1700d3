/*
 * Shows a bottom sheet that collects a star rating with a text comment, or a comment alone, and
 * hands them to a listener. newInstance stores the mode in the fragment arguments and the listener
 * in a field. onCreate reads the mode back, and onCreateView inflates the layout, sets the texts
 * for that mode and wires the submit button. On submit the input goes to the listener, which is
 * cast to PageAdCommentRatingListener, so the object passed to newInstance must be of that type,
 * and then the sheet closes.
 */
package com.dratara.app.ad.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dratara.app.R;
import app.ad.callback.PageAdCommentRatingListener;
import app.ad.dialog.listeners.CommentScroller;

import androidx.appcompat.app.AppCompatDelegate;

public class DialogComment extends BottomSheetDialogFragment
{
    /**
     * Mode read from the arguments: 1 gives a rated comment, 2 gives a report with the rating bar
     * hidden, and any other value, including the default 0, leaves the layout's own texts in
     * place.
     */
    public int type;

    public View rootView;
    public NestedScrollView scrollView;
    public TextView titleView,messageView;
    public RatingBar ratingBar;
    public EditText commentInput;
    public Button submitButton;

    /**
     * Set only by newInstance and not kept in the arguments, so a sheet that is re-created from
     * saved state has no listener.
     */
    public CommentListener listener;

    public interface CommentListener
    {
        void onRatingSubmitted(int type, float rating, String message);
    }

    public static DialogComment newInstance(int type, CommentListener listener)
    {
        Bundle args=new Bundle();
        args.putInt("type",type);
        DialogComment fragment=new DialogComment();
        fragment.listener=listener;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Process-wide switch that lets vector drawables referenced from resources load on older
        // platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        if(getArguments()!=null)
            this.type=getArguments().getInt("type",0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState)
    {
        rootView= LayoutInflater.from(getContext()).inflate(R.layout.dialog_comment,null,false);

        scrollView=rootView.findViewById(R.id.scroll);

        titleView=(TextView)rootView.findViewById(R.id.TV_dialogComment_title);
        messageView=(TextView)rootView.findViewById(R.id.TV_dialogComment_msg);
        ratingBar=(RatingBar)rootView.findViewById(R.id.RB_dialogComment_rate);
        commentInput=(EditText)rootView.findViewById(R.id.ET_dialogComment_comment);
        submitButton=(Button)rootView.findViewById(R.id.BT_dialogComment_submit);


        // Posting queues the CommentScroller to run later on the UI thread, rather than during
        // view creation.
        scrollView.post(new CommentScroller(this));

        switch(type)
        {
            case 1:
                titleView.setText(R.string.label_save_commentAd);
                messageView.setText(R.string.msg_commentAd);
                submitButton.setText(R.string.label_send_comment);
                ratingBar.setVisibility(View.VISIBLE);
                break;

            case 2:
                titleView.setText(R.string.label_save_infringement);
                messageView.setText(R.string.msg_infringement);
                submitButton.setText(R.string.label_send_infringement);
                ratingBar.setVisibility(View.GONE);
                break;

            default:
                break;
        }

        submitButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Without a listener there is nowhere to send the input, so the button only closes
                // the sheet.
                if(listener==null)
                {
                    dismiss();
                    return;
                }
                // With any stars the entry is sent and an empty comment goes as null, e.g. 4 stars
                // and no text send (type, 4.0, null). With no stars, a non-empty comment is sent
                // with rating 0. If both are empty, only a toast shows and the sheet stays open.
                if(ratingBar.getRating()>0)
                {
                    if(commentInput.getText().toString().length()>0)
                    {
                        ((PageAdCommentRatingListener)listener).onRatingSubmitted(type,ratingBar.getRating(),commentInput.getText().toString());
                        dismiss();
                    }
                    else
                    {
                        ((PageAdCommentRatingListener)listener).onRatingSubmitted(type,ratingBar.getRating(),null);
                        dismiss();
                    }
                }
                else
                    if(commentInput.getText().toString().length()>0)
                    {
                        ((PageAdCommentRatingListener)listener).onRatingSubmitted(type,0,commentInput.getText().toString());
                        dismiss();
                    }
                    else
                        Toast.makeText(getContext(),R.string.msg_error_field,Toast.LENGTH_SHORT).show();
            }
        });

        return rootView;
    }
}
