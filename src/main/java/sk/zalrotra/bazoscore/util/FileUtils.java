package sk.zalrotra.bazoscore.util;

import android.content.Context;
import android.support.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Utility class for working with storage.
 */
public class FileUtils {

    /**
     * Puts the specified data into file with the given name.
     *
     * @param context  A context to use to get the storage information.
     * @param fileName The name of the file to save the data in.
     * @param data     The content to write.
     * @param append   true to append data to file, false to overwrite existing data.
     */
    public static void writeToExternalFile(@NonNull Context context, @NonNull String fileName, String data, boolean append) {
        File rootFile = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable. In that case
        // nothing is written and only an error is logged.
        if (rootFile == null) {
            Log2.error("Root file is null. Do you have WRITE_EXTERNAL_STORAGE permission?");
        } else {
            writeFile(rootFile, fileName, data, append);
        }
    }

    private static void writeFile(@NonNull File rootFile, @NonNull String fileName, String data, boolean append) {
        String filePath = rootFile.getAbsolutePath();
        File file = new File(filePath, fileName);
        FileOutputStream fos = null;
        try {
            // With append false an existing file is truncated; with true the data goes after its
            // current content.
            fos = new FileOutputStream(file, append);
            StreamWriter.writeString(data, fos);
        } catch (IOException e) {
            Log2.exception(e);
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Recursively deletes the specified directory or simply deletes a single file.
     *
     * @param fileOrDir The file or directory to delete.
     */
    public static void deleteRecursively(File fileOrDir) {
        // A missing path returns at once without doing anything.
        if (!fileOrDir.exists()) {
            return;
        }
        // Children go first because File.delete fails on a non-empty directory. Delete results are
        // not checked.
        if (fileOrDir.isDirectory()) {
            File[] children = fileOrDir.listFiles();
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        fileOrDir.delete();
    }

}
