/*
 * Renders user-entered, possibly multi-line text into a bitmap so it can be placed, scaled and
 * exported like other movable items. The colour is held three ways, as a resource id, a name and a
 * cached ValribexColor, and setValribexColor keeps them in step. setValue re-renders through
 * refreshText, which also resets defaultSize to the new bitmap size. Only colour, text, alignment,
 * the font size label and the font travel through a Parcel.
 */
package io.valribex.android.app.data.customize;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import io.valribex.android.R;
import io.valribex.android.app.data.ValribexColor;
import io.valribex.android.app.managers.customize.ColorManager;
import io.valribex.android.app.managers.customize.DataManager;
import io.valribex.android.app.utils.CGPoint;
import io.valribex.android.app.utils.CGRect;
import io.valribex.android.app.utils.CGSize;

public class Text extends ResizableMovableObject implements Parcelable {

	public String  		value;
	private int 		textSize;
	private int 		color;
	private ValribexColor valribexColor;
	public String 		messageAlignment;
	public String 		messageFontSize;
	private String 		colorName;
	public Font 		font;

	public Text() {
		super(new CGPoint(0.5f,0.5f));
		textSize = 200;
		value 	= "";
		color   = R.color.customize_color_18;
		colorName = ValribexColor.BLACK;
		font 	= DataManager.getFonts()[0];
		messageAlignment = "left";
		messageFontSize  = "medium";
		scale = 0.5f;
		refreshText();
	}

	/**
	 * Does not call refreshText, so bitmap and defaultSize stay null until refreshText is called;
	 * fields are read in the order writeToParcel writes them.
	 */
	public Text(Parcel in) {
		super(new CGPoint(0.5f,0.5f));

		textSize = 200;
		scale = 0.5f;
		color = in.readInt();
		colorName = in.readString();
		value = in.readString();
		messageAlignment = in.readString();
		messageFontSize = in.readString();
		font = in.readParcelable(Font.class.getClassLoader());
		valribexColor = new ValribexColor(colorName, color);
	}

	public Text(String _value) {
		super(new CGPoint(0.5f,0.5f));
		textSize 	= 200;
		color       = R.color.customize_color_18;
		colorName = ValribexColor.BLACK;
		messageAlignment = "left";
		messageFontSize  = "medium";
		value 		= _value;
		font 		= DataManager.getFonts()[0];
		scale = 0.5f;

		refreshText();
	}

	public ValribexColor getValribexColor() {
		// Builds the cached ValribexColor lazily from the stored resource and name when none has
		// been set.
		if(valribexColor == null) valribexColor = new ValribexColor(colorName, color);
		return valribexColor;
	}

	public void setValribexColor(ValribexColor valribexColor) {
		this.valribexColor = valribexColor;
		this.color = valribexColor.getResourceColor();
		this.colorName = valribexColor.getName();
	}

	@Override
	public String toString() {
		return value;
	}

	public void setValue(String _value) {
		value = _value;
		refreshText();
	}

	public void refreshText() {

		// Empty text leaves the previous bitmap and defaultSize in place, so a cleared Text keeps
		// its last rendering.
		if (value.length() > 0) {
			bitmap 	 = textAsBitmap(toString());
			if(bitmap != null) {
				defaultSize = new CGSize(bitmap.getWidth(), bitmap.getHeight());
			}
		}
	}

	public boolean isPlaceholder() {
		return value == null || value.length() <= 0;
	}

	public Bitmap textAsBitmap(String text) {

		int padding      = 100;
		int safetyStone  = 4096;
		Bitmap 	b 		 = null;
		Paint 	paint 	 = new Paint(Paint.ANTI_ALIAS_FLAG);
		int 	mColor	 = color;
		// A missing resource is drawn with ColorManager.DEFAULT_RES_COLOR, but the stored id is
		// not changed.
		if(!ColorManager.isColorResourceExisting(mColor)) mColor = ColorManager.DEFAULT_RES_COLOR;
		paint.setColor(ColorManager.colorFromResource(mColor));

		//Alignment
		if(!messageAlignment.equals("left")) {
			// Any alignment other than "left", such as "center" or "right", is drawn centred.
			paint.setTextAlign(Paint.Align.CENTER);
		} else {
			paint.setTextAlign(Paint.Align.LEFT);
		}

		paint.setTypeface(font.typeface());

		int 		fontSize 	= textSize, maxWidth, height  = 0;
		String[] 	lines		= value.split("\n");

		// shrink the font until the widest line fits
		do {
			paint.setTextSize(fontSize);
			maxWidth 	= 0;
			height  	= 0;

			for(String line:lines) {

				Rect 	textBounds = new Rect();
				paint.getTextBounds(line, 0, line.length(), textBounds);
				CGRect textRect = new CGRect(textBounds);
				// Width is the widest line's bound; height sums each line's bound height, so lines
				// stack with no extra spacing.
				maxWidth 	= (int) Math.ceil(Math.max(textRect.width, maxWidth));
				height 	   += (int) Math.ceil(textRect.height);
			}

			// The size drops after measuring, so paint keeps the last size tried; for example, if
			// 200 fits, the text is drawn at 200 and fontSize ends at 190.
			fontSize -= 10;

		} while(maxWidth > safetyStone);

		int width = maxWidth + padding;

		// When every line measures empty, height is 0 and the method returns null, even though
		// width is still 100.
		if (width > 0 && height > 0) {

			b 					 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
			Canvas canvasContext = new Canvas(b);
			float  h     		 = 0;

			for(String line:lines) {

				Rect 	textBounds = new Rect();
				paint.getTextBounds(line, 0, line.length(), textBounds);
				CGRect textRect = new CGRect(textBounds);
				textRect.width += padding;

				// Centred text is anchored at the bitmap's middle; left-aligned text is offset by
				// the magnitude of the bound's x so the glyphs start inside the bitmap.
				float x = paint.getTextAlign() == Paint.Align.CENTER ? width / 2f : Math.abs(textRect.x);
				canvasContext.drawText(line, x, (float) Math.abs(textRect.y) + h, paint);
				h += (float) Math.ceil(textRect.height);
			}
		}

		return b;
	}

	@Override
	public Text clone() {
		// Starts from new Text(), so center and scale are defaults and bitmap is null until
		// refreshText. valribexColor and font are shared, not copied.
		Text clone 		   = new Text();
		clone.value 	   = value;
		clone.color 	   = color;
		clone.font 		   = font;
		clone.colorName    = colorName;
		clone.valribexColor  = valribexColor;
		clone.messageAlignment = messageAlignment;
		clone.messageFontSize = messageFontSize;
		return clone;
	}

	@Override
	public int getAlpha() {
		// Placeholders always draw at a fixed 100 of 255, whatever alpha is set to.
		return isPlaceholder() ? 100 : super.getAlpha();
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// Position, scale, rotation and alpha are not written, so a parcelled Text comes back at
		// (0.5, 0.5) with scale 0.5.
		parcel.writeInt(color);
		parcel.writeString(colorName);
		parcel.writeString(value);
		parcel.writeString(messageAlignment);
		parcel.writeString(messageFontSize);
		parcel.writeParcelable(font, i);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<Text> CREATOR = new Creator<Text>() {
		@Override
		public Text createFromParcel(Parcel in) {
			return new Text(in);
		}

		@Override
		public Text[] newArray(int size) {
			return new Text[size];
		}
	};
}
