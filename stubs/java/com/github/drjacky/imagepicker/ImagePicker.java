// Stand-in for com.github.drjacky ImagePicker: start() opens the system's image pick for a result; getFile/getFilePath give the picked image as a file.
package com.github.drjacky.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ImagePicker {

    public static final int RESULT_ERROR = 64;
    private static final int REQUEST_CODE = 2404;
    public static final Companion Companion = new Companion();
    private static Context appContext;

    public static final class Companion {

        public Builder with(Activity activity) {
            return new Builder(activity);
        }

        /** The result's data Uri: a file: Uri as is, a content: Uri copied once into the cache dir; null if unreadable. */
        public File getFile(Intent data) {
            Uri uri = data == null ? null : data.getData();
            if (uri == null) return null;
            if ("file".equals(uri.getScheme())) return new File(uri.getPath());
            // Only start() sets appContext, so in this stub a content: Uri gives null until
            // start() has run.
            if (appContext == null) return null;
            File file = new File(appContext.getCacheDir(), "imagepicker-" + Integer.toHexString(uri.toString().hashCode()) + ".jpg");
            try (InputStream in = appContext.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                return file;
            } catch (Exception e) {
                return null;
            }
        }

        public String getFilePath(Intent data) {
            File file = getFile(data);
            return file == null ? null : file.getAbsolutePath();
        }

        public String getError(Intent data) {
            return data == null ? null : data.getStringExtra("extra.error");
        }
    }

    /** Crop, size and compression options are accepted and ignored. */
    public static final class Builder {

        private final Activity activity;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder crop() {
            return this;
        }

        public Builder cropSquare() {
            return this;
        }

        public Builder cropOval() {
            return this;
        }

        public Builder compress(int maxSizeKb) {
            return this;
        }

        public Builder maxResultSize(int width, int height) {
            return this;
        }

        public void start() {
            appContext = activity.getApplicationContext();
            // The stub opens the system picker itself and ignores the builder's options, whereas
            // the library starts its own picker activity, which applies them.
            activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_CODE);
        }
    }
}
