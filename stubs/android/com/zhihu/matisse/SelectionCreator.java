// Stand-in for Matisse's SelectionCreator (not served): writes the shared selection spec (r.u.a.l.a.e, the
// shrunk SelectionSpec that PageMain and EditProfile fill by hand) and starts the picker screen.
package com.zhihu.matisse;

import android.content.Intent;

import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.Set;

import r.u.a.l.a.e;

public final class SelectionCreator {
    private final Matisse matisse;
    private final e spec = e.b_2.a;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        spec.reset();
        spec.a_4 = mimeTypes;
    }

    public SelectionCreator showSingleMediaType(boolean value) { spec.c = value; return this; }

    public SelectionCreator countable(boolean value) { spec.f = value; return this; }

    public SelectionCreator maxSelectable(int max) {
        if (max < 1) throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        spec.g = max;
        return this;
    }

    public SelectionCreator capture(boolean value) { spec.k = value; return this; }

    public SelectionCreator captureStrategy(CaptureStrategy strategy) { spec.l = strategy; return this; }

    public SelectionCreator restrictOrientation(int orientation) { spec.e = orientation; return this; }

    /**
     * Any scale is stored here, whereas Matisse throws IllegalArgumentException unless the scale
     * lies in (0, 1].
     */
    public SelectionCreator thumbnailScale(float scale) { spec.o = scale; return this; }

    public SelectionCreator imageEngine(GlideEngine engine) { spec.p = engine; return this; }

    public SelectionCreator originalEnable(boolean value) { spec.s = value; return this; }

    public SelectionCreator maxOriginalSize(int size) { spec.u = size; return this; }

    public SelectionCreator autoHideToolbarOnSingleTap(boolean value) { spec.t = value; return this; }

    public SelectionCreator setOnSelectedListener(OnSelectedListener listener) { spec.r_3 = listener; return this; }

    public SelectionCreator setOnCheckedListener(OnCheckedListener listener) { spec.v = listener; return this; }

    public void forResult(int requestCode) {
        matisse.activity.startActivityForResult(new Intent(matisse.activity, MatisseActivity.class), requestCode);
    }
}
