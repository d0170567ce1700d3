// Stand-in for Matisse's CaptureStrategy under its shrunk name r.u.a.l.a.b (not served): b is the FileProvider
// authority the stand-in picker hands its files out through.
package r.u.a.l.a;

public class b {
    public final boolean a;
    public final String b;
    public final String c;

    public b(boolean isPublic, String authority, String directory) {
        a = isPublic;
        b = authority;
        c = directory;
    }
}
