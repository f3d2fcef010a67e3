/*
 * A vertical index bar that draws the LETTERS labels in equal rows and reports the label under the
 * finger while it is touched or dragged. onDraw and dispatchTouchEvent share selectedIndex. Touch
 * sets it and invalidates, and drawing highlights that row. An optional listener and an optional
 * overlay TextView receive the touched label. Only a change of row notifies them, not every move
 * event.
 */
package com.mitenia.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mitenia.util.DensityUtils;

import tm.zzt.app.R;

public class SideBar extends View {

	/**
	 * 28 entries: a pinned first label in a special colour, A–Z, then "#". Row maths in drawing
	 * and touch both divide by this length.
	 */
	public static String[] LETTERS = new String[] { "热门","A", "B", "C", "D", "E",
			"F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
			"S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private int selectedIndex = -1;
	private Paint paint = new Paint();
	private OnTouchingLetterChangedListener listener;
	private TextView textView;

	private int textSize;

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		textSize = DensityUtils.dpToPx(context, 10.0f);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		textSize = DensityUtils.dpToPx(context, 10.0f);
	}

	public SideBar(Context context) {
		super(context);
		textSize = DensityUtils.dpToPx(context, 10.0f);
	}
	
	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		final int height = getHeight();
		final int width = getWidth();
		// Integer row height, for example 560 / 28 = 20 px. Any remainder is left blank at the
		// bottom.
		final int SIZE = height / LETTERS.length;
		
		for (int i = 0; i < LETTERS.length; i++) {
			//热门标题使用特殊颜色
			if (i == 0){
				paint.setColor(getResources().getColor(R.color.pink_font));
			}
			else {
				paint.setColor(Color.rgb(88, 88, 88));
			}
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			paint.setTextSize(textSize);
			if (i == selectedIndex) {
				paint.setColor(Color
						.parseColor("#3399ff"));
				paint.setFakeBoldText(true);
			}
			
			float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
			// The baseline sits at 0.8 of each row, so in a 20-px row label 0 is drawn at y = 16.
			float yPos = (i + 0.8f) * SIZE;
			canvas.drawText(LETTERS[i], xPos, yPos, paint);
			// Reset clears the selected colour and fake-bold flag, which is why typeface,
			// anti-aliasing and size are set again on every pass.
			paint.reset();
		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		
		final int action = event.getAction();
		final float y = event.getY();
		final int OldChoose = selectedIndex;
		final OnTouchingLetterChangedListener listener = this.listener;
		// Maps y to a row in the same proportions as onDraw. For example, y = 100 with a height of
		// 560 gives 100 / 560 * 28 = 5, which is "E". Drags above or below the view give an index
		// outside 0..27.
		final int c = (int) (y / getHeight() * LETTERS.length);

		switch (action) {
		case MotionEvent.ACTION_UP:
			//返回背景色
			setBackgroundDrawable(new ColorDrawable(0x00e9e9e9));
			selectedIndex = -1;
			invalidate();

			if (textView != null) {
				textView.setVisibility(View.GONE);
			}
			break;

		default:
			//背景色变化
			setBackgroundResource(R.drawable.sidebar_background);
			// Out-of-range indexes are dropped, so dragging past either end keeps the last valid
			// selection.
			if (OldChoose != c) {
				if (c >= 0 && c < LETTERS.length) {
					if (listener != null) {
						listener.onTouchingLetterChanged(LETTERS[c]);
					}
					if (textView != null) {
						textView.setText(LETTERS[c]);
						textView.setTextColor(getResources().getColor(
								R.color.all_pink));
						// 设置为不可见
						textView.setVisibility(View.GONE);
					}

					selectedIndex = c;
					invalidate();
				}
			}

			break;
		}

		// Every event is consumed, so the bar keeps receiving the whole gesture through to
		// ACTION_UP.
		return true;
	}

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String s);
	}



}
