package server;

import com.dratara.app.account.model.UserModel;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * Routes of the account: log in, the phone check, the one-time code (logged to the console in
 * place of an SMS), passwords, the profile edit and the complete-profile gate. A number that asks
 * for a code before it has an account gets a user with no password yet; verifying the code gives
 * it a token, and changePassword then sets its password.
 */
public class AccountRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void register(StubServer s) {
        final State state = s.state;
        s.route("login", req -> {
            UserModel body = req.body(UserModel.class);
            State.User user = body == null ? null : state.userByPhone(body.UserName);
            if (user == null || user.password == null) {
                return Json.fail("NotFound");
            }
            if (!user.password.equals(body.Password)) {
                return Json.fail("The password is not correct.");
            }
            if (user.token == null) {
                user.token = UUID.randomUUID().toString();
            }
            return Json.obj("State", true, "Token", user.token);
        });
        s.route("checkUse", req -> {
            UserModel body = req.body(UserModel.class);
            if (body == null || !validPhone(body.UserName)) {
                return Json.fail("The mobile number is not valid.");
            }
            State.User user = state.userByPhone(body.UserName);
            return Json.obj("State", user != null && user.password != null, "Token", "");
        });
        s.route("sendCode", req -> {
            UserModel body = req.body(UserModel.class);
            if (body == null || !validPhone(body.UserName)) {
                return Json.fail("The mobile number is not valid.");
            }
            State.User user = state.userByPhone(body.UserName);
            if (user == null) {
                user = new State.User();
                user.phone = body.UserName;
                user.profile = new UserModel();
                user.profile.UserID = state.newId();
                user.profile.UserName = user.profile.Phone = user.phone;
                state.users.add(user);
            }
            user.code = String.format("%05d", RANDOM.nextInt(100000));
            System.out.println("[stub] SMS to " + user.phone + ": your Dratara code is " + user.code);
            return Json.obj("State", true);
        });
        s.route("verifyCode", req -> {
            UserModel body = req.body(UserModel.class);
            State.User user = body == null ? null : state.userByPhone(body.UserName);
            if (user == null || user.code == null || !user.code.equals(body.VerifyCode)) {
                return Json.fail("The code is not correct.");
            }
            user.code = null;
            user.token = UUID.randomUUID().toString();
            user.profile.MobileIsVerify = true;
            return Json.obj("State", true, "Token", user.token);
        });
        StubServer.Handler setPassword = req -> {
            State.User user = state.userByToken(req.token);
            UserModel body = req.body(UserModel.class);
            if (user == null) {
                return Json.fail("Your session has ended, please sign in again.");
            }
            if (body == null || body.Password == null || body.Password.isEmpty()) {
                return Json.fail("The password is empty.");
            }
            user.password = body.Password;
            return Json.obj("State", true, "Message", "The password is saved.");
        };
        s.route("changePassword", setPassword);
        s.route("sendUpdatePass", setPassword);
        s.route("sendCheckPass", req -> {
            State.User user = state.userByToken(req.token);
            UserModel body = req.body(UserModel.class);
            boolean same = user != null && body != null && user.password != null && user.password.equals(body.Password);
            return Json.obj("State", same, "Message", same ? "" : "The password is not correct.");
        });
        s.route("updateProfile", req -> {
            State.User user = state.userByToken(req.token);
            UserModel body = req.body(UserModel.class);
            if (user == null || body == null) {
                return Json.fail("Your session has ended, please sign in again.");
            }
            UserModel p = user.profile;
            if (body.Email == null ? p.Email != null : !body.Email.equals(p.Email)) {
                p.EmailIsVerify = false;
            }
            if (body.IRNational == null ? p.IRNational != null : !body.IRNational.equals(p.IRNational)) {
                p.IRNationalIsVerify = false;
            }
            p.Name = body.Name;
            p.Family = body.Family;
            p.NikName = body.NikName;
            p.Phone = body.Phone;
            p.Email = body.Email;
            p.IRNational = body.IRNational;
            p.CertNo = body.CertNo;
            p.IBAN = body.IBAN;
            p.Address = body.Address;
            p.Gender = body.Gender;
            for (Request.Part file : req.files()) {
                p.UserImage = state.storeFile(file.fileName, file.data);
            }
            return Json.obj("State", true, "Message", "The profile is saved.");
        });
        s.route("sendCompleteProfile", req -> {
            State.User user = state.userByToken(req.token);
            UserModel body = req.body(UserModel.class);
            if (user == null || body == null) {
                return Json.fail("Your session has ended, please sign in again.");
            }
            if (empty(body.Name) || empty(body.Family) || empty(body.IRNational)) {
                return Json.fail("Names and the national id are required.");
            }
            UserModel p = user.profile;
            p.Name = body.Name;
            p.Family = body.Family;
            p.IRNational = body.IRNational;
            if (!empty(body.IBAN)) {
                p.IBAN = body.IBAN;
            }
            if (!empty(body.CertNo)) {
                p.CertNo = body.CertNo;
            }
            return Json.obj("State", true, "Message", "The profile is complete.");
        });
    }

    /** 11 digits starting with 09. */
    static boolean validPhone(String phone) {
        return phone != null && phone.matches("09[0-9]{9}");
    }

    static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
