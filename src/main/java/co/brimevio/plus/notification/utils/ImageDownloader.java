/*
 * Downloads a URL with HttpURLConnection into a file under the app's cache directory and, for
 * images, decodes that file into a Bitmap. Both methods block on the network, so Android's
 * main-thread network rule keeps them off the UI thread.
 */
package co.brimevio.plus.notification.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads a notification's images and sounds. */
public final class ImageDownloader {
    private final Context context;

    public ImageDownloader(Context context) {
        this.context = context;
    }

    /** The image at url; a failed download or an undecodable image is an UncheckedIOException. */
    public Bitmap loadBitmap(String url) {
        try {
            // Images go under brimevio_images. BitmapFactory returns null for data it cannot
            // decode; that becomes an IOException and is wrapped as unchecked, like a failed
            // download.
            Bitmap bitmap = BitmapFactory.decodeFile(downloadFile(url, "brimevio_images").getPath());
            if (bitmap == null) {
                throw new IOException("Not an image: " + url);
            }
            return bitmap;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Downloads url into the app's cache directory under dir and gives the file. */
    public File downloadFile(String url, String dir) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // A 15-second limit on connecting and on each read makes a stalled server end in an
        // exception instead of hanging.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            // Any status but 200 fails, including 204 and any redirect the connection does not
            // follow itself.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Download failed with " + connection.getResponseCode() + ": " + url);
            }
            File folder = new File(context.getCacheDir(), dir);
            folder.mkdirs();
            // The name is the hex of url.hashCode(), so each download of the same URL rewrites the
            // same file.
            File file = new File(folder, Integer.toHexString(url.hashCode()));
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                // read returns -1 at the end of the stream, which ends the copy.
                // try-with-resources closes both streams before the file is returned.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            }
            return file;
        } finally {
            // In finally, so the connection is released on success, on a bad status and on any I/O
            // error.
            connection.disconnect();
        }
    }
}
