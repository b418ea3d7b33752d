/*
 * A text input with a visibility icon that switches the password between masked and plain text.
 * initAttributes reads the icon resources and flags, loads and optionally dims the two drawables,
 * records the layout direction and attaches a PasswordTextWatcher. setIconVisible places the icon
 * on the end side for that direction. onTouchEvent hit-tests a zone of the icon width plus 50 px
 * from that edge and calls togglePasswordVisibility, which flips passwordVisible, reapplies the
 * transformation and shows the icon. iconShown and passwordVisible are carried across state saves
 * by SavedState.
 */
package com.zalveno.frame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.design.widget.TextInputEditText;
import android.support.v4.content.ContextCompat;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalveno.frame.IconRes;
import com.zalveno.frame.StyleableRes;

/**
 * 可通过图标切换密码明文/密文显示的输入框
 */
public class PasswordEditText extends TextInputEditText {

	/**
	 * 图标ID
	 */
	private int showIconRes = IconRes.ic_visibility_24dp;

	/**
	 * 图标ID
	 */
	private int hideIconRes = IconRes.ic_visibility_off_24dp;

	/**
	 * 当前图标是否显示
	 */
	boolean iconShown;

	/**
	 * 密码是否明文显示
	 */
	boolean passwordVisible;

	/**
	 * 是否已设置错误信息
	 */
	boolean errorSet;

	/**
	 * 显示图标
	 */
	private Drawable showDrawable;

	/**
	 * 隐藏图标
	 */
	private Drawable hideDrawable;

	/**
	 * 按下图标区域时即切换显示
	 */
	private boolean hoverShowsPw;

	/**
	 * 不采用等宽字体
	 */
	private boolean nonMonospaceFont;

	/**
	 * 不透明度,如果为true是不透明，反之透明
	 */
	private boolean disableIconAlpha;

	/**
	 * 是否是从右向左
	 */
	private boolean rtlLayout;

	/**
	 * 是否触发
	 */
	private boolean touchPending;

	public PasswordEditText(Context context) {
		this(context, null);
	}

