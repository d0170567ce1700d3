/*
 * Holds the two API clients, both set once in the constructor, and wraps the profile request.
 */
package app.account;

import com.dratara.app.account.model.UserApiModel;
import com.dratara.app.account.model.UserModel;

import app.network.api.GeocodeApi;
import app.network.api.ApiService;

// انجام کار های مربوط به بک اند
public class AccountRepository {
	public ApiService api;
	public GeocodeApi service;
	
	public AccountRepository() {
		api = r.j.a.b.d.q.d.F1();
		service = r.j.a.b.d.q.d.G1();
	}
	
	/**
	 * Returns the Call without running it; the caller enqueues it, as ProfileUploadThread does.
	 */
	public retrofit2.Call<UserApiModel> sendUserRequest(String authorization, UserModel model) {
		return api.getMyProfile(authorization, model);
	}
}
