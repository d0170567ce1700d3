// Stand-in for the app-updater library (ir.heydarii:appupdater, not served): its store enum, under the shrunk name the app uses.
package v.a.a.i;

/** Where an update link leads. */
public enum a {
    DIRECT_URL, CAFE_BAZAAR, MYKET, GOOGLE_PLAY
}