	public PasswordEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(attrs, 0);
	}

	public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttributes(attrs, defStyleAttr);
	}

	/**
	 * 设置图标是否显示
	 *
	 * @param visible
	 */
	final void setIconVisible(boolean visible) {
		if (visible) {
			// The icon shows the action it would take, so plain text shows the hide drawable.
			Drawable toShow = passwordVisible ? hideDrawable : showDrawable;
			iconShown = true;
			// In RTL the icon takes the left slot and the right slot is cleared; the
			// intrinsic-bounds variant also sets the bounds that onTouchEvent reads.
			setCompoundDrawablesWithIntrinsicBounds(rtlLayout ? toShow : getCompoundDrawables()[0], getCompoundDrawables()[1],
					rtlLayout ? null : toShow,
					getCompoundDrawables()[3]);
		} else {
			// Hiding clears the right slot and, in RTL, the left slot too.
			setCompoundDrawables(rtlLayout ? null : getCompoundDrawables()[0], getCompoundDrawables()[1],
					null,
					getCompoundDrawables()[3]);
			iconShown = false;
		}
	}

	/**
	 * 是否是从右向左
	 */
	private boolean isRtl() {
		// Layout direction exists only from API 17, so earlier versions count as left-to-right.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
				&&
				getResources().getConfiguration().getLayoutDirection()
						== View.LAYOUT_DIRECTION_RTL;
	}

	/**
	 * 切换是否显示的状态
	 */
	private void togglePasswordVisibility() {
		passwordVisible = !passwordVisible;
		updateTransformation();
		setIconVisible(true); // always show icon when clicked
	}

	/**
	 * 更新转换
	 */
	final void updateTransformation() {
		//save current selection and restore it later
		int selectionStart = getSelectionStart();
		int selectionEnd = getSelectionEnd();
		if (passwordVisible) {
			// A null method shows the raw characters.
			setTransformationMethod(null);
		} else {
			setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		setSelection(selectionStart, selectionEnd);
	}

	/**
	 * 初始化属性
	 *
	 * @param attrs
	 * @param defStyle
	 */
	public void initAttributes(AttributeSet attrs, int defStyle) {
		// With null attrs, as from the one-argument constructor, the field defaults stay in place.
		if (attrs != null) {
			TypedArray styledAttrs = getContext().getTheme().obtainStyledAttributes(
					attrs, StyleableRes.PasswordEditText, defStyle, 0);
			try {
				showIconRes = styledAttrs.getResourceId(StyleableRes.PasswordEditText_pet_iconShow,
						showIconRes);
				hideIconRes = styledAttrs.getResourceId(StyleableRes.PasswordEditText_pet_iconHide,
						hideIconRes);
				hoverShowsPw = styledAttrs.getBoolean(StyleableRes.PasswordEditText_pet_hoverShowsPw,
						false);
				nonMonospaceFont = styledAttrs.getBoolean(
						StyleableRes.PasswordEditText_pet_nonMonospaceFont, false);
				disableIconAlpha = styledAttrs.getBoolean(
						StyleableRes.PasswordEditText_pet_disableIconAlpha, false);
			} finally {
				styledAttrs.recycle();
			}
		}

		// mutate gives these drawables their own state, so the setAlpha calls below do not alter
		// other uses of the same resource.
		hideDrawable = ContextCompat.getDrawable(getContext(), hideIconRes).mutate();
		showDrawable = ContextCompat.getDrawable(getContext(), showIconRes).mutate();

		if (!disableIconAlpha) {
			// 图标默认半透明
			hideDrawable.setAlpha(137);
			showDrawable.setAlpha(96);
		}
		if (nonMonospaceFont) {
			setTypeface(Typeface.DEFAULT);
		}
		// Direction is read once here, so later changes to it are not picked up.
		rtlLayout = isRtl();
		addTextChangedListener(new PasswordTextWatcher(this));
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// The cast assumes the state was produced by onSaveInstanceState below.
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		// 设置状态
		this.iconShown = savedState.isIconShown();
		this.passwordVisible = savedState.isPasswordVisible();
		// The mask is reapplied before the icon, so both match the restored flag.
		updateTransformation();
		setIconVisible(iconShown);
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		return new SavedState(superState, this.iconShown, this.passwordVisible);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled;
		if (!iconShown) {
			handled = super.onTouchEvent(ev);
		} else {
			Rect bounds = showDrawable.getBounds();
			int x = (int) ev.getX();
			// The hit area starts the icon width plus 50px from the edge, e.g. width 1000 and icon
			// 72 give x >= 878.
			int drawableX = rtlLayout ? (bounds.width() + 50) : (getWidth() - bounds.width() - 50);
			switch (ev.getAction()) {

				case MotionEvent.ACTION_DOWN:
					// With hoverShowsPw, a press in the zone toggles at once, and touchPending
					// makes the matching release toggle back, so text stays plain only while held.
					if (hoverShowsPw && (rtlLayout ? x <= drawableX : x >= drawableX)) {
						togglePasswordVisibility();
						// Rewriting the event as a cancel makes the base class treat it as an
						// aborted gesture instead of a tap.
						ev.setAction(MotionEvent.ACTION_CANCEL);
						touchPending = true;
					}
					break;

				case MotionEvent.ACTION_UP:

					// Without hoverShowsPw, only a release inside the zone toggles, once.
					if (touchPending || (rtlLayout ? x <= drawableX : x >= drawableX)) {
						togglePasswordVisibility();
						ev.setAction(MotionEvent.ACTION_CANCEL);
						touchPending = false;
					}

					break;

				default:
					break;
			}
			// The base class always gets the event, possibly rewritten as a cancel.
			handled = super.onTouchEvent(ev);
		}
		return handled;
	}

	@Override
	public void setError(CharSequence error) {
		super.setError(error);
		// Both setError overloads record that an error message has been set.
		errorSet = true;
	}

	@Override
	public void setError(CharSequence error, Drawable icon) {
		super.setError(error, icon);
		errorSet = true;
	}

	public static class SavedState extends View.BaseSavedState {

		/**
		 * Android rebuilds this state from a Parcel through this static creator.
		 */
		public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

		private final boolean iconShown;

		private final boolean passwordVisible;

		SavedState(Parcel in) {
			super(in);
			// The read order must match writeToParcel: iconShown first, then passwordVisible, each
			// one byte.
			this.iconShown = in.readByte() != 0;
			this.passwordVisible = in.readByte() != 0;
		}

		SavedState(Parcelable superState,
				boolean iconShown, boolean passwordVisible) {
			super(superState);
			this.iconShown = iconShown;
			this.passwordVisible = passwordVisible;
		}

		public boolean isIconShown() {
			return iconShown;
		}

		public boolean isPasswordVisible() {
			return passwordVisible;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			// Each flag is written as byte 1 or 0.
			out.writeByte((byte) (this.iconShown ? 1 : 0));
			out.writeByte((byte) (this.passwordVisible ? 1 : 0));
		}
	}
}
