package app.account;

import com.dratara.app.account.EditProfile;

import java.util.List;

public class EditProfileListCallback implements r.u.a.m.c {

    public EditProfileListCallback(EditProfile profile) {
    }

    @Override
    public void a(List firstList, List secondList) {
        // Nothing is done with the reported lists.
    }
}
