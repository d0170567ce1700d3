/*
 * After a successful login from the dialog, opens the Profile activity from the page's host
 * activity with a fade transition.
 */
package app.main.onePage.callback;

import android.content.Intent;

import com.dratara.app.R;
import com.dratara.app.account.Profile;
import com.dratara.app.account.dialog.DialogLogin;
import com.dratara.app.main.onePage.PageOne;

public class ProfileLoginListener implements DialogLogin.LoginListener {

    public final PageOne page;

    public ProfileLoginListener(PageOne page) {
        this.page = page;
    }

    @Override
    public void onLoginSucceeded() {
        page.startActivity(new Intent(page.getPageMain(), Profile.class));
        // Called right after startActivity so the fade applies to that transition.
        page.getPageMain().overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
    }
}
