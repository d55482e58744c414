/*
 * Stream and file copy helpers plus quiet closing. The file-based copy overloads open their
 * streams, pass them to copy(InputStream, OutputStream) with an 8 KB buffer and close them in
 * finally. closeSilently logs an IOException raised on close, so it does not replace an exception
 * thrown by the copy itself.
 */
package io.valribex.android.app.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtils {

    private static final int DEFAULT_BUFFER_SIZE = 8192; // 8k

    public static int copy(File from, File to) throws IOException {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(from);
            fos = new FileOutputStream(to);
            return copy(fis, fos);
        } finally {
            closeSilently(fis, fos);
        }
    }

    /**
     * The caller's input stream is closed here as well as the output, so it cannot be read again
     * afterwards.
     */
    public static int copy(InputStream is, File to) throws IOException {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(to);
            return copy(is, fos);
        } finally {
            IOUtils.closeSilently(is, fos);
        }
    }

    /**
     * Neither stream is closed or flushed here; the caller owns them. Reading goes on until read
     * returns -1, so an input that never ends blocks this call.
     */
    public static int copy(InputStream in, OutputStream out) throws IOException
    {
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        // The count is an int and wraps past Integer.MAX_VALUE bytes copied.
        int total = 0;
        int count;
        while (-1 != (count = in.read(buffer))) {
            out.write(buffer, 0, count);
            total += count;
        }
        return total;
    }

    public static void copy(byte[] in, File to) throws IOException {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(to);
            fos.write(in);
        } finally {
            closeSilently(fos);
        }
    }

    /**
     * Null entries are skipped, so streams that are still null after a failed open can be passed
     * straight in.
     */
    public static void closeSilently(final Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    ValribexLogger.i("error while closing closeables", e);
                }
            }
        }
    }
}
