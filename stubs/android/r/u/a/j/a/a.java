// Stand-in for Matisse's GlideEngine under its shrunk name r.u.a.j.a.a (not served): the stand-in picker shows no thumbnails, so it holds nothing.
package r.u.a.j.a;

public class a {
}
