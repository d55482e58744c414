/*
 * Base state for an item placed on the photo: a center point, rotation, scale, alpha and an
 * editing flag, plus a bitmap and defaultSize that subclasses fill in.
 */
package io.valribex.android.app.data.customize;

import android.graphics.Bitmap;
import android.graphics.Rect;

import io.valribex.android.app.utils.CGPoint;
import io.valribex.android.app.utils.CGSize;

public class ResizableMovableObject {

	public float 		rotation;
	public float 		scale;
	public float 		alpha;
	public boolean 		isEditing;
	public CGSize       defaultSize;

	protected Bitmap bitmap;
	public CGPoint  center;

	public ResizableMovableObject() {
		rotation 	= 0;
		scale 		= 1;
		alpha  		= 1;
		isEditing	= false;
		center 		= new CGPoint();
	}

	public ResizableMovableObject(CGPoint point) {
		rotation 	= 0;
		scale 		= 1;
		alpha  		= 1;
		isEditing	= false;
		center 		= point;
	}

	public Rect src(boolean inclusiveCanvasSize) {
		return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	}

	/**
	 * Returns an empty CGSize while defaultSize is unset; otherwise it passes pictureEditorSize *
	 * scale for both axes to defaultSize.multiplied.
	 */
	public CGSize size(int pictureEditorSize) {
		CGSize current = new CGSize();

		if(defaultSize != null) {
			current = defaultSize.multiplied(new float[]{pictureEditorSize * scale, pictureEditorSize * scale});
		}

		return current;
	}

	/**
	 * Converts alpha to a 0-255 value by truncation: 1 gives 255 and 0.5 gives 127.
	 */
	public int getAlpha() {
		return (int)(alpha * 255);
	}

	public Bitmap getBitmap(boolean forExport) {
		return bitmap;
	}
}
