// Stand-in for Matisse's GlideEngine (not served): the stand-in picker shows no thumbnails, so it holds nothing.
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
