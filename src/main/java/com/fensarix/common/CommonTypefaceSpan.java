package com.fensarix.common;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * A TypefaceSpan that applies an arbitrary Typeface object rather than a family name alone.
 */
class CommonTypefaceSpan extends TypefaceSpan {

	public static final Parcelable.Creator<CommonTypefaceSpan> CREATOR = new Parcelable.Creator<CommonTypefaceSpan>() {

		@Override
		public CommonTypefaceSpan createFromParcel(Parcel in) {
			return new CommonTypefaceSpan(in);
		}

		@Override
		public CommonTypefaceSpan[] newArray(int size) {
			return new CommonTypefaceSpan[size];
		}
	};

	/**
	 * The device-specific typeface set this span was created with
	 */
	private final Typeface typeface;

	/**
	 * Apply custom type face to a Paint
	 *
	 * @param paint
	 *            The Paint object that will have its typeface updated.
	 * @param customTypeface
	 *            The {@link android.graphics.Typeface} object to be set.
	 */
	private static void applyCustomTypeFace(Paint paint, Typeface customTypeface) {
		int oldStyle;
		Typeface old = paint.getTypeface();
		if ( old == null) {
			oldStyle = 0;
		} else {
			oldStyle = old.getStyle();
		}

		// Style bits the old typeface had but the new one lacks are simulated with fake bold and
		// skew.
		int fake = oldStyle & ~customTypeface.getStyle();
		if ((fake & Typeface.BOLD) != 0) {
			paint.setFakeBoldText(true);
		}

		if (( fake & Typeface.ITALIC ) != 0) {
			// A negative skew slants glyphs rightward to imitate italic.
			paint.setTextSkewX(-0.25f);
		}

		paint.setTypeface(customTypeface );
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		applyCustomTypeFace(ds, typeface);
	}

	@Override
	public void updateMeasureState(TextPaint paint) {
		applyCustomTypeFace(paint, typeface);
	}

	CommonTypefaceSpan(String family, Typeface typeface) {
		super(family);
		this.typeface = typeface;
	}

	/**
	 * A Typeface cannot be parcelled, so an unparcelled span carries only the family name and a
	 * null typeface.
	 */
	private CommonTypefaceSpan(Parcel src) {
		super(src);
		typeface = null;
	}
}
