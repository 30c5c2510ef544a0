/*
 * Hosts two FrameLayouts, a menu below and the activity's content above, and opens the menu by
 * translating the content layer sideways by the menu's width. attachToActivity moves the
 * activity's existing root view into the upper layer and puts this view in its place, and setMenu
 * fills the lower layer. Every slide goes through setAboveTranslation, which keeps the menu's fade
 * and visibility in step with the offset. onLayout reapplies the open offset when sizes change.
 */
package com.android.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 侧滑菜单：把 Activity 的界面(上层)和一个菜单(下层)放在一起，打开菜单时上层滑向一边，
 * 露出下层菜单，上层留出 behindOffset 宽的一条；菜单打开时点上层露出的部分即关闭菜单。
 * 只支持 TOUCHMODE_NONE：菜单只由代码打开/关闭，不能用手指拖出。
 */
public class SlidingMenu extends ViewGroup {

	/** 菜单在左边 */
	public static final int LEFT = 0;
	/** 菜单在右边 */
	public static final int RIGHT = 1;
	/** attachToActivity：整个窗口(含标题栏)滑动 */
	public static final int SLIDING_WINDOW = 0;
	/** attachToActivity：只有内容区滑动 */
	public static final int SLIDING_CONTENT = 1;

	private final FrameLayout mBehind; // 菜单
	private final FrameLayout mAbove; // 界面
	private int mMode = LEFT;
	private int mTouchModeAbove;
	private int mBehindOffset;
	private int mShadowWidth;
	private Drawable mShadowDrawable;
	private float mFadeDegree;
	private boolean mMenuShowing = false;
	private ValueAnimator mAnimator;

	public SlidingMenu(Activity activity) {
		super(activity);
		mBehind = new FrameLayout(activity);
		mAbove = new FrameLayout(activity);
		addView(mBehind);
		addView(mAbove);
		// The menu stays hidden until the first slide.
		mBehind.setVisibility(INVISIBLE);
	}

	/** LEFT 或 RIGHT */
	public void setMode(int mode) {
		mMode = mode;
		requestLayout();
	}

	/** 上层的触摸模式；只支持 TOUCHMODE_NONE(2) 的行为，不能拖出菜单 */
	public void setTouchModeAbove(int touchMode) {
		mTouchModeAbove = touchMode;
	}

	public void setShadowWidthRes(int resId) {
		mShadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		mShadowDrawable = getResources().getDrawable(resId);
		invalidate();
	}

	/** 菜单打开时上层露出的宽度 */
	public void setBehindOffsetRes(int resId) {
		mBehindOffset = getResources().getDimensionPixelSize(resId);
		requestLayout();
	}

	/** 菜单滑入时的变暗程度，0 到 1 */
	public void setFadeDegree(float fadeDegree) {
		mFadeDegree = fadeDegree;
	}

	/** 把 Activity 当前的界面放到上层，本控件放到界面原来的位置上 */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup parent;
		if (slideStyle == SLIDING_WINDOW) {
			parent = (ViewGroup) activity.getWindow().getDecorView();
		} else {
			parent = (ViewGroup) activity.findViewById(android.R.id.content);
		}
		// Takes the container's first child as the activity's root. It is removed before being
		// re-added under mAbove, because a view can only have one parent.
		View content = parent.getChildAt(0);
		parent.removeView(content);
		parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		if (content.getBackground() == null) {
			// 界面没有背景时用窗口背景，免得透出下面的菜单
			TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
			int background = a.getResourceId(0, 0);
			a.recycle();
			if (background != 0) {
				content.setBackgroundResource(background);
			}
		}
		mAbove.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** 菜单的布局 */
	public void setMenu(int layoutResId) {
		mBehind.removeAllViews();
		mBehind.addView(LayoutInflater.from(getContext()).inflate(layoutResId, mBehind, false));
	}

	public boolean isMenuShowing() {
		return mMenuShowing;
	}

	public void showMenu() {
		slide(true, true);
	}

	public void showContent() {
		slide(false, true);
	}

	/** 打开的菜单关上，关着的打开 */
	public void toggle(boolean animate) {
		slide(!mMenuShowing, animate);
	}

	/** 菜单打开时上层的位移 */
	private float openTranslation() {
		// Uses the measured menu width, which is this view's width minus mBehindOffset. For
		// example, 1080 wide with a 200px offset moves the content 880px right in LEFT mode and
		// -880 in RIGHT mode; before measuring it is 0.
		int behindWidth = mBehind.getMeasuredWidth();
		return mMode == RIGHT ? -behindWidth : behindWidth;
	}

	private void slide(boolean open, boolean animate) {
		// The state flips at once, before any animation ends, so toggle and the touch handling see
		// the target state.
		mMenuShowing = open;
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		float target = open ? openTranslation() : 0;
		// The menu is made visible before moving so it shows during the slide; setAboveTranslation
		// hides it again when the offset reaches 0.
		mBehind.setVisibility(VISIBLE);
		if (!animate) {
			setAboveTranslation(target);
			return;
		}
		// The animation starts from the current offset, so reversing mid-slide continues smoothly.
		mAnimator = ValueAnimator.ofFloat(mAbove.getTranslationX(), target);
		mAnimator.setDuration(250);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setAboveTranslation((Float) animation.getAnimatedValue());
			}
		});
		mAnimator.start();
	}

	private void setAboveTranslation(float x) {
		mAbove.setTranslationX(x);
		float open = openTranslation();
		// fraction is 0 when closed and 1 when fully open, and alpha runs from 1 - fadeDegree up
		// to 1. For example, fadeDegree 0.35 at half open gives 0.825; the open == 0 guard covers
		// the unmeasured case.
		float fraction = open == 0 ? 0 : x / open; // 菜单打开的比例
		mBehind.setAlpha(1 - mFadeDegree * (1 - fraction));
		mBehind.setVisibility(x == 0 ? INVISIBLE : VISIBLE);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		mAbove.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		// The menu width leaves mBehindOffset of content showing and is never negative.
		mBehind.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - mBehindOffset), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		mAbove.layout(0, 0, width, height);
		int behindWidth = mBehind.getMeasuredWidth();
		if (mMode == RIGHT) {
			mBehind.layout(width - behindWidth, 0, width, height);
		} else {
			mBehind.layout(0, 0, behindWidth, height);
		}
		// 大小变了(或打开菜单时还没量过)，按新的菜单宽度摆上层
		if (mMenuShowing && (mAnimator == null || !mAnimator.isRunning())) {
			setAboveTranslation(openTranslation());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 菜单打开时，点上层露出的部分关闭菜单，这一下不传给界面
		if (mMenuShowing && ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Converts the touch to the content layer's own coordinates. Any press on the visible
			// strip of content closes the menu and is consumed.
			float x = ev.getX() - mAbove.getTranslationX();
			if (x >= 0 && x < mAbove.getWidth()) {
				showContent();
				return true;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While the menu is open, this view consumes the rest of the gesture.
		return mMenuShowing || super.onTouchEvent(event);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// 上层靠菜单一侧的阴影
		if (mShadowDrawable != null && mShadowWidth > 0 && mAbove.getTranslationX() != 0) {
			// The shadow sits just outside the content edge that faces the menu: to its left in
			// LEFT mode and to its right in RIGHT mode.
			int left = mMode == RIGHT ? (int) (mAbove.getX() + mAbove.getWidth()) : (int) mAbove.getX() - mShadowWidth;
			mShadowDrawable.setBounds(left, 0, left + mShadowWidth, getHeight());
			mShadowDrawable.draw(canvas);
		}
	}
}
