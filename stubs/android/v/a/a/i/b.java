// Stand-in for the app-updater library (ir.heydarii:appupdater, not served): the dialog's data, under the shrunk name the app uses.
package v.a.a.i;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** Title, text, links and whether the dialog may be dismissed (false for a forced update). */
public class b implements Parcelable {
    public final String title;
    public final String description;
    public final List<c> links;
    public final boolean cancelable;

    public b(String title, String description, List<c> links, boolean cancelable) {
        this.title = title;
        this.description = description;
        this.links = links;
        this.cancelable = cancelable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeTypedList(links);
        dest.writeInt(cancelable ? 1 : 0);
    }

    public static final Creator<b> CREATOR = new Creator<b>() {
        @Override
        public b createFromParcel(Parcel in) {
            String title = in.readString();
            String description = in.readString();
            ArrayList<c> links = in.createTypedArrayList(c.CREATOR);
            return new b(title, description, links, in.readInt() == 1);
        }

        @Override
        public b[] newArray(int size) {
            return new b[size];
        }
    };
}
