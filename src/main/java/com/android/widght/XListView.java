/*
 * Adds a header whose inner TextView grows taller as the user drags down at the top of the list,
 * and a footer text that adds up upward drag at the bottom. onTouchEvent tracks raw y from one
 * move event to the next and decides what to do on release. The flags mPullRefreshing and
 * mPullLoading block new pulls until stopRefresh or stopLoadMore clears them. Every event still
 * goes on to ListView, so normal scrolling continues. The header is added in the constructor, but
 * the footer is added only at the first setAdapter.
 */
package com.android.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的ListView。
 * 列表头(位置0，不可点选)是下拉刷新的提示，下拉超过一定高度松开即刷新；
 * 列表尾是“查看更多”，点它或在列表底部上拉后松开即加载下一页。
 * 刷新/加载完成后由调用者调 stopRefresh()/stopLoadMore() 收起提示。
 */
public class XListView extends ListView {

	/** 下拉刷新、上拉加载的回调 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Each pixel of drag adds 1/1.8 pixel of header height. A 90 px drag therefore gives a 50 px
	 * header, which trails the finger.
	 */
	private static final float OFFSET_RADIO = 1.8f; // 下拉的阻尼

	private IXListViewListener mListViewListener;
	/**
	 * -1 means no gesture is in progress. Release sets it back, so a move that arrives without a
	 * down event starts from its own position.
	 */
	private float mLastY = -1;

	// 列表头
	private TextView mHeaderText;
	/**
	 * 60 dp in pixels, set in both constructors before initWithContext runs.
	 */
	private final int mHeaderHeight; // 刷新时列表头的高度，下拉超过它松开即刷新
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	// 列表尾
	private View mFooterView;
	private TextView mFooterText;
	private final int mPullLoadDelta; // 上拉超过这个距离松开即加载
	/**
	 * Upward distance summed within the current gesture only. It is reset on down and on release.
	 */
	private float mPullUp = 0;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;
	/**
	 * Makes sure the footer is added only once, even when the adapter is replaced.
	 */
	private boolean mIsFooterReady = false;

	public XListView(Context context) {
		super(context);
		mHeaderHeight = dp(60);
		mPullLoadDelta = dp(50);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeaderHeight = dp(60);
		mPullLoadDelta = dp(50);
		initWithContext(context);
	}

	private int dp(int value) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 60 dp at density 2.625 is 157.5,
		// and adding 0.5 gives 158.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	private void initWithContext(Context context) {
		LinearLayout header = new LinearLayout(context);
		mHeaderText = new TextView(context);
		mHeaderText.setGravity(Gravity.CENTER);
		mHeaderText.setText("下拉刷新");
		// Height 0 hides the header until a pull. setHeaderHeight later casts these params to
		// LinearLayout.LayoutParams, so the type must stay matched.
		header.addView(mHeaderText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		// Passed as not selectable, so the header row at position 0 cannot be clicked as a list
		// item.
		addHeaderView(header, null, false);

		LinearLayout footer = new LinearLayout(context);
		mFooterText = new TextView(context);
		mFooterText.setGravity(Gravity.CENTER);
		mFooterText.setPadding(0, dp(12), 0, dp(12));
		mFooterText.setText("查看更多");
		footer.addView(mFooterText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// Only the text is hidden. The empty footer container stays in the list.
		mFooterText.setVisibility(View.GONE); // 打开加载更多前不显示
		mFooterText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		mFooterView = footer;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 列表尾只加一次
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			// Added before super.setAdapter, because ListView wraps the adapter with its headers
			// and footers when the adapter is set.
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	/** 打开/关闭下拉刷新 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			// Also collapses a header held open by a refresh in progress. mPullRefreshing stays
			// set until stopRefresh.
			setHeaderHeight(0);
		}
	}

	/** 打开/关闭加载更多(关闭时不显示列表尾) */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			// Clears any load in progress, so startLoadMore will run again on the next tap or
			// pull.
			mPullLoading = false;
			mFooterText.setText("查看更多");
			mFooterText.setVisibility(View.VISIBLE);
		} else {
			mFooterText.setVisibility(View.GONE);
		}
	}

	/** 刷新完成，收起列表头 */
	public void stopRefresh() {
		// Does nothing unless a refresh was started, so an extra call changes nothing.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderHeight(0);
		}
	}

	/** 加载完成，列表尾恢复为“查看更多” */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterText.setText("查看更多");
		}
	}

	/**
	 * The header's current pulled height lives in its layout params, not in a field.
	 */
	private int getHeaderHeight() {
		return mHeaderText.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderText.getLayoutParams();
		// A height that would go negative, as when dragging back up, is clamped to 0.
		lp.height = Math.max(0, height);
		mHeaderText.setLayoutParams(lp);
		if (!mPullRefreshing) {
			// The label follows the height. Above mHeaderHeight it announces what a release will
			// do, which is the same test used on release.
			mHeaderText.setText(lp.height > mHeaderHeight ? "松开刷新数据" : "下拉刷新");
		}
	}

	/**
	 * Sets the flag first so setHeaderHeight leaves the label alone. The header then stays at
	 * mHeaderHeight until stopRefresh.
	 */
	private void startRefresh() {
		mPullRefreshing = true;
		setHeaderHeight(mHeaderHeight);
		mHeaderText.setText("正在刷新...");
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Shared by footer taps and by releases after an upward pull. It returns at once when
		// loading is off or already running, so onLoadMore is not called twice for one page.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterText.setText("正在加载...");
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mPullUp = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header branch wins while the first item is visible. Once the header is out,
			// upward moves shrink it instead of counting as a pull-up. The int cast truncates
			// toward zero: a 1 px move adds nothing, and a -3 px move removes 1.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				// 在顶部下拉：拉出列表头
				setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RADIO));
			} else if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
				// 在底部上拉
				mPullUp -= deltaY;
				// getCount includes the header and footer, so the upward branch needs the last row
				// visible. The label switches once the summed upward pull passes mPullLoadDelta.
				mFooterText.setText(mPullUp > mPullLoadDelta ? "松开载入更多" : "查看更多");
			}
			break;
		default: // 松开
			mLastY = -1;
			// On release, a header pulled past mHeaderHeight starts a refresh, and anything
			// shorter snaps back to 0.
			if (mEnablePullRefresh && !mPullRefreshing) {
				if (getHeaderHeight() > mHeaderHeight) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			// Example: with mPullLoadDelta at 138 px, an upward pull summing to 150 px over the
			// moves loads the next page. mPullUp only grows while loading is enabled and idle.
			if (mPullUp > mPullLoadDelta) {
				startLoadMore();
			}
			mPullUp = 0;
			break;
		}
		// Always passed on, so ListView still scrolls and flings with the same gesture.
		return super.onTouchEvent(ev);
	}
}
