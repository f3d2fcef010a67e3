/*
 * Grid view that measures to the full height of all its rows instead of limiting itself to the
 * height its parent offers.
 */
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NotScroolGridView extends GridView {

    public NotScroolGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotScroolGridView(Context context) {
        super(context);
    }

    public NotScroolGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //列表有多长 它就有多长
        int heightMeasureSpec2 = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        // AT_MOST with Integer.MAX_VALUE >> 2 lets the grid take whatever height its rows need;
        // the shift keeps the size inside the 30 bits a MeasureSpec leaves after its two mode
        // bits.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec2);
    }
}
