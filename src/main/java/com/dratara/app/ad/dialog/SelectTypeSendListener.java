package com.dratara.app.ad.dialog;

import android.view.View;
import android.widget.Toast;

import com.dratara.app.R;

import r.j.d.k_2;

public class SelectTypeSendListener implements View.OnClickListener {

    public final DialogReserve reserve;

    public SelectTypeSendListener(DialogReserve reserve) {
        this.reserve = reserve;
    }

    @Override
    public void onClick(View v) {
        // The list dialog opens only when there is at least one send type. A null or empty list
        // shows the same "not available" toast.
        if (this.reserve.typeSendList != null)
            if (this.reserve.typeSendList.size() > 0)
                DialogTypeSend.newInstance(new k_2().l(this.reserve.typeSendList), new TypeSendSelectedCallback(SelectTypeSendListener.this)).m(this.reserve.getActivity().getSupportFragmentManager(), null);
            else
                Toast.makeText(this.reserve.getContext(), this.reserve.getActivity().getResources().getString(R.string.label_notShowTypeSend), Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(this.reserve.getContext(), this.reserve.getActivity().getResources().getString(R.string.label_notShowTypeSend), Toast.LENGTH_SHORT).show();
    }
}
