// Stand-in for Matisse's picker screen (com.zhihu.matisse.ui.MatisseActivity, not served). It shows no gallery:
// it returns the files a test or the start put in folder(context), in name order, at most the spec's
// maxSelectable (r.u.a.l.a.e.b_2.a.g), as content Uris of the capture strategy's FileProvider (file Uris when the
// spec has none) under "extra_result_selection" and paths under "extra_result_selection_path". With no file there
// it returns RESULT_CANCELED.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import r.u.a.l.a.e;

public class MatisseActivity extends Activity {
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    public static File folder(Context context) {
        return new File(context.getFilesDir(), "picker");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File[] files = folder(this).listFiles();
        ArrayList<Uri> uris = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (uris.size() == e.b_2.a.g) break;
                if (!file.isFile()) continue;
                uris.add(e.b_2.a.l == null ? Uri.fromFile(file) : FileProvider.getUriForFile(this, e.b_2.a.l.b, file));
                paths.add(file.getAbsolutePath());
            }
        }
        if (uris.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, uris);
            data.putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, paths);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
