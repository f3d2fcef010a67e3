/*
 * No-op click handler that replaces any earlier listener on the recycled exchange button of a
 * non-exchangeable row.
 */
package app.main.mine.adapter;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	
	final ScoreExchangeAdapter owner;
	
	EmptyClickListener(ScoreExchangeAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
	}
}
