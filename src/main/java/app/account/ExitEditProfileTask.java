/*
 * Runnable that calls EditProfile.showSaveDialog with an empty string and true, then finishes the
 * edit-profile screen.
 */
package app.account;

import com.dratara.app.account.EditProfile;

public class ExitEditProfileTask implements Runnable {
    public final EditProfile profile;

    public ExitEditProfileTask(EditProfile profile) {
        this.profile = profile;
    }

    @Override
    public void run() {
        EditProfile.showSaveDialog(profile, "", true);

        profile.finish();
    }
}
