package io.valribex.android.app.utils;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class BitmapUtils {

    private static final int DEFAULT_COMPRESS_QUALITY = 90;
    private static final CompressFormat DEFAULT_COMPRESS_FORMAT = CompressFormat.PNG;

    /**
     * Errors are logged, not thrown, so the caller cannot tell whether the file was written. The
     * stream is closed in every case.
     */
    public static void writeToFile(Bitmap bitmap, File outFile, CompressFormat compressFormat, int compressQuality) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(outFile);
            bitmap.compress(compressFormat, compressQuality, out);
        } catch (Exception e) {
            ValribexLogger.e("error while writing bitmap to file", e);
        } finally {
            IOUtils.closeSilently(out);
        }
    }

    public static void writeToFile(Bitmap bitmap, File outFile) {
        // PNG is lossless, so the quality value of 90 has no effect with this default format.
        writeToFile(bitmap, outFile, DEFAULT_COMPRESS_FORMAT, DEFAULT_COMPRESS_QUALITY);
    }

    public static void writeToFileFullQuality(Bitmap bitmap, File outFile) {
        writeToFile(bitmap, outFile, CompressFormat.JPEG, 100);
    }

    public static void writeToFilePNG(Bitmap bitmap, File outFile) {
        writeToFile(bitmap, outFile, CompressFormat.PNG, 100);
    }

    /**
     * Crop the image into a rectangle of the given size, from the center of the image.
     */
    public static Bitmap centerCrop(final Bitmap src, final int reqW, final int reqH) {
        return crop(src, reqW, reqH, 0.5f, 0.5f);
    }

    /**
     * Crop the image into a rectangle of the given size, with respect to the center.
     *
     * @param horizontalCenterPercent the horizontal center, as a percentage of the width, between 0 and 1, inclusive.
     * @param verticalCenterPercent the vertical center, as a percentage of the height, between 0 and 1, inclusive.
     * @throws IllegalArgumentException if you offer a center outside the range [0, 1].
     */
    public static Bitmap crop(final Bitmap src, final int reqW, final int reqH,
                              float horizontalCenterPercent, float verticalCenterPercent) {
        if (horizontalCenterPercent < 0.0f || horizontalCenterPercent > 1.0f
                || verticalCenterPercent < 0.0f || verticalCenterPercent > 1.0f) {
            throw new IllegalArgumentException("horizontalCenterPercent and verticalCenterPercent must be between 0.0f and " +
                    "1.0f, inclusive.");
        }
        final int w = src.getWidth();
        final int h = src.getHeight();

        // Don't bother scaling if the image already matches.
        if (reqW == w && reqH == h) {
            return src;
        }

        final Matrix m = new Matrix();
        // Taking the larger ratio makes the scaled image cover the requested box on both axes.
        // Example: 400x200 to 100x100 gives scale max(0.25, 0.5) = 0.5, so innerW/H is 200x200
        // source pixels.
        final float scale = Math.max(reqW / (float) w, reqH / (float) h);
        m.setScale(scale, scale);
        // The required width and height with respect to the scale.
        final int innerW = Math.round(reqW / scale);
        final int innerH = Math.round(reqH / scale);
        // The proposed coordinates of the top left.
        final int x = (int) (w * horizontalCenterPercent - innerW / 2);
        final int y = (int) (h * verticalCenterPercent - innerH / 2);
        // The coordinates with respect to the old image.
        final int newX = Math.max(Math.min(x, w - innerW), 0);
        final int newY = Math.max(Math.min(y, h - innerH), 0);

        final Bitmap result = Bitmap.createBitmap(src, newX, newY, innerW, innerH, m, true);
        ValribexLogger.i("BitmapUtils", "crop: srcW/H="+w+"/"+h+" desiredW/H="+reqW+"/"+reqH+" srcX/Y="+newX+"/"+newY+" innerW/H="+innerW+"/"+innerH+" scale="+scale+" resultW/H="+result.getWidth()+"/"+result.getHeight());
        // Rounding innerW/H can leave the result a pixel off. A mismatch is only logged, and the
        // bitmap is still returned.
        if (reqW != result.getWidth() || reqH != result.getHeight()) {
            ValribexLogger.e("BitmapUtils", "crop violated assumptions.");
        }
        return result;
    }


}
