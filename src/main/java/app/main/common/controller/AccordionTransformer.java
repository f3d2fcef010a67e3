package app.main.common.controller;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.animation.view.ViewTransforms;

/**
 * Squeezes pages horizontally as they leave, like an accordion. position is the page's offset from
 * the center, in page widths.
 */
public class AccordionTransformer implements ViewPager.PageTransformer {
	@Override
	public void transformPage(View page, float position) {
		if (position < -1)
		{ // [-Infinity,-1)
			// This page is way off-screen to the left.
			ViewTransforms.setPivotX(page,page.getMeasuredWidth()*0.5f);
			ViewTransforms.setPivotY(page,page.getMeasuredHeight()*0.5f);
			// Off-screen pages are reset to full width so they do not come back squeezed.
			ViewTransforms.setScaleX(page, 1);
		}
		else if (position <= 0)
		{ // [-1,0]
			// Shrink horizontally toward the right edge.
			ViewTransforms.setPivotX(page,page.getMeasuredWidth());
			ViewTransforms.setPivotY(page,0);
			// For example, at -0.25 the scale is 0.75, pinned to the right edge next to the
			// incoming page.
			ViewTransforms.setScaleX(page, (1+position));
		}
		else if (position <= 1)
		{ // (0,1]
			// Shrink horizontally toward the left edge.
			ViewTransforms.setPivotX(page,0);
			ViewTransforms.setPivotY(page,0);
			// For example, at 0.4 the scale is 0.6, pinned to the left edge.
			ViewTransforms.setScaleX(page, 1-position);
		}
		else
		{ // (1,+Infinity]
			// This page is way off-screen to the right.
			ViewTransforms.setPivotX(page,page.getMeasuredWidth()*0.5f);
			ViewTransforms.setPivotY(page,page.getMeasuredHeight()*0.5f);
			ViewTransforms.setScaleX(page, 1);
		}
	}
}
