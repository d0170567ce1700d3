// Stand-in for the app-updater library (ir.heydarii:appupdater, not served): one update link, under the shrunk name the app uses.
package v.a.a.i;

import android.os.Parcel;
import android.os.Parcelable;

/** One link of the update dialog: store, button title, icon, URL and the app's package. */
public class c implements Parcelable {
    public final a store;
    public final String title;
    public final int icon;
    public final String url;
    public final String packageName;

    public c(a store, String title, int icon, String url, String packageName) {
        this.store = store;
        this.title = title;
        this.icon = icon;
        this.url = url;
        this.packageName = packageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(store.name());
        dest.writeString(title);
        dest.writeInt(icon);
        dest.writeString(url);
        dest.writeString(packageName);
    }

    public static final Creator<c> CREATOR = new Creator<c>() {
        @Override
        public c createFromParcel(Parcel in) {
            return new c(a.valueOf(in.readString()), in.readString(), in.readInt(), in.readString(), in.readString());
        }

        @Override
        public c[] newArray(int size) {
            return new c[size];
        }
    };
}
