/*
 * Places a drawable resource on the photo as a movable image. It keeps one decoded bitmap for
 * editing and decodes the resource again on demand for export.
 */
package io.valribex.android.app.data.customize;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import io.valribex.android.app.utils.CGPoint;
import io.valribex.android.app.utils.CGRect;
import io.valribex.android.app.utils.CGSize;

public class Sticker extends ResizableMovableObject {

    private final int 	resource;
    Context mContext;

    public Sticker(Context context, int _resource) {
        // Starts at point (0.5, 0.5) and at half scale, with defaultSize taken from the decoded
        // bitmap's pixel size.
        super(new CGPoint(0.5f,0.5f));
        resource 	= _resource;
        bitmap = BitmapFactory.decodeResource(context.getResources(), resource);
        defaultSize = new CGSize(bitmap.getWidth() ,bitmap.getHeight());
        scale = 0.5f;
        mContext = context;
    }

    @Override public Bitmap getBitmap(boolean forExport) {
        if(forExport) return BitmapFactory.decodeResource(mContext.getResources(), resource);
        return super.getBitmap(forExport);
    }

    @Override public Rect src(boolean forExport) {
        if(forExport) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // inJustDecodeBounds reads only the dimensions, so the export source rectangle is
            // sized without decoding any pixels.
            BitmapFactory.decodeResource(mContext.getResources(), resource, options);

            return (new CGRect(0f,0f, options.outWidth,options.outHeight)).rect();
        }
        return super.src(forExport);
    }

    public String getName() {
        return mContext.getResources().getResourceEntryName(resource);
    }
}
