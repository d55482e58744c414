/*
 * Describes a font by its asset file name under fonts/, loads its Typeface through FontManager,
 * and can be written to and read from a Parcel.
 */
package io.valribex.android.app.data.customize;

import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;

import io.valribex.android.app.managers.customize.FontManager;

import java.io.Serializable;

public class Font implements Parcelable, Serializable {

	public String 	asset;
	public String  	webServiceKey;

	public Font(String _asset) {
		asset 			= _asset;
		webServiceKey 	= "none";
	}

	@Override
	public boolean equals(Object o) {
		// Equality and the hash use only asset and ignore webServiceKey, so fonts that differ only
		// in their key are equal.
		if (o instanceof Font) {
			Font placeholder = (Font) o;
			return placeholder.asset.equals(this.asset);
		} else
			return false;
	}

	@Override
	public int hashCode() {
		return asset == null ? 0 : asset.hashCode();
	}

	public Typeface typeface() {
		return FontManager.getInstance().getFont("fonts/" + asset);
	}

	//Parcelable

	public Font (Parcel in) {
		// Reads the fields in the same order that writeToParcel writes them: asset first, then
		// webServiceKey.
		asset = in.readString();
		webServiceKey = in.readString();
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(asset);
		parcel.writeString(webServiceKey);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<Font> CREATOR = new Creator<Font>() {
		@Override
		public Font createFromParcel(Parcel in) {
			return new Font(in);
		}

		@Override
		public Font[] newArray(int size) {
			return new Font[size];
		}
	};
}
