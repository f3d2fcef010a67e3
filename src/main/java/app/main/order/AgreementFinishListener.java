/*
 * Click listener that closes the agreement screen it was built with, whichever view was tapped.
 */
package app.main.order;

import android.view.View;

class AgreementFinishListener implements View.OnClickListener {
	final AgreementActivity activity;

	AgreementFinishListener(AgreementActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
