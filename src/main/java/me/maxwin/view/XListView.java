package me.maxwin.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import tm.zzt.app.R;

/**
 * ListView with the pull-down header of XCartListView and a FooterView for loading more. The
 * header row sits at position 0. Pulling the footer up by more than PULL_LOAD_MORE_DELTA, or
 * tapping it, starts a load while load-more is enabled.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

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
	private IXListViewListener xListViewListener;

	private HeaderView headerView;
	RelativeLayout headerContent;
	private FooterView footerView;
	private int totalItemCount;

	// for scroller, scroll back from header or footer.
	private int scrollingBack;

	// at the bottom of the list
	private boolean enablePullLoad;
	private boolean loadingMore;

	private boolean enablePullRefresh = true;
	private boolean refreshing = false; // is refreashing.

	private boolean footerAdded = false;

	public XListView(Context context) {
		super(context);
		initView(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attributes come before initView because the header and footer take their heights.
		readStyleAttributes(context, attrs);
		initView(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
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
		scroller = new Scroller(context, new DecelerateInterpolator());
		// XListView needs the scroll events and forwards them to the user's listener.
		super.setOnScrollListener(this);

		headerView = new HeaderView(context, headerDefaultHeight);
		headerContent = (RelativeLayout) headerView
				.findViewById(R.id.xlistview_header_content);
		addHeaderView(headerView);

		footerView = new FooterView(context, footerDefaultHeight);
		// Load-more starts off, so the footer content stays collapsed until it is enabled.
		footerView.hideContent();

		// The refresh threshold is the header content's height, known after the first layout.
		headerView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@SuppressWarnings("deprecation")
					@Override
					public void onGlobalLayout() {
						refreshThreshold = headerContent.getHeight();
						getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
				});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added once, before the first adapter, so it always ends the list.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

	/**
	 * enable or disable pull down refresh feature.
	 */
	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
		// INVISIBLE keeps the content's space, so only its drawing stops.
		if (!enablePullRefresh) {
			headerContent.setVisibility(View.INVISIBLE);
		} else {
			headerContent.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The header has no time label, so the time is not shown, as in XCartListView.
	 */
	public void setRefreshTime(String time) {
	}

	/**
	 * enable or disable pull up load more feature. Enabling shows the footer hint and clears
	 * loadingMore; disabling collapses the footer.
	 */
	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		if (!enablePullLoad) {
			footerView.hideContent();
			footerView.setOnClickListener(null);
		} else {
			loadingMore = false;
			footerView.showContent();
			footerView.setState(FooterView.STATE_NORMAL);
			footerView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!loadingMore) {
						startLoadMore();
					}
				}
			});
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
	 * stop load more, reset footer view.
	 */
	public void stopLoadMore() {
		if (loadingMore) {
			loadingMore = false;
			footerView.setState(FooterView.STATE_NORMAL);
		}
	}

	private void updateHeaderHeight(float delta) {
		headerView.setVisiableHeight((int) delta
				+ headerView.getVisiableHeight());
		if (enablePullRefresh && !refreshing) { // 未处于刷新状态，更新箭头
			if (headerView.getVisiableHeight() > refreshThreshold) {
				headerView.setState(HeaderView.STATE_READY);
			} else {
				headerView.setState(HeaderView.STATE_NORMAL);
			}
		}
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
		scrollingBack = SCROLLBACK_HEADER;
		scroller.startScroll(0, height, 0, finalHeight - height,
				SCROLL_DURATION);
		// trigger computeScroll
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		int height = footerView.getBottomMargin() + (int) delta;
		if (enablePullLoad && !loadingMore) {
			// Pulled far enough, the footer tells that releasing loads more.
			if (height > PULL_LOAD_MORE_DELTA) {
				footerView.setState(FooterView.STATE_READY);
			} else {
				footerView.setState(FooterView.STATE_NORMAL);
			}
		}
		footerView.setBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = footerView.getBottomMargin();
		if (bottomMargin > 0) {
			scrollingBack = SCROLLBACK_FOOTER;
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin,
					SCROLL_DURATION);
			invalidate();
		}
	}

	private void startLoadMore() {
		// Set before onLoadMore, so no further load starts until stopLoadMore or
		// setPullLoadEnable(true).
		loadingMore = true;
		footerView.setState(FooterView.STATE_LOADING);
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
			if (getFirstVisiblePosition() == 0
					&& (headerView.getVisiableHeight() > 0 || deltaY > 0f)) {
				// At the top, a downward drag opens the header.
				updateHeaderHeight(deltaY / OFFSET_RATIO);
			} else if (enablePullLoad
					&& getLastVisiblePosition() == totalItemCount - 1
					&& (footerView.getBottomMargin() > 0 || deltaY < 0)) {
				// At the bottom, an upward drag lifts the footer.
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
					refreshing = true;
					headerView.setState(HeaderView.STATE_LOADING);
					if (xListViewListener != null) {
						xListViewListener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			if (getLastVisiblePosition() == totalItemCount - 1) {
				// invoke load more.
				if (enablePullLoad && !loadingMore
						&& footerView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// ListView still gets the event, keeping normal scrolling and clicks.
		return super.onTouchEvent(ev);
	}

	private static final int SCROLL_DURATION = 400; // scroll back duration

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			if (scrollingBack == SCROLLBACK_HEADER) {
				headerView.setVisiableHeight(scroller.getCurrY());
			} else {
				footerView.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Stores the caller's listener only; calling super would end the forwarding.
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
		// Used by the bottom checks. The count includes the header and footer rows.
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	/**
	 * implements this interface to get refresh/load more event.
	 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	public void setXListViewListener(IXListViewListener l) {
		xListViewListener = l;
	}

}
