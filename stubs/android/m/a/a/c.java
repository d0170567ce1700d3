// Stand-in for the push SDK's entry point (shrunk m.a.a.c, not served): the signed-in user's id given to the SDK.
package m.a.a;

public class c {
    /** The user the push SDK reports for; null until a sign-in. */
    public static volatile String userId;

    /** Registers the signed-in user (its user name) with the push SDK. */
    public static void d(String username) {
        userId = username;
    }
}
