/*
 * Forwards a tap on a type-send row to the adapter's typeSendListener, reaching the adapter
 * through the holder and passing the AdTypeSend captured at bind time.
 */
package app.ads.form.list;

import android.view.View;

import com.dratara.app.main.pageAds.model.AdTypeSend;

public class TypeSendClickListener implements View.OnClickListener {
    public final AdTypeSend typeSend;
    public final TypeSendAdapter.TypeSendViewHolder holder;

    public TypeSendClickListener(TypeSendAdapter.TypeSendViewHolder holder, AdTypeSend adTypeSend) {
        this.holder = holder;
        this.typeSend = adTypeSend;
    }

    @Override
    public void onClick(View v) {
        // Throws NullPointerException if typeSendListener was never set on the adapter.
        holder.adapter.typeSendListener.onTypeSendSelected(typeSend);
    }
}
