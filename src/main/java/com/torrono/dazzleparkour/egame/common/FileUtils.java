/*
 * Reads a text asset whole into memory and encodes a bitmap as PNG bytes; both helpers are static
 * and keep no state between calls.
 */
package com.torrono.dazzleparkour.egame.common;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    /**
     * Returns the asset's text (UTF-8), or an empty string when it cannot be read.
     */
    public static String getFromAssets(String fileName, Context context) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            InputStream in = context.getAssets().open(fileName);
            byte[] buffer = new byte[4096];
            // Reads in 4 KB chunks until read returns -1, and copies only the n bytes each read
            // filled, so a short last chunk adds no stale buffer bytes.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns the bitmap as PNG bytes.
     */
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 does not change the output.
        bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
