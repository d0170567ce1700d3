// Stand-in for Matisse's CaptureStrategy (not served), the real-named form of r.u.a.l.a.b.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy extends r.u.a.l.a.b {

    public CaptureStrategy(boolean isPublic, String authority, String directory) {
        super(isPublic, authority, directory);
    }
}
