/*
 * When the filter popup closes, this listener undoes its open state on the owning fragment. The
 * share button gets its filter label back, the back button is shown again, and the window returns
 * to full opacity.
 */
package app.main.goods;

import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import tm.zzt.app.R;

class FilterDismissListener implements PopupWindow.OnDismissListener {
	final NormalGoodsSecondFragment fragment;

	FilterDismissListener(NormalGoodsSecondFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		((TextView) this.fragment.shareButton).setText(this.fragment
				.getActivity().getString(R.string.app_fittler));
		this.fragment.backButton.setVisibility(View.VISIBLE);

		WindowManager.LayoutParams lp = this.fragment.getActivity()
				.getWindow().getAttributes();
		lp.alpha = 1f;
		this.fragment.getActivity().getWindow().setAttributes(lp);
	}

}
