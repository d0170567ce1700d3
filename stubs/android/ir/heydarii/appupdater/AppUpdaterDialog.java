// Stand-in for ir.heydarii.appupdater.AppUpdaterDialog (the app-updater library, not served): a plain dialog with the links it is given.
package ir.heydarii.appupdater;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import v.a.a.i.b;
import v.a.a.i.c;

/**
 * Shows the title and text of its "DATA_LIST" argument and one button per link; a button opens its
 * URL. Not dismissable when the data says so (a forced update).
 */
public class AppUpdaterDialog extends DialogFragment {
    public static final AppUpdaterDialog t = new AppUpdaterDialog();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        b data = requireArguments().getParcelable("DATA_LIST");
        LinearLayout links = new LinearLayout(requireContext());
        links.setOrientation(LinearLayout.VERTICAL);
        for (final c link : data.links) {
            Button button = new Button(requireContext());
            button.setText(link.title);
            if (v.a.a.k.a.b != null) {
                button.setTypeface(v.a.a.k.a.b);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.url)));
                }
            });
            links.addView(button);
        }
        setCancelable(data.cancelable);
        return new AlertDialog.Builder(requireContext())
                .setTitle(data.title)
                .setMessage(data.description)
                .setView(links)
                .create();
    }

    /** t only holds the arguments: each show puts up a fresh dialog, whatever screen showed t before. */
    @Override
    public void show(FragmentManager manager, String tag) {
        if (this == t) {
            AppUpdaterDialog dialog = new AppUpdaterDialog();
            dialog.setArguments(getArguments());
            dialog.show(manager, tag);
            return;
        }
        super.show(manager, tag);
    }
}
