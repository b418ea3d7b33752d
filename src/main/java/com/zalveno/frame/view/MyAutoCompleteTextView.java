/*
 * An autocomplete text view whose enoughToFilter always returns true, so filtering and the
 * suggestion dropdown can run for any text length, including empty.
 */
package com.zalveno.frame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * 自定义AutoCompleteTextView，强制不管输入框的字数如何，都显示提示下拉框
 */
public class MyAutoCompleteTextView extends AutoCompleteTextView {

	private int threshold;

	public MyAutoCompleteTextView(Context context) {
		super(context);
	}

	public MyAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean enoughToFilter() {
		return true;
	}

	@Override
	public void setThreshold(int threshold) {
		// Negative values are clamped to zero and kept in this class's own field; they are not
		// passed to the base class.
		if (threshold < 0) {
			threshold = 0;
		}
		this.threshold = threshold;
	}

}
