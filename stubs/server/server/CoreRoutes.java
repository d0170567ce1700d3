package server;

import com.dratara.app.account.model.UserModel;

/** Routes of the start: settings and update check, the ad assets, the reservation mode, the profile. */
public class CoreRoutes {
    public static void register(StubServer s) {
        final State state = s.state;
        StubServer.Handler settings = req -> Json.obj("State", true, "Setting", state.settings);
        s.route("getSettings", settings);
        s.route("checkUpdate", settings);
        s.route("getAdAssess", req -> Json.obj("State", true, "List", Json.obj(
                "Collaterals", state.collaterals,
                "TypeSends", state.typeSends,
                "Category", state.children(null),
                "ProvinceCity", state.provinces)));
        s.route("getAdTypeState", req -> Json.obj("State", true, "result", state.reserveBySite));
        // The stored session's re-login: the token must belong to the user named in the body.
        StubServer.Handler profile = req -> {
            State.User user = state.userByToken(req.token);
            UserModel body = req.body(UserModel.class);
            if (user == null || body == null || body.UserName == null || !body.UserName.equals(user.phone)) {
                return Json.fail("Your session has ended, please sign in again.");
            }
            return Json.obj("State", true, "Token", user.token, "Profile", user.profile, "CurrentPanel", user.panel);
        };
        s.route("sendUserRequest", profile);
        s.route("getMyProfile", profile);
    }
}
