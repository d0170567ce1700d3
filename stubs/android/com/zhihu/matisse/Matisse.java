// Stand-in for Matisse's entry point (com.zhihu.matisse.Matisse, not served): from(activity).choose(types) starts a SelectionCreator.
package com.zhihu.matisse;

import android.app.Activity;

import java.util.Set;

public final class Matisse {
    final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }
}
