package me.maxwin.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import tm.zzt.app.R;

/**
 * ExpandableListView version of the same pull-to-refresh header. Unlike XCartListView, it keeps
 * the default height measurement.
 */
public class XExpandableListView extends ExpandableListView implements
		AbsListView.OnScrollListener {

	private static final int SCROLLBACK_HEADER = 0;
	private static final int SCROLLBACK_FOOTER = 1;
	private static final int PULL_LOAD_MORE_DELTA = 50;

	/**
	 * -1 means there is no baseline yet, and the next event's raw Y sets it.
	 */
	private float lastY = -1; // save event y
	private Scroller scroller; // used for scroll back
	private OnScrollListener scrollListener; // user's scroll listener

	// the interface to trigger refresh and load more.
	private RefreshLoadListener xListViewListener;

	private HeaderView headerView;
	RelativeLayout headerContent;
	private int totalItemCount;

	// for scroller, scroll back from header or footer.
	private int scrollingBack;

	// at the bottom of the list
	private boolean enablePullLoad;
	private boolean loadingMore;

	private boolean enablePullRefresh = true;
	private boolean refreshing = false; // is refreashing.

	private boolean adapterSet = false;

	public XExpandableListView(Context context) {
		super(context);
		initView(context);
	}

	public XExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attributes come before initView because HeaderView takes headerDefaultHeight. The
		// one-argument constructor leaves it 0.
		readStyleAttributes(context, attrs);
		initView(context);

	}

	public XExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readStyleAttributes(context, attrs);
		initView(context);
	}

	private int headerDefaultHeight = 0, footerDefaultHeight = 0;

	private void readStyleAttributes(Context context, AttributeSet attrs) {
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.xlistView);
		headerDefaultHeight = array.getDimensionPixelSize(0, 0);
		footerDefaultHeight = array.getDimensionPixelSize(1, 0);
		array.recycle();
	}

	@SuppressLint("NewApi")
	private void initView(Context context) {
		// init scroller
		scroller = new Scroller(context, new DecelerateInterpolator());
		// XListView need the scroll event, and it will dispatch the event to
		// user's listener (as a proxy).
		super.setOnScrollListener(this);

		// init header view
		headerView = new HeaderView(context, headerDefaultHeight);
		headerContent = (RelativeLayout) headerView
				.findViewById(R.id.xlistview_header_content);
		addHeaderView(headerView);

		headerView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ExpandableHeaderLayoutListener(this));

	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (!adapterSet) {
			adapterSet = true;
		}
		super.setAdapter(adapter);
	}

	/**
	 * enable or disable pull down refresh feature.
	 * 
	 * @param enable
	 */
	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
		// INVISIBLE keeps the content's space, so only its drawing stops.
		if (!enablePullRefresh) { // disable, hide the content
			headerContent.setVisibility(View.INVISIBLE);
		} else {
			headerContent.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * set last refresh time ...
	 * 
	 * @param time
	 */
	public void setRefreshTime(String time) {
	}

	/**
	 * enable or disable pull up load more feature.
	 * 
	 * @param enable
	 */
	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		// Enabling clears loadingMore, so a later release at the bottom calls onLoadMore again.
		if (enablePullLoad) {
			loadingMore = false;
		}
	}

	/**
	 * stop refresh, reset header view.
	 */
	public void stopRefresh() {
		if (refreshing) {
			// Cleared before resetHeaderHeight so the header returns to 0, not to the threshold.
			refreshing = false;
			resetHeaderHeight();
		}
	}

	/**
	 * stop load more.
	 */
	public void stopLoadMore() {
		if (loadingMore) {
			loadingMore = false;
		}
	}

	private void notifyHeaderScroll() {
		// Header steps reach only listeners that implement HeaderScrollListener.
		if (scrollListener instanceof HeaderScrollListener) {
			((HeaderScrollListener) scrollListener).onHeaderScroll(this);
		}
	}

	private void updateHeaderHeight(float delta) {
		// The delta is cast to int, so a scaled move under 1px is dropped. For example, a 1.5px
		// drag gives 0.83, which becomes 0.
		headerView.setVisiableHeight((int) delta
				+ headerView.getVisiableHeight());
		if (enablePullRefresh && !refreshing) { // 未处于刷新状态，更新箭头
			if (headerView.getVisiableHeight() > refreshThreshold) {
				headerView.setState(HeaderView.STATE_READY);
			} else {
				headerView.setState(HeaderView.STATE_NORMAL);
			}
		}
		// Keeps the header row pinned at the top while it resizes.
		setSelection(0); // scroll to top each time
	}

	/**
	 * Height that must be exceeded to refresh. Until it is assigned it is 0, so any visible header
	 * qualifies.
	 */
	int refreshThreshold;

	/**
	 * reset header view's height.
	 */
	private void resetHeaderHeight() {
		int height = headerView.getVisiableHeight();
		if (height == 0) // not visible.
			return;
		// refreshing and header isn't shown fully. do nothing.
		if (refreshing && height <= refreshThreshold) {
			return;
		}
		int finalHeight = 0; // default: scroll back to dismiss header.
		// is refreshing, just scroll back to show all the header.
		if (refreshing && height > refreshThreshold) {
			finalHeight = refreshThreshold;
		}
		// computeScroll applies the scroller's Y to the header only while this is 0.
		scrollingBack = 0;
		// Example: while refreshing, a height of 300 with a threshold of 120 animates by -180 down
		// to 120 over 400 ms.
		scroller.startScroll(0, height, 0, finalHeight - height,
				SCROLL_DURATION);
		// trigger computeScroll
		invalidate();
	}

	private void updateFooterHeight(float delta) {
	}

	private void resetFooter() {
	}

	private void startLoadMore() {
		// Set before onLoadMore, so further releases start no load until stopLoadMore or
		// setPullLoadEnable(true).
		loadingMore = true;
		if (xListViewListener != null) {
			xListViewListener.onLoadMore();
		}
	}

	/**
	 * A 90px finger move changes the header by 50px.
	 */
	private static final float OFFSET_RATIO = 1.8f;

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Handles gestures whose ACTION_DOWN was not seen here; the first MOVE then yields 0.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:

			final float deltaY = ev.getRawY() - lastY; // 移动距离
			lastY = ev.getRawY();

			// first-layer scroll
			if (getFirstVisiblePosition() == 0
					&& (headerView.getVisiableHeight() > 0 || deltaY > 0f)) {
				// At the top, a downward drag opens the header. Once open, the header tracks
				// movement both ways.
				updateHeaderHeight(deltaY / OFFSET_RATIO);
				notifyHeaderScroll();
			}

			// bottom scroll
			else if (getLastVisiblePosition() == totalItemCount - 1
					|| deltaY < 0) {
				updateFooterHeight(-deltaY / OFFSET_RATIO);
			}

			break;
		// UP, CANCEL and any other action end the gesture and reset the baseline.
		default:
			lastY = -1; // reset
			if (getFirstVisiblePosition() == 0) {
				// invoke refresh
				if (enablePullRefresh && !refreshing
						&& headerView.getVisiableHeight() > refreshThreshold) {
					// Set before resetHeaderHeight, so the header stops at the threshold instead
					// of closing.
					refreshing = true;
					headerView.setState(HeaderView.STATE_LOADING);
					if (xListViewListener != null) {
						xListViewListener.onRefresh();
					}
				}

				resetHeaderHeight();
			} else if (getLastVisiblePosition() == totalItemCount - 1) {
				// invoke load more.
				if (enablePullLoad && !loadingMore) {
					startLoadMore();
				}
				resetFooter();
			}
			break;
		}
		// ListView still gets the event, keeping normal scrolling and clicks.
		return super.onTouchEvent(ev);
	}

	private static final int SCROLL_DURATION = 400; // scroll back duration

	@Override
	public void computeScroll() {
		// Each frame sets the header height and posts another invalidate until the scroller
		// finishes.
		if (scroller.computeScrollOffset()) {
			// scrollingBack == 0: the header is scrolling back.
			if (scrollingBack == 0) {
				headerView.setVisiableHeight(scroller.getCurrY());
			}
			postInvalidate();

			notifyHeaderScroll();
		}
		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Stores the caller's listener only. Calling super would unregister this view and end the
		// forwarding.
		scrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Used by the bottom checks. AbsListView's count includes the header row.
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	/**
	 * you can listen ListView.OnScrollListener or this one. it will invoke
	 * onHeaderScroll when the header scrolls.
	 */
	public interface HeaderScrollListener extends OnScrollListener {
		public void onHeaderScroll(View view);
	}

	/**
	 * implements this interface to get refresh/load more event.
	 */
	public interface RefreshLoadListener {
		public void onRefresh();

		public void onLoadMore();
	}

	public void setXListViewListener(RefreshLoadListener l) {
		xListViewListener = l;
	}

}
