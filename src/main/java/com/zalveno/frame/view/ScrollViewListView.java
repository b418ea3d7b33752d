package com.zalveno.frame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 含有ListView的ScrollView，因为ListView会较长，而ScrollView也有默认的高度，所以两个集合在一起时就以ListView的高度为主，先计算好ListView的高度。
 */
public class ScrollViewListView extends ListView
{
	public ScrollViewListView(Context context)
	{
		super(context);
	}
	
	public ScrollViewListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public ScrollViewListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	/**
	 * Set the params to the max value, so the real height will be decided by the content of ListView, this will be called automatically.
	 * 
	 * @param widthMeasureSpec int representing how wide this widget wants to be
	 * @param heightMeasureSpec int representing how tall this widget wants to be
	 * @see android.widget.ListView#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// AT_MOST with Integer.MAX_VALUE >> 2, the largest size a spec holds, makes the list
		// measure every row and report its full height. The enclosing ScrollView then does all the
		// scrolling, and all rows are laid out at once.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
