package me.maxwin.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import tm.zzt.app.R;

/**
 * ListView with a pull-down header that triggers refresh. It registers itself as its own scroll
 * listener and forwards events to the listener set by callers.
 */
public class XCartListView extends ListView implements AbsListView.OnScrollListener {

	private static final int SCROLLBACK_HEADER = 0;
	private static final int SCROLLBACK_FOOTER = 1;
	private static final int PULL_LOAD_MORE_DELTA = 50;

	/**
	 * -1 means there is no reference point yet, and the next event's raw Y becomes the baseline.
	 */
	private float lastY = -1; // save event y
	private Scroller scroller; // used for scroll back
	private OnScrollListener scrollListener; // user's scroll listener

	// the interface to trigger refresh and load more.
	private RefreshLoadListener xListViewListener;

	private HeaderView headerView;
	RelativeLayout headerContent;
	/**
	 * Last count from onScroll. The bottom checks in onTouchEvent compare the last visible
	 * position against it.
	 */
	private int totalItemCount;

	// for scroller, scroll back from header or footer.
	private int scrollingBack;

	// at the bottom of the list
	private boolean enablePullLoad;
	private boolean loadingMore;   //正在加载数据

	private boolean enablePullRefresh = true;
	private boolean refreshing = false; // is refreashing.

	private boolean adapterSet=false;
	
	public XCartListView(Context context) {
		super(context);
		initView(context);
	}

	public XCartListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attributes are read before initView because HeaderView is built with
		// headerDefaultHeight. The one-argument constructor leaves that height at 0.
		readStyleAttributes(context, attrs);
		initView(context);

	}

	public XCartListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readStyleAttributes(context, attrs);
		initView(context);
	}

	private int headerDefaultHeight = 0, footerDefaultHeight = 0;

	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
	    //列表有多长 它就有多长
	    int heightMeasureSpec2=MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,  
                MeasureSpec.AT_MOST);	
	    
	    // The list measures AT_MOST 536870911 (Integer.MAX_VALUE >> 2), so it reports its full
	    // content height instead of a clipped one.
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec2);
	}  
	
	
	private void readStyleAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.xlistView);
		headerDefaultHeight = a.getDimensionPixelSize(0,	0);
		footerDefaultHeight = a.getDimensionPixelSize(1,  0);
		a.recycle();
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
				new CartHeaderLayoutListener(this));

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
		// INVISIBLE hides the content but keeps its space, so header height handling is unchanged.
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
		// Enabling clears loadingMore, so the next release at the bottom can call onLoadMore
		// again.
		if (enablePullLoad) {
			loadingMore = false;
		}
	}

	/**
	 * stop refresh, reset header view.
	 */
	public void stopRefresh() {
		if (refreshing) {
			// refreshing is cleared first, so resetHeaderHeight animates the header to 0 rather
			// than to the threshold.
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
		// Only a listener implementing HeaderScrollListener gets header notifications. A plain
		// OnScrollListener is skipped.
		if (scrollListener instanceof HeaderScrollListener) {
			((HeaderScrollListener) scrollListener).onHeaderScroll(this);
		}
	}

	private void updateHeaderHeight(float delta) {
		// The delta is truncated to int, so a scaled move under 1px changes nothing. For example,
		// a 1.5px drag gives 0.83, which becomes 0.
		headerView.setVisiableHeight((int) delta
				+ headerView.getVisiableHeight());
		if (enablePullRefresh && !refreshing) { // 未处于刷新状态，更新箭头
			// Above the threshold the state is 1, otherwise 0. The state is left alone while
			// refreshing.
			if (headerView.getVisiableHeight() > refreshThreshold) {
				headerView.setState(HeaderView.STATE_READY);
			} else {
				headerView.setState(HeaderView.STATE_NORMAL);
			}
		}
		// Keeps the header row pinned at the top while it changes height.
		setSelection(0); // scroll to top each time
	}

	/**
	 * The header height that must be exceeded to start a refresh. Java leaves it 0 until it is
	 * assigned, so until then any visible header counts.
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
		// computeScroll copies the scroller's Y into the header only while scrollingBack is 0.
		scrollingBack = 0;
		// Example: while refreshing, a height of 300 with a threshold of 120 scrolls from 300 by
		// -180 to 120 over 400 ms.
		scroller.startScroll(0, height, 0, finalHeight - height,
				SCROLL_DURATION);
		// trigger computeScroll
		invalidate();
	}

	private void updateFooterHeight(float delta) {
	}

	private void resetFooter() {
	}

	/**
	 * loadingMore is set before onLoadMore, so no second load starts until stopLoadMore or
	 * setPullLoadEnable(true).
	 */
	private void startLoadMore() {
		loadingMore = true;
		if (xListViewListener != null) {
			xListViewListener.onLoadMore();
		}
	}

	/**
	 * Finger distance is divided by this, so a 90px drag changes the header by 50px.
	 */
	private static final float OFFSET_RATIO = 1.8f;
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Covers gestures whose ACTION_DOWN never reached this view; the first MOVE then has a
		// delta of 0.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:

			
			final	float deltaY = ev.getRawY() - lastY;  //移动距离
			lastY = ev.getRawY();
			
			// first-layer scroll
			if (getFirstVisiblePosition() == 0
					&& (headerView.getVisiableHeight() > 0 || deltaY > 0f)) {
				// At the top, a downward drag opens the header. Once open, the header follows
				// drags in both directions.
				updateHeaderHeight(deltaY / OFFSET_RATIO);
				notifyHeaderScroll();
			}

			// bottom scroll
			else if(getLastVisiblePosition() == totalItemCount - 1 || deltaY<0 ){	
				updateFooterHeight(-deltaY / OFFSET_RATIO);
			}

			break;
		// Every other action, including UP and CANCEL, ends the gesture and resets lastY.
		default:
			lastY = -1; // reset
			if (getFirstVisiblePosition() == 0) {
				// invoke refresh
				if (enablePullRefresh && !refreshing
						&& headerView.getVisiableHeight() > refreshThreshold) {
					// Refresh state is set before resetHeaderHeight below, so the header settles
					// at the threshold instead of closing.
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
		// The event still reaches ListView, so normal scrolling and clicks keep working.
		return super.onTouchEvent(ev);
	}

	private static final int SCROLL_DURATION = 400; // scroll back duration

	@Override
	public void computeScroll() {
		// While the scroller runs, each frame sets the header height and posts another invalidate,
		// which leads back here until the animation ends.
		if (scroller.computeScrollOffset()) {
			// scrollingBack == 0: the header is scrolling back.
			if (scrollingBack == 0) {
				headerView.setVisiableHeight(scroller.getCurrY());
			}
			postInvalidate();

			
			// Header listeners hear about each animated height step as well as about drags.
			notifyHeaderScroll();
		}
		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Only stores the caller's listener. Calling super would replace this view as the
		// registered listener and stop the forwarding.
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
		// Cached for the bottom checks. AbsListView's count includes the header row.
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
