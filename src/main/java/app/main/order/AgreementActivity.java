/*
 * Shows a fixed agreement text: the string resource is converted to half-width characters,
 * prefixed with five spaces, and put in the single text view, while the side navigation button
 * closes the screen through AgreementFinishListener.
 */
package app.main.order;

import android.widget.TextView;

import com.mitenia.framework.IDLActivity;

import tm.zzt.app.R;

public class AgreementActivity extends IDLActivity {

	@Override
	protected int getLayoutResId() { return R.layout.agreementlayout; }

	@Override
	protected void preOnCreate() { }

	@Override
	protected void postOnCreate() {
		final TextView tv = (TextView) findViewById(R.id.tv);
		final String str = com.mitenia.util.StringUtils.toHalfWidth(
			getResources().getString(R.string.org_agreement)
		);
		final String str1 = "     " + str;//全体缩进
		tv.setText(str1);
		findViewById(R.id.sideNavBtn).setOnClickListener(new AgreementFinishListener(this));
	}

	@Override
	protected String getActivityName() { return "进口个人委托申报协议"; }
}
