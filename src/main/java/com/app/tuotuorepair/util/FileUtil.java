package com.app.tuotuorepair.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    private FileUtil() {
    }

    /**
     * Writes the bitmap as a JPEG named fileName into dir (created when missing); null when it
     * could not be written.
     */
    public static File saveBitmap(File dir, String fileName, Bitmap bitmap) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file;
        } catch (IOException e) {
            TLog.e("saveBitmap: " + e);
            return null;
        }
    }

    /**
     * A directory of the given name under the app's external files (downloads) directory, or
     * under its internal files when there is no external storage; created when missing.
     */
    public static File createFileDir(Context context, String name) {
        File root = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
