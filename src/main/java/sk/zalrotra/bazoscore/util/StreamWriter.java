package sk.zalrotra.bazoscore.util;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a bitmap (JPEG) or a string (UTF-8) to an open stream; the caller closes it.
 */
public class StreamWriter {

    public static void writeBitmap(Bitmap bitmap, OutputStream os) throws IOException {
        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os)) {
            throw new IOException("Bitmap not written");
        }
        os.flush();
    }

    public static void writeString(String data, OutputStream os) throws IOException {
        os.write(data.getBytes("UTF-8"));
        os.flush();
    }
}
