/*
 * Exercises the signed-in user's screens against a stub server that is reset before each test.
 * Setup copies Reza's record from the server into the session the way a login would, then opens
 * Profile. Each test drives EditProfile, UpdatePassword or the complete-profile dialog through
 * Robolectric, waits with TestApp.idleUntil for the server's answer, and checks both the server's
 * state and the stored session. Tests that pick an avatar first grant storage and put a picture
 * where the picker reads; one test leaves storage ungranted so that it reaches the permission
 * dialog instead.
 */
package com.dratara.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.account.model.UserModel;
import com.dratara.app.main.pageAds.dialogFilter.DialogMenu;
import com.dratara.app.map.MapActivity;
import com.google.gson.Gson;
import com.karumi.dexter.DexterActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import app.common.SessionManager;
import server.StubServer;
import server.TestApp;

/** The signed-in user's screens: Profile, EditProfile, UpdatePassword and the complete-profile gate. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * The stub server of the current test; its state holds each user's profile, token and password
     * as the app changes them.
     */
    StubServer server;
    /**
     * Reza's profile screen, opened after his session has been stored.
     */
    Profile profile;

    /** Reza is signed in (as the login stores him) and his profile screen is open. */
    @Before
    public void signedIn() {
        server = TestApp.fresh();
        com.dratara.app.create.CreateAdTest.forgetFileProviderRoots();
        // The password is set on both sides here, so every test can rely on Reza's password being
        // 222222.
        signIn("09120000002", "222222");
        profile = Robolectric.buildActivity(Profile.class).setup().get();
    }

    private void signIn(String phone, String password) {
        Gson gson = new Gson();
        // A Gson round trip makes a separate UserModel, so setting the token and password below
        // leaves the server's own profile object untouched.
        UserModel user = gson.fromJson(gson.toJson(server.state.userByPhone(phone).profile), UserModel.class);
        user.Token = server.state.userByPhone(phone).token;
        // The chained assignment writes one password into both the stored user and the server's
        // record, which keeps them in step.
        user.Password = server.state.userByPhone(phone).password = password;
        new SessionManager(RuntimeEnvironment.getApplication()).saveUser(gson.toJson(user));
    }

    /** Storage granted, and a small picture in the folder the picker returns from. */
    private File pictureInThePicker() throws IOException {
        // With storage already granted, tapping the avatar button goes straight to the picker
        // rather than to the permission activity that
        // avatarPickerOpensWhenStorageIsGrantedInTheDialog walks through.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picked = new File(MatisseActivity.folder(profile), "me.jpg");
        picked.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A 40 by 30 pixel JPEG is enough to give the picker one real image file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return picked;
    }

    @Test
    public void editNameAndAvatarAndSeeThemBackFromTheServer() throws Exception {
        pictureInThePicker();
        profile.findViewById(R.id.BT_profile_editProfile).performClick();
        // The intent Profile started is handed to EditProfile, which fills its form from the
        // stored user.
        EditProfile edit = Robolectric.buildActivity(EditProfile.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        assertEquals("Reza", edit.nameInput.getText().toString());

        edit.setImageButton.performClick();
        Intent toPicker = shadowOf(edit).getNextStartedActivityForResult().intent;
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, toPicker).setup().get();
        // The picker's own result code and intent are delivered to EditProfile as its activity
        // result.
        shadowOf(edit).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Handling the result leaves an avatar file ready to be sent.
        assertNotNull(edit.avatarFile);

        edit.nameInput.setText("Rezvan");
        edit.shabaInput.setText("560120000000009876543210");
        // The IBAN field groups its 24 digits in fours as they are typed, and the bank label
        // follows from the digits.
        assertEquals("5601 2000 0000 0098 7654 3210", edit.shabaInput.getText().toString());
        assertEquals(edit.getString(R.string.label_bank_mellat), edit.bankNameTextView.getText().toString());
        edit.saveButton.performClick();
        TestApp.idleUntil(edit::isFinishing);

        UserModel onServer = server.state.userByPhone("09120000002").profile;
        assertEquals("Rezvan", onServer.Name);
        // The server receives the digits without spaces, with the IR prefix added.
        assertEquals("IR560120000000009876543210", onServer.IBAN);
        UserModel stored = new SessionManager(edit).getUser();
        assertEquals("Rezvan", stored.getFirstName());
        assertEquals(onServer.UserImage, stored.getUserImage());
        // The stored password survives the save, and the Profile screen left open behind
        // EditProfile already shows the new first name with the existing last name.
        assertEquals("222222", stored.getPassword());
        assertEquals("Rezvan Karimi", profile.userFullNameView.getText().toString());
        // The image path the server returned is fetched from the stub server, proving the upload
        // is there.
        try (InputStream avatar = new URL(server.baseUrl() + stored.getUserImage()).openStream()) {
            assertTrue(avatar.read() >= 0);
        }

        // Sara changes only her first name: her stored IBAN is prefilled in a form that saves
        signIn("09120000001", "111111");
        // Built without an intent, this EditProfile fills itself from Sara's stored user.
        EditProfile sara = Robolectric.buildActivity(EditProfile.class).setup().get();
        sara.nameInput.setText("Sarah");
        sara.saveButton.performClick();
        TestApp.idleUntil(sara::isFinishing);
        assertEquals("Sarah", server.state.userByPhone("09120000001").profile.Name);
        // Her IBAN was never touched in the form, yet it is sent back unchanged with its prefix.
        assertEquals("IR120000000000000000000001", server.state.userByPhone("09120000001").profile.IBAN);
    }

    @Test
    public void avatarIsCopiedFromAStreamThatReportsNoBytesAvailable() throws Exception {
        File picked = pictureInThePicker();
        profile.findViewById(R.id.BT_profile_editProfile).performClick();
        EditProfile edit = Robolectric.buildActivity(EditProfile.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        edit.setImageButton.performClick();
        Intent toPicker = shadowOf(edit).getNextStartedActivityForResult().intent;
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, toPicker).setup().get();
        // The URI the picker returns is read from its extra_result_selection list, so the content
        // resolver can serve that one URI through the test stream below.
        Uri uri = shadowOf(picker).getResultIntent().<Uri>getParcelableArrayListExtra("extra_result_selection").get(0);
        // many content streams answer available() with 0 until they are read; a copy loop that
        // reads into an empty buffer never advances, and is stopped here so the case fails, not hangs
        shadowOf(edit.getContentResolver()).registerInputStream(uri, new FilterInputStream(new FileInputStream(picked)) {
            // Counts zero-length reads; reads of any positive length pass straight through to the
            // file.
            int emptyReads;

            @Override
            public int available() {
                return 0;
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                // Once there have been more than a thousand zero-length reads, the stream throws
                // and the copy stops.
                if (len == 0 && ++emptyReads > 1000) {
                    throw new IOException("the reader makes no progress");
                }
                return super.read(b, off, len);
            }
        });
        shadowOf(edit).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The copy in the app's files directory, named after the picked file, must hold every byte
        // of the original.
        assertEquals(picked.length(), new File(edit.getFilesDir(), "me.jpg").length());
    }

    @Test
    public void avatarPickerOpensWhenStorageIsGrantedInTheDialog() {
        profile.findViewById(R.id.BT_profile_editProfile).performClick();
        EditProfile edit = Robolectric.buildActivity(EditProfile.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        // Storage is not granted in this test, so tapping the avatar button starts the permission
        // activity first.
        edit.setImageButton.performClick();
        DexterActivity ask = Robolectric.buildActivity(DexterActivity.class, shadowOf(edit).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        // The permissions are granted in the shadow application as well as answered in the
        // request, so the app's later permission checks pass too.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length]; // all PERMISSION_GRANTED (0)
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        // Idling lets the grant callback run and start the picker.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new ComponentName(edit, MatisseActivity.class), shadowOf(edit).getNextStartedActivityForResult().intent.getComponent());
    }

    @Test
    public void nationalCodeThatBeginsWithZeroIsSaved() {
        profile.findViewById(R.id.BT_profile_editProfile).performClick();
        EditProfile edit = Robolectric.buildActivity(EditProfile.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        // Ten digits with two leading zeros; the assertion compares strings, so a code that lost
        // its zeros on the way would fail here.
        edit.nationalCodeInput.setText("0012345678");
        edit.saveButton.performClick();
        TestApp.idleUntil(edit::isFinishing);
        assertEquals("0012345678", server.state.userByPhone("09120000002").profile.IRNational);

        // the complete-profile gate takes it too
        server.state.userByPhone("09120000002").profile.IRNational = null;
        // Debug mode is turned off here, the same setting
        // completeProfileGateBlocksUntilTheFieldsAreFilled uses.
        MyApp.debugMode = false;
        boolean[] completed = {false};
        com.dratara.app.account.dialog.DialogCompleteProfile gate = com.dratara.app.account.dialog.DialogCompleteProfile
                .newInstance(1, new Gson().toJson(new SessionManager(profile).getUser()), () -> completed[0] = true);
        gate.show(profile.getSupportFragmentManager(), "complete");
        shadowOf(Looper.getMainLooper()).idle();
        // A code with one leading zero goes through the dialog's own validation and request.
        gate.nationalCodeInput.setText("0123456789");
        gate.submitButton.performClick();
        TestApp.idleUntil(() -> completed[0]);
        assertEquals("0123456789", server.state.userByPhone("09120000002").profile.IRNational);
    }

    @Test
    public void changePasswordEnforcesTheRules() {
        profile.findViewById(R.id.BT_profile_updatePass).performClick();
        UpdatePassword update = Robolectric.buildActivity(UpdatePassword.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        update.oldPasswordInput.setText("9999");
        // The old password is checked after the text changes; a wrong one shows this message and
        // keeps the new-password field disabled.
        TestApp.idleUntil(() -> update.getString(R.string.msg_oldPass_notOk).equals(update.oldPasswordMessage.getText().toString()));
        assertFalse(update.newPasswordLayout.getChildAt(0).isEnabled());

        update.oldPasswordInput.setText("222222");
        // The right old password sets savedPassword, which is the sign that the new-password
        // fields may now be used.
        TestApp.idleUntil(() -> update.savedPassword != null);
        update.newPasswordInput.setText("abc123");
        update.reNewPasswordInput.setText("abc124");
        update.submitButton.performClick();
        // A repeat that differs from the new password puts the error on the repeat field.
        assertEquals(update.getString(R.string.msg_rePass), update.reNewPasswordInput.getError().toString());
        update.newPasswordInput.setText("12345");
        update.submitButton.performClick();
        // Five characters are too short, while the six characters of abc123 are accepted below.
        assertEquals(update.getString(R.string.msg_enoughPass), update.newPasswordInput.getError().toString());
        update.newPasswordInput.setText("222222");
        update.submitButton.performClick();
        // Reusing the current password is refused, and after these three attempts the server still
        // holds the old one.
        assertEquals(update.getString(R.string.msg_passRepetitious), update.newPasswordInput.getError().toString());
        assertEquals("222222", server.state.userByPhone("09120000002").password);

        update.newPasswordInput.setText("abc123");
        update.reNewPasswordInput.setText("abc123");
        update.submitButton.performClick();
        TestApp.idleUntil(update::isFinishing);
        assertEquals(update.getString(R.string.msg_server_updatePass), ShadowToast.getTextOfLatestToast());
        assertEquals("abc123", server.state.userByPhone("09120000002").password);
    }

    @Test
    public void completeProfileGateBlocksUntilTheFieldsAreFilled() {
        // The server's national id is cleared so that the later asserts can tell whether the
        // dialog saved one.
        server.state.userByPhone("09120000002").profile.IRNational = null;
        MyApp.debugMode = false; // the server's mode; with it on, IBAN and card are asked too
        boolean[] completed = {false};
        UserModel user = new SessionManager(profile).getUser();
        com.dratara.app.account.dialog.DialogCompleteProfile gate =
                com.dratara.app.account.dialog.DialogCompleteProfile.newInstance(1, new Gson().toJson(user), () -> completed[0] = true);
        gate.show(profile.getSupportFragmentManager(), "complete");
        shadowOf(Looper.getMainLooper()).idle();
        // The first-name field cannot be edited in the dialog.
        assertFalse(gate.firstNameInput.isEnabled());

        gate.submitButton.performClick();
        // With empty fields the request still goes out, and the refusal arrives as a toast once
        // the button is enabled and the loading bar is hidden.
        TestApp.idleUntil(() -> gate.submitButton.isEnabled() && gate.loadingBar.getVisibility() != android.view.View.VISIBLE);
        assertEquals("Names and the national id are required.", ShadowToast.getTextOfLatestToast());
        gate.nationalCodeInput.setText("123");
        gate.submitButton.performClick();
        // Three digits fail the local check at once, with no wait, and neither the callback nor
        // the server sees anything.
        assertEquals(profile.getString(R.string.msg2_error_nationalCode), gate.nationalCodeInput.getError().toString());
        assertFalse(completed[0]);
        assertNull(server.state.userByPhone("09120000002").profile.IRNational);

        gate.nationalCodeInput.setText("1234567890");
        gate.submitButton.performClick();
        TestApp.idleUntil(() -> completed[0]);
        assertEquals("1234567890", server.state.userByPhone("09120000002").profile.IRNational);
        // Success writes the national id into the stored user and keeps the stored password.
        assertEquals("1234567890", new SessionManager(profile).getUser().getIRNational());
        assertEquals("222222", new SessionManager(profile).getUser().getPassword());
    }

    @Test
    public void profileCardNamesTheBankOfTheStoredIban() {
        UserModel user = new SessionManager(profile).getUser();
        user.setIBAN("IR060170000000000000000001");
        new SessionManager(profile).saveUser(new Gson().toJson(user));
        // A new Profile is built so that it reads the changed user.
        Profile shown = Robolectric.buildActivity(Profile.class).setup().get();
        assertEquals(shown.getString(R.string.label_bank_melli), shown.bankNameView.getText().toString());
    }

    @Test
    public void provinceAndCityFromTheMenusTheLocationHelperAndTheMapScreen() {
        UserModel user = new SessionManager(profile).getUser();
        user.setLocation(null); // no stored point to look up when the screen opens
        new SessionManager(profile).saveUser(new Gson().toJson(user));
        profile.findViewById(R.id.BT_profile_editProfile).performClick();
        EditProfile edit = Robolectric.buildActivity(EditProfile.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        // The menu list is emptied so the wait below ends only when the province list has been
        // filled again.
        MyApp.secondaryMenuItems.clear();
        edit.selectProvinceLayout.performClick();
        TestApp.idleUntil(() -> !MyApp.secondaryMenuItems.isEmpty());
        pick(edit, "Isfahan");
        edit.selectCityLayout.performClick();
        pick(edit, "Kashan");
        // Province and city are joined in the address with an Arabic comma.
        assertEquals("Isfahan،Kashan", edit.addressInput.getText().toString());

        // the location helper: the device's GPS fix, in Tehran
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager gps = (LocationManager) edit.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled and given one fix for the location helper to read.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.70);
        fix.setLongitude(51.40);
        shadowOf(gps).simulateLocation(fix);
        edit.autoLocationLayout.performClick();
        TestApp.idleUntil(() -> edit.selectedProvince.getTitle().equals("Tehran"));
        // The fix is stored as latitude and longitude joined by a bar and printed by
        // Double.toString, so 35.70 becomes 35.7.
        assertEquals("35.7|51.4", edit.latLng);

        edit.mapLayout.performClick();
        Intent toMap = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(MapActivity.class.getName(), toMap.getComponent().getClassName());
        // The map screen's answer is delivered as the same bar-separated text.
        shadowOf(edit).receiveResult(toMap, Activity.RESULT_OK, new Intent().putExtra("latLng", "29.61|52.53"));
        TestApp.idleUntil(() -> edit.selectedProvince.getTitle().equals("Fars"));
        // The address is rewritten from the map point's province and city, with more text after
        // them.
        assertTrue(edit.addressInput.getText().toString().startsWith("Fars،Shiraz،"));

        edit.saveButton.performClick();
        TestApp.idleUntil(edit::isFinishing);
        // Only the province and the city reach the server's Address.
        assertEquals("Fars،Shiraz", server.state.userByPhone("09120000002").profile.Address);
    }

    /** Taps the row of the open DialogMenu that shows the title. */
    static void pick(EditProfile edit, String title) {
        // Idling first lets the menu dialog show before the fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (androidx.fragment.app.Fragment shown : edit.getSupportFragmentManager().getFragments()) {
            if (shown instanceof DialogMenu && shown.isAdded()) {
                DialogMenu menu = (DialogMenu) shown;
                for (int i = 0; i < menu.adapter.getCount(); i++) {
                    // Each row view is built from the adapter with no list around it and clicked
                    // directly, so the row's own click handler makes the choice.
                    TextView row = menu.adapter.getView(i, null, menu.listView).findViewById(android.R.id.text1);
                    if (title.equals(row.getText().toString())) {
                        row.performClick();
                        shadowOf(Looper.getMainLooper()).idle();
                        return;
                    }
                }
            }
        }
        // No open menu showed a row with this title.
        throw new AssertionError("no row " + title);
    }
}
