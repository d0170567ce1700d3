// Stand-in for Matisse's GlideEngine under its shrunk name r.u.a.j.a.a (not served): holds nothing.
package r.u.a.j.a;

public class a {
}
