package app.myads.callbacks;

import android.view.View;

public class ReserveAdDismissListener implements q.b.a.j.c
{
    public final AdShowMoreListener owner;

    public ReserveAdDismissListener(AdShowMoreListener listener)
    {
        this.owner = listener;
    }

    /**
     * Calls c(), then makes loadingView visible; this listener never hides it.
     */
    @Override
    public void a(q.b.a.j dialog)
    {
        dialog.c();
        owner.activity.loadingView.setVisibility(View.VISIBLE);
    }
}
