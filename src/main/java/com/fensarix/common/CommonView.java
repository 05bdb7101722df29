/*
 * Stateless helpers for Android views: they resolve color resources, read and limit text length,
 * swap visibility between two layouts, apply cached asset fonts, change height and margins, and
 * style ranges of a TextView's text with spans. Every span helper goes through one private method
 * that rewraps the current text, so earlier spans survive. The only shared state is a static font
 * cache, common to all instances.
 */
package com.fensarix.common;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import java.util.HashMap;

/**
 * 뷰의 색, 글자, 크기를 다루는 메소드를 모아 놓은 클래스
 */
public class CommonView {

	/**
	 * Keyed by asset path; nothing in this class removes entries, so every CommonView instance
	 * shares each font loaded through setFont.
	 */
	private static final HashMap<String, Typeface> fonts = new HashMap<>();

	public int getResourcesColor(Context context, int colorRes) {
		return ContextCompat.getColor(context, colorRes);
	}

	public int getResourcesColor(Resources resources, int colorRes) {
		// With a null theme, the color is resolved without theme attributes.
		return ResourcesCompat.getColor(resources, colorRes, null);
	}

	public ColorStateList getResourcesColorStateList(Context context, int colorRes) {
		return ContextCompat.getColorStateList(context, colorRes);
	}

	public String getText(TextView textView) {
		return textView.getText().toString();
	}

	/**
	 * The limit of the view's length filter; 0 when it has none.
	 */
	public int getMaxLengthForTextView(TextView textView) {
		// Returns the limit of the first length filter found; any other filters play no part in
		// the answer.
		for (InputFilter filter : textView.getFilters()) {
			if (filter instanceof InputFilter.LengthFilter) {
				return ((InputFilter.LengthFilter) filter).getMax();
			}
		}
		return 0;
	}

	/**
	 * Replaces every filter the view had, not only a length filter; for example, setMaxLength(v,
	 * 10) leaves a single 10-character limit and drops any other input filter.
	 */
	public void setMaxLength(TextView textView, int maxLength) {
		// 0 is no limit, as getMaxLengthForTextView reads it
		textView.setFilters(maxLength > 0 ? new InputFilter[]{new InputFilter.LengthFilter(maxLength)} : new InputFilter[0]);
	}

	public boolean isVisible(View view) {
		return view.getVisibility() == View.VISIBLE;
	}

	/**
	 * Hides one layout and fades the other in.
	 */
	public void moveLayout(Context context, View from, View to) {
		// Uses GONE rather than INVISIBLE, so the hidden layout gives up its space to the one
		// fading in.
		from.setVisibility(View.GONE);
		to.setVisibility(View.VISIBLE);
		to.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
	}

	/**
	 * Sets a font from the assets on a TextView; each font is loaded once.
	 */
	public void setFont(String fontFile, View view) {
		// Views that are not TextViews are left untouched.
		if (view instanceof TextView) {
			Typeface typeface = fonts.get(fontFile);
			if (typeface == null) {
				// Loading from assets is the costly step; the cache skips it on later calls for
				// the same file.
				typeface = Typeface.createFromAsset(view.getContext().getAssets(), fontFile);
				fonts.put(fontFile, typeface);
			}
			((TextView) view).setTypeface(typeface);
		}
	}

	public void setHeightView(View view, int height) {
		// Requires the view to have layout params already, as a view added to a parent does;
		// setLayoutParams then requests a new layout.
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.height = height;
		view.setLayoutParams(params);
	}

	public void setLayoutMargin(View view, int left, int top, int right, int bottom) {
		// The cast needs a parent whose layout params carry margins, such as those of a
		// LinearLayout or FrameLayout; other params throw ClassCastException.
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		params.setMargins(left, top, right, bottom);
		view.setLayoutParams(params);
	}

	public void setBoldSpanText(TextView textView, int start, int end) {
		setSpan(textView, new StyleSpan(Typeface.BOLD), start, end);
	}

	public void setColorSpanText(TextView textView, int colorRes, int start, int end) {
		setSpan(textView, new ForegroundColorSpan(getResourcesColor(textView.getContext(), colorRes)), start, end);
	}

	public void setTextViewSizeSpan(TextView textView, float proportion, int start, int end) {
		setSpan(textView, new RelativeSizeSpan(proportion), start, end);
	}

	/**
	 * Adds a span to the text the view shows, keeping the spans already on it.
	 */
	private void setSpan(TextView textView, Object span, int start, int end) {
		// Copying into a SpannableString keeps the spans already on the text; start and end index
		// into that text and must lie within its length.
		SpannableString text = new SpannableString(textView.getText());
		// Exclusive at both ends, so text later inserted at either edge of the range does not take
		// the style.
		text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(text);
	}
}
