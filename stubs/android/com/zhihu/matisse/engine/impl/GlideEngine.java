// Stand-in for Matisse's GlideEngine (not served): the real-named form of r.u.a.j.a.a.
package com.zhihu.matisse.engine.impl;

public class GlideEngine extends r.u.a.j.a.a {
}
