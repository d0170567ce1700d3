/*
 * Boolean callback whose a method ignores its isGranted flag.
 */
package app.account;

import com.dratara.app.account.EditProfile;

public class BooleanCallback implements r.u.a.m.a {
	public BooleanCallback(EditProfile profile) {}
	
	@Override
	public void a(boolean isGranted) {
	}
}
