package io.valribex.android.app.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Static Convenience Class
 * Use this for various kinds of File manipulation.
 */
public class FileUtils {

    public static File createTempFile(Context context, String prefix) throws IOException {
        // A unique part is added between the prefix and .tmp; File.createTempFile throws
        // IllegalArgumentException for a prefix shorter than three characters.
        return File.createTempFile(prefix, ".tmp", context.getFilesDir());
    }

    /**
     * If the Uri is file:// this will return the file, else null.
     *
     * @param uri A uri, may be null.
     * @return A file or null if the Uri is not a file://
     */
    @Deprecated
    public static File fromUri(final Uri uri) {
        // A null uri or any other scheme, such as content, gives null.
        if (uri != null && "file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        } else {
            return null;
        }
    }

    public static ArrayList<String> getFilePaths(Context context)
    {
        ArrayList<String> filePaths = new ArrayList<String>();

        Boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        if (isSDPresent) {
            findImagePaths(context, filePaths, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }

        // Internal results are appended after the external ones, so the list is newest first only
        // within each source.
        findImagePaths(context, filePaths, MediaStore.Images.Media.INTERNAL_CONTENT_URI);

        return filePaths;
    }

    private static void findImagePaths(Context context, ArrayList<String> filePaths, Uri dataPath) {
        final String[] columns = { MediaStore.Images.Media.DATA , MediaStore.Images.Media._ID};
        final String orderBy = MediaStore.Images.Media.DATE_ADDED + " DESC";
        Cursor imagecursor = context.getContentResolver().query(dataPath, columns,
                null, null, orderBy);

        // A null cursor adds nothing to the list.
        if (imagecursor != null) {
            // DATA holds the file path that is checked and returned.
            int image_column_index = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);

            int count = imagecursor.getCount(); //number of pictures
            for (int i = 0; i < count; i++) {

                imagecursor.moveToPosition(i);

                String imagePath = imagecursor.getString(image_column_index);
                // Matching is a substring test anywhere in the path, in all-lowercase or
                // all-uppercase only, so ".Jpg" is skipped; paths containing .nomedia are included
                // as well.
                if (imagePath != null && (imagePath.contains(".jpg") || imagePath.contains(".JPG")
                        || imagePath.contains(".jpeg") || imagePath.contains(".JPEG")
                        || imagePath.contains(".png") || imagePath.contains(".PNG")
                        || imagePath.contains(".bmp") || imagePath.contains(".BMP")
                        || imagePath.contains(".nomedia")))
                    filePaths.add("file://" + imagePath);
            }

            imagecursor.close();
        }
    }
}
