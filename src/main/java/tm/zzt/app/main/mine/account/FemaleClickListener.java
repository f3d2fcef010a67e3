/*
 * Selects female: it redraws both icons through setGenderUi and records the F code that save will
 * send.
 */
package tm.zzt.app.main.mine.account;

import android.view.View;

import tm.zzt.app.R;
import app.enums.Gender;

class FemaleClickListener implements View.OnClickListener {
	final BirthdayEditor editor;

	FemaleClickListener(BirthdayEditor editor) {
		this.editor = editor;
	}

	@Override public void onClick(View view) {
		editor.views.femaleIcon.setText(R.string.menu_bg);
		editor.setGenderUi(false);
		editor.gender = Gender.F.getCode();
	}
}
