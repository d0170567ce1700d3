// Stand-in for the push SDK's user-id call under the alias tracking.UserTracker (not served): hands the user to m.a.a.c.
package tracking;

public class UserTracker {
    /** Registers the signed-in user (its user name) with the push SDK. */
    public static void setUsername(String username) {
        m.a.a.c.d(username);
    }
}
