/*
 * Saves a remote image as a downsampled JPEG-named file and returns its absolute path. saveImage
 * picks the target directory from the dest code, wraps the client in a StreamSource, and hands it
 * to download. download names the file by the URL's MD5 hash and reuses an existing file without
 * fetching. writeDownsampled opens the stream twice, once to read the image bounds and once to
 * decode at a reduced sample size, so each new save fetches the URL twice. Only files in the
 * public Downloads directory are announced to the media scanner.
 */
package sk.zalrotra.bazoscore.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import sk.zalrotra.bazoscore.service.BazosClient;

public class ImageSaver {

    /**
     * The dest code picks the directory: 0 is the app cache, 1 the app's external files directory,
     * 2 the public Downloads directory; any other value, or a directory that cannot be resolved,
     * throws FileNotFoundException.
     */
    public static String saveImage(Context context, BazosClient client, final String url, int dest) throws IOException {
        File destDir = resolveDirectory(context, dest);
        if (destDir == null) {
            throw new FileNotFoundException("dest dir not found");
        }

        String destFile = download(new StreamSource() {
            @Override
            public InputStream openStream() throws IOException {
                // Each call issues a new fetch, which writeDownsampled relies on because it reads
                // the image from two separate streams.
                return client.fetchBody(url).byteStream();
            }
        }, destDir, url);
        if (dest == 2) {
            notifyMediaScanner(context, "file://" + destFile);
        }
        return destFile;
    }

    private static String download(StreamSource client, File destDir, String url) throws IOException {
        // The same URL always maps to the same name, so a file already on disk is returned as is
        // and nothing is downloaded.
        String destFileName = md5FileName(url);
        File destFile = new File(destDir, destFileName);
        if (!destFile.exists()) {
            try {
                writeDownsampled(destFile, client);
            } catch (IOException | RuntimeException e) {
                // A partial file would be reused as saved by every later call.
                destFile.delete();
                throw e;
            }
        }
        return buildPath(destFileName, destDir);
    }

    /**
     * The bounds pass only fills outWidth and outHeight, consuming that stream, so a second stream
     * is opened for the real decode. A null bitmap from the second decode becomes an IOException,
     * which download answers by deleting the target file.
     */
    private static void writeDownsampled(File destFile, StreamSource source) throws IOException {

        InputStream is;

        // get bounds
        is = source.openStream();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(is, null, options);
        closeQuietly(is);

        // down sample
        is = source.openStream();
        try {
            options.inJustDecodeBounds = false;
            // The options object is reused, so the bounds flag must be turned off here or the
            // second decode would return no bitmap.
            options.inSampleSize = calculateSampleSize(options.outWidth, options.outHeight);
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
            if (bitmap == null) {
                throw new IOException("Not an image");
            }
            saveBitmap(destFile, bitmap);
        } finally {
            closeQuietly(is);
        }
    }

    /**
     * A failure while closing the output stream is logged rather than thrown, so the save still
     * counts as done.
     */
    private static void saveBitmap(File destFile, Bitmap bitmap) throws IOException {
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(destFile);
            StreamWriter.writeBitmap(bitmap, os);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    Log2.exception(e);
                }
            }
        }
    }

    private static void closeQuietly(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                Log2.exception(e);
            }
        }
    }

    private interface StreamSource {
        InputStream openStream() throws IOException;
    }

    /**
     * Halves the image while both half-dimensions stay at least 600 pixels, giving a power of two.
     * Example: 2400x1800 has halves 1200 and 900; factor 1 passes, factor 2 gives 450, below 600,
     * so the result is 2 and the image decodes at 1200x900. For 700x500 the halves are 350 and
     * 250, so the result is 1.
     */
    private static int calculateSampleSize(int width, int height) {
        final int REQ_SIZE = 600;
        int inSampleSize = 1;
        if (width > REQ_SIZE || height > REQ_SIZE) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= REQ_SIZE
                    && (halfWidth / inSampleSize) >= REQ_SIZE) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Returns null for an unknown code or when the Downloads directory cannot be created;
     * saveImage turns null into an exception.
     */
    private static File resolveDirectory(Context context, int dest) {
        File destDir = null;
        switch (dest) {
            case 2:
                try {
                    destDir = publicDownloadsDir();
                } catch (FileNotFoundException e) {
                    Log2.exception(e);
                }
                break;
            case 1:
                destDir = context.getExternalFilesDir(null);
                break;
            case 0:
                destDir = context.getCacheDir();
                break;
        }
        return destDir;
    }

    private static File publicDownloadsDir() throws FileNotFoundException {
        File destDir;
        destDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (destDir != null) {
            // mkdirs returns false when the directory already exists, so only a directory that is
            // neither created nor present counts as a failure.
            if (!destDir.mkdirs() && !destDir.exists()) {
                throw new FileNotFoundException("Unable to create dir");
            }
        }
        return destDir;
    }

    private static String buildPath(String name, File destDir) {
        return destDir.getAbsolutePath() + "/" + name;
    }

    private static String md5FileName(String url) {
        String md5FileName;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the hash depends on it for non-ASCII
            // URLs.
            md.update(url.getBytes());
            byte[] digest = md.digest();
            StringBuffer sb = new StringBuffer();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0 to 255, giving two hex digits per
                // byte: 32 characters for the 16-byte digest, plus ".jpg".
                sb.append(String.format("%02x", b & 0xff));
            }
            md5FileName = sb + ".jpg";
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // The timestamp name differs on every call, so in this path an earlier file is never
            // reused.
            md5FileName = timestampFileName();
        }
        return md5FileName;
    }

    private static String timestampFileName() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSS", Locale.getDefault()).format(new Date());
        return "bazos_" + timeStamp + ".jpg";
    }

    private static void notifyMediaScanner(Context context, String path) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.parse(path);
        scanIntent.setData(contentUri);
        context.sendBroadcast(scanIntent);
    }
}
