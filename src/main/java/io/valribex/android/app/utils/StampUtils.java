/*
 * Builds and stores the user's stamp image and renders tinted postmarks. writeStamp draws a
 * temporary user image onto the default frame off the main thread and writes a PNG to a fixed file
 * in the app's files directory. stampImage reads that file back, falling back to the bundled
 * default, and resetStampsToDefaults deletes it. getBasicPostmarkDrawable tints the postmark
 * resource and can overlay a rotated date from stampInkDateAsBitmap.
 */
package io.valribex.android.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;

import io.valribex.android.R;

import java.io.File;

import javax.annotation.Nullable;

public class StampUtils {

    /**
     * Pixel size of the composed stamp; the default frame is scaled to exactly this size.
     */
    private static final int STAMP_WIDTH = 225;
    private static final int STAMP_HEIGHT = 282;
    public static final int STAMP_CONTAINER_WIDTH = 183;
    public static final int STAMP_CONTAINER_HEIGHT = 240;


    /**
     * Name of the saved stamp in the files directory; every read, write and delete reaches it
     * through currentStampFile.
     */
    private static final String stampFileName = "userStamp.png";

    /**
     * Merges the image at tempStamp into the default stamp frame, saves it as the current stamp
     * and deletes the temporary image.
     */
    public static void writeStamp(final Context context, Uri tempStamp, final CodeBlock onPostExecute) {
        // Decoding, drawing and file writing run in doInBackground; the callback gets the file's
        // Uri on the main thread.
        new AsyncTask<Void, Void, File> () {

            @Override
            protected void onPreExecute() {}

            @Override
            protected File doInBackground(Void... voids) {
                // ARGB_4444 keeps transparency at two bytes per pixel, so 225 by 282 takes about
                // 127 KB.
                Bitmap mergedBitmap = Bitmap.createBitmap(STAMP_WIDTH, STAMP_HEIGHT, Bitmap.Config.ARGB_4444);
                Canvas finalImage = new Canvas(mergedBitmap);
                Bitmap defaultStamp = getDefaultStampBitmap(context);
                File file180File = new File(tempStamp.getPath());
                File currentFile = currentStampFile(context);
                finalImage.drawBitmap(Bitmap.createScaledBitmap(defaultStamp, STAMP_WIDTH, STAMP_HEIGHT, false), 0, 0, null);
                Bitmap userImage = BitmapFactory.decodeFile(file180File.getAbsolutePath());
                if (userImage != null) {
                    // With a null source rectangle the whole user image is scaled into the
                    // destination, whose size numbers match the container constants; the PNG is
                    // written only when decoding succeeded.
                    finalImage.drawBitmap(userImage, null, new CGRect(22, 21, 183, 240).rect(), null);
                    BitmapUtils.writeToFilePNG(mergedBitmap, currentFile);
                }
                // The temporary image is deleted even when it could not be decoded, and the stamp
                // file is returned either way, so the callback may get the previous stamp or a
                // file that does not exist.
                file180File.delete();
                return currentFile;
            }

            @Override
            protected void onPostExecute(File res) {
                onPostExecute.execute(Uri.fromFile(res));
            }
        }.execute();
    }

    public static File currentStampFile(Context context) {
        return new File(context.getFilesDir(), stampFileName);
    }


    public static void removeCurrentStampFile(Context context) {
        File file = currentStampFile(context);

        if (file.exists()) {
            file.delete();
        }
    }


    private static Bitmap getDefaultStampBitmap(Context context) {
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.default_stamp);
    }


    /**
     * Prefers the saved stamp and falls back to the bundled default; returns null when the chosen
     * bitmap fails to decode.
     */
    public static Drawable stampImage(Context context) {
        File file = currentStampFile(context);


        Bitmap image;

        if (file.exists()) {
            image = BitmapFactory.decodeFile(file.getPath());
        } else {
            image = getDefaultStampBitmap(context);
        }
        return image != null ? new BitmapDrawable(context.getResources(), image) : null;
    }


    /**
     * @return a drawable postmark tinted with the given color, with the date drawn on it when given.
     */
    public static BitmapDrawable getBasicPostmarkDrawable(Context context, String stampColor, @Nullable String timeOnSent) {
        Bitmap myBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.postmark);

        Bitmap resultBitmap = Bitmap.createBitmap(myBitmap.getWidth(), myBitmap.getHeight(), myBitmap.getConfig());
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();
        // SRC_IN keeps each postmark pixel's alpha and replaces its colour with stampColor;
        // parseColor throws IllegalArgumentException for an unparseable string.
        PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(Color.parseColor(stampColor), PorterDuff.Mode.SRC_IN);
        paint.setColorFilter(porterDuffColorFilter);

        canvas.drawBitmap(myBitmap, 0, 0.f, paint);

        if (timeOnSent != null) {
            // save and restore confine the rotation to the date drawing.
            canvas.save();
            Bitmap date = stampInkDateAsBitmap(context, timeOnSent, myBitmap.getWidth());

            // Rotate the date around the postmark center
            canvas.rotate(-13, (float) myBitmap.getWidth() / 2, (float) myBitmap.getHeight() / 2);
            // Centring example: a 200 px wide postmark and a 120 px date give x = 40, then the
            // date is tilted 13 degrees about the centre.
            canvas.drawBitmap(date, (float) (myBitmap.getWidth() - date.getWidth()) / 2,
                    (float) (myBitmap.getHeight() - date.getHeight()) / 2, null);

            canvas.restore();
        }

        return new BitmapDrawable(context.getResources(), resultBitmap);
    }

    public static void resetStampsToDefaults(Context context) {
        // Storing a null string removes the key, so getStampColor returns null again.
        UserDefaults.updateStampColor(null);
        removeCurrentStampFile(context);
    }


    /**
     * Return a bitmap of the date text drawn in white. This bitmap is then used inside the postmark
     */
    private static Bitmap stampInkDateAsBitmap(Context context, String text, int targetWidth) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "georges_font.ttf"));
        // An eighth of the width, e.g. 30 px for a 240 px postmark.
        paint.setTextSize((float) targetWidth / 8);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        CGRect rect = new CGRect(bounds);
        // Glyph bounds are measured from the baseline, so the top is negative. The bitmap is sized
        // to the bounds, and the text is drawn offset by the negated bound origin so it lands
        // inside. Empty text gives zero width, which createBitmap rejects.
        Bitmap image = Bitmap.createBitmap((int) Math.ceil(rect.width), (int) Math.ceil(rect.height), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(image);
        canvas.drawText(text, -rect.x, -rect.y, paint);
        return image;
    }

}
