package app.account;

import com.dratara.app.account.model.UserApiModel;
import com.dratara.app.account.model.UserModel;

import app.network.api.GeocodeApi;
import app.network.api.DrataraApi;

// انجام کار های مربوط به بک اند
public class AccountRepository {
	public DrataraApi api;
	public GeocodeApi service;
	
	public AccountRepository() {
		api = r.j.a.b.d.q.d.F1();
		service = r.j.a.b.d.q.d.G1();
	}
	
	public c0.d<UserApiModel> sendUserRequest(String authorization, UserModel model) {
		return api.getMyProfile(authorization, model);
	}
}
