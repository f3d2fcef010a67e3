/*
 * Selects male: it redraws both icons through setGenderUi and records the M code that save will
 * send.
 */
package tm.zzt.app.main.mine.account;

import android.view.View;

import tm.zzt.app.R;
import app.enums.Gender;

class MaleClickListener implements View.OnClickListener {
	final BirthdayEditor editor;

	MaleClickListener(BirthdayEditor editor) {
		this.editor = editor;
	}

	@Override public void onClick(View view) {
		editor.views.maleIcon.setText(R.string.menu_bg);
		editor.setGenderUi(true);
		editor.gender = Gender.M.getCode();
	}
}
