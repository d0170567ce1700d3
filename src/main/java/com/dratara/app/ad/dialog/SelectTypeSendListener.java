/*
 * Handles a tap on the send-type row of DialogReserve. When the dialog's list has entries, it
 * serializes them to JSON and opens DialogTypeSend with a TypeSendSelectedCallback that points
 * back here; otherwise it shows a toast.
 */
package com.dratara.app.ad.dialog;

import android.view.View;
import android.widget.Toast;

import com.dratara.app.R;

import com.google.gson.Gson;

public class SelectTypeSendListener implements View.OnClickListener {

    public final DialogReserve reserve;

    public SelectTypeSendListener(DialogReserve reserve) {
        this.reserve = reserve;
    }

    @Override
    public void onClick(View v) {
        // A null list, which Gson leaves for empty input, and an empty list both get the same
        // toast.
        if (this.reserve.typeSendList != null)
            if (this.reserve.typeSendList.size() > 0)
                DialogTypeSend.newInstance(new Gson().toJson(this.reserve.typeSendList), new TypeSendSelectedCallback(SelectTypeSendListener.this)).show(this.reserve.getActivity().getSupportFragmentManager(), null);
            else
                Toast.makeText(this.reserve.getContext(), this.reserve.getActivity().getResources().getString(R.string.label_notShowTypeSend), Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(this.reserve.getContext(), this.reserve.getActivity().getResources().getString(R.string.label_notShowTypeSend), Toast.LENGTH_SHORT).show();
    }
}
