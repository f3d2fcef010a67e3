package com.mitenia.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Horizontally scrolling list of adapter views. Drags and flings move the items through the
 * gesture detector; a tap on an item reports it to the OnItemClickListener. Views that scroll out
 * are kept for reuse by the adapter.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	private final DataSetObserver dataObserver = new HorizontalDataObserver(this);
	private final Queue<View> recycledViews = new LinkedList<View>();

	/** Adapter index just left of the first child, and just right of the last one. */
	private int leftViewIndex = -1;
	private int rightViewIndex = 0;
	/** Screen x of the first child's left edge. */
	private int displayOffset = 0;
	/** Scroll position laid out last, the one to lay out next, and the largest one. */
	private int currentX = 0;
	private int nextX = 0;
	private int maxX = Integer.MAX_VALUE;

	private Scroller scroller;
	GestureDetector gestureDetector;
	private View touchedChild;

	/** Set by the data observer: the next layout rebuilds the children at the same position. */
	boolean dataChanged = false;
	boolean notifiedLowData = false;

	public HorizontalListView(Context context) {
		super(context);
		init(context);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HorizontalListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				scroller.forceFinished(true);
				int index = childIndexAt(e);
				if (index >= 0) {
					touchedChild = getChildAt(index);
					touchedChild.setPressed(true);
				}
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				releaseTouchedChild();
				// A sideways drag keeps the enclosing list from taking the gesture.
				if (Math.abs(distanceX) > Math.abs(distanceY) && getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				nextX += (int) distanceX;
				requestLayout();
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				releaseTouchedChild();
				scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
				requestLayout();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				releaseTouchedChild();
				int index = childIndexAt(e);
				if (index >= 0) {
					int position = leftViewIndex + 1 + index;
					performItemClick(getChildAt(index), position, adapter.getItemId(position));
				}
				return true;
			}
		});
		setOnTouchListener(new HorizontalTouchListener(this));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			releaseTouchedChild();
		}
		return super.dispatchTouchEvent(ev);
	}

	private int childIndexAt(MotionEvent e) {
		Rect rect = new Rect();
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).getHitRect(rect);
			if (rect.contains((int) e.getX(), (int) e.getY())) {
				return i;
			}
		}
		return -1;
	}

	void releaseTouchedChild() {
		if (touchedChild != null) {
			touchedChild.setPressed(false);
			touchedChild = null;
		}
	}

	/**
	 * Drops every child and goes back to the first item.
	 */
	synchronized void reset() {
		leftViewIndex = -1;
		rightViewIndex = 0;
		displayOffset = 0;
		currentX = 0;
		nextX = 0;
		maxX = Integer.MAX_VALUE;
		scroller.forceFinished(true);
		removeAllViewsInLayout();
		recycledViews.clear();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		reset();
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		// This list has no selection.
		return null;
	}

	/**
	 * Scrolls so that the item at position comes first, when it is laid out.
	 */
	@Override
	public void setSelection(int position) {
		if (position > leftViewIndex && position < rightViewIndex) {
			nextX += getChildAt(position - leftViewIndex - 1).getLeft();
			requestLayout();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Without an exact height, as in a list row, the list takes its first item's height.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY
				&& adapter != null && adapter.getCount() > 0) {
			View child = adapter.getView(0, recycledViews.poll(), this);
			measureItem(child, MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.UNSPECIFIED, 0);
			recycledViews.offer(child);
			int height = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
			if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
				height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
			}
			setMeasuredDimension(getMeasuredWidth(), height);
		}
	}

	private void measureItem(View child, int width, int heightMode, int height) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		int widthSpec = params != null && params.width > 0
				? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
		child.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, heightMode));
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		if (dataChanged) {
			// Rebuilds the children from the new data, keeping the scroll position.
			int oldX = currentX;
			reset();
			nextX = oldX;
			dataChanged = false;
		}
		if (scroller.computeScrollOffset()) {
			nextX = scroller.getCurrX();
		}
		if (nextX <= 0) {
			nextX = 0;
			scroller.forceFinished(true);
		}
		if (nextX >= maxX) {
			nextX = maxX;
			scroller.forceFinished(true);
		}

		layoutItems(currentX - nextX);
		currentX = nextX;

		if (!scroller.isFinished()) {
			post(new HorizontalLayoutRunnable(this));
		}
	}

	/**
	 * Moves the children by dx, drops those that left the view and adds the ones that came in.
	 */
	private void layoutItems(int dx) {
		int width = getWidth();
		int offset = displayOffset + dx;
		// off the left edge
		while (getChildCount() > 0) {
			View child = getChildAt(0);
			if (offset + child.getMeasuredWidth() > 0) {
				break;
			}
			offset += child.getMeasuredWidth();
			recycle(child);
			leftViewIndex++;
		}
		int end = offset;
		for (int i = 0; i < getChildCount(); i++) {
			end += getChildAt(i).getMeasuredWidth();
		}
		// off the right edge
		while (getChildCount() > 0) {
			View child = getChildAt(getChildCount() - 1);
			if (end - child.getMeasuredWidth() < width) {
				break;
			}
			end -= child.getMeasuredWidth();
			recycle(child);
			rightViewIndex--;
		}
		// fill on the right
		while (end < width && rightViewIndex < adapter.getCount()) {
			end += addItem(rightViewIndex, -1).getMeasuredWidth();
			if (rightViewIndex == adapter.getCount() - 1) {
				maxX = Math.max(0, nextX + end - width);
			}
			rightViewIndex++;
		}
		// fill on the left
		while (offset > 0 && leftViewIndex >= 0) {
			offset -= addItem(leftViewIndex, 0).getMeasuredWidth();
			leftViewIndex--;
		}
		displayOffset = offset;

		int x = offset;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int childWidth = child.getMeasuredWidth();
			child.layout(x, getPaddingTop(), x + childWidth, getPaddingTop() + child.getMeasuredHeight());
			x += childWidth;
		}
	}

	private View addItem(int position, int viewIndex) {
		View child = adapter.getView(position, recycledViews.poll(), this);
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, viewIndex, params, true);
		measureItem(child, getWidth(), MeasureSpec.AT_MOST,
				getHeight() - getPaddingTop() - getPaddingBottom());
		return child;
	}

	private void recycle(View child) {
		if (child == touchedChild) {
			releaseTouchedChild();
		}
		recycledViews.offer(child);
		removeViewInLayout(child);
	}
}
