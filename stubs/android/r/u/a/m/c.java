// Stand-in for Matisse's OnSelectedListener under its shrunk name r.u.a.m.c (not served): a(uris, paths) is onSelected.
package r.u.a.m;

import java.util.List;

public interface c {
    void a(List uriList, List pathList);
}
