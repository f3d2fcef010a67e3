/*
 * Closes the given screen with finish when the view it is attached to is tapped.
 */
package tm.zzt.app.main.advance;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final AdvanceFragment fragment;

	BackClickListener(AdvanceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.finish();
	}

}
