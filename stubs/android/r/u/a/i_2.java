// Stand-in for Matisse's R.style under its shrunk name r.u.a.i_2 (not served): the picker theme id.
package r.u.a;

public final class i_2 {
    public static final int Matisse_Zhihu = android.R.style.Theme_DeviceDefault_Light;
}
