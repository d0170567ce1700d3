// Stand-in for the app-updater library (ir.heydarii:appupdater, not served): its font setting, under the shrunk name the app uses.
package v.a.a.k;

import android.graphics.Typeface;

public class a {
    /** The font of the dialog's texts; null keeps the default. */
    public static Typeface b;
}
