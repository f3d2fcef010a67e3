/*
 * Screen that hands viewing and editing of the login name, birthday and gender icons to a
 * BirthdayEditor. postOnCreate gathers the views into BirthdayViews, creates the editor with this
 * activity as its listener and loads it. Clicks on back, save and birthday go to finish or to the
 * editor, and the editor is released in onDestroy.
 */
package app.main.mine;

import android.view.View;
import android.widget.TextView;

import com.mitenia.framework.IDLActivity;
import com.mitenia.session.User;
import com.mitenia.widgets.IconTextView;

import tm.zzt.app.R;
import tm.zzt.app.main.mine.account.BirthdayEditor;

public class UserInfoActivity extends IDLActivity implements View.OnClickListener,
		BirthdayEditor.Listener {

	private BirthdayEditor editor;

	@Override
	protected int getLayoutResId() {
		return R.layout.user_info_layout;
	}

	@Override
	protected String getActivityName() {
		return "用户基本信息";
	}

	@Override
	protected void postOnCreate() {
		this.findViewById(R.id.backBtn).setOnClickListener(this);
		this.findViewById(R.id.saveBtn).setOnClickListener(this);

		BirthdayEditor.BirthdayViews views = new BirthdayEditor.BirthdayViews();
		views.setLoginNameView((TextView) this.findViewById(R.id.loginName));
		TextView birthdayView = (TextView) this.findViewById(R.id.birthday);
		views.setBirthdayView(birthdayView);
		birthdayView.setOnClickListener(this);
		views.setMaleIcon((IconTextView) this.findViewById(R.id.male_icon));
		views.setFemaleIcon((IconTextView) this.findViewById(R.id.female_icon));

		// The activity acts both as context and as the listener that receives onSaved.
		this.editor = new BirthdayEditor(this, views, this);
		this.editor.load();
	}

	@Override
	protected void preOnCreate() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Relies on editor having been set in postOnCreate.
		this.editor.release();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			this.finish();
			break;
		case R.id.saveBtn:
			this.editor.save();
			break;
		case R.id.birthday:
			this.editor.showBirthdayPicker();
			break;
		default:
			break;
		}
	}

	@Override
	public void onSaved(User user) {
		// The toast is posted through runOnUiThread so it runs on the UI thread whatever thread
		// calls onSaved.
		this.runOnUiThread(new UserInfoSaveToast(this));
	}
}
