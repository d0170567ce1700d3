package com.dratara.app.main.pageAds.dialogFilter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.dratara.app.R;

/**
 * DialogProgress
 * This class takes responsibility for showing progress dialog
 */
public class DialogProgress extends DialogFragment {
    public View rootView;

    /**
     * Constructor
     */
    public DialogProgress() {
    }

    /**
     * This function will fill class variables
     * @param savedInstanceState the last state of view
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout and sets up the dialog window
     * @return root view of the fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_progress, null, false);
        // Transparent background, so only the layout's own progress content is visible.
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.background_dialog_transparent);
        // The feature is requested here, before DialogFragment sets the returned view as the
        // dialog content.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The back key cannot close it. It is hidden only through dismiss, as setProgressVisible
        // does.
        getDialog().setCancelable(false);
        return rootView;
    }
}
