// Stand-in for Matisse's OnCheckedListener under its shrunk name r.u.a.m.a (not served): a(bool) is onCheck.
package r.u.a.m;

public interface a {
    void a(boolean isChecked);
}
