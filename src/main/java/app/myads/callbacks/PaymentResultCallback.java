/*
 * Receives a result through a(code, message, uri, intent). Code 100 starts the supplied intent
 * from the fragment; any other code shows the error_zarinpall toast. In both cases the fragment's
 * loadingLayout is then hidden.
 */
package app.myads.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.dratara.app.R;
import com.dratara.app.myAds.PageMyAdsFragment;

public class PaymentResultCallback implements r.t.a.a.d
{
    public final PageMyAdsFragment fragment;

    public PaymentResultCallback(PageMyAdsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void a(int code, String message, Uri uri, Intent intent) {
      // Only code 100 starts the intent; for example, 0 or 101 shows the toast instead.
      if (code == 100) {
       fragment.startActivity(intent);
      } else {
       Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.error_zarinpall), Toast.LENGTH_SHORT).show();
      }
         fragment.loadingLayout.setVisibility(View.GONE);
    }
}
