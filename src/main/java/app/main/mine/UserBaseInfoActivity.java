/*
 * Screen for editing the basic profile: nickname, relation to the baby, and the baby's birthday,
 * name and gender. After the views are bound, the profile is loaded through AccountApi with a
 * LoadUserCallback. Taps on relation, gender or birthday open pickers whose listeners write back
 * into the text views, and the save button checks all five fields before sending them with a
 * SaveUserInfoCallback that stores them in the session on success.
 */
package app.main.mine;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mitenia.framework.IDLActivity;
import com.mitenia.util.DateUtils;
import com.mitenia.util.LoadingDialogs;
import com.mitenia.util.StringUtils;

import java.text.ParseException;
import java.util.Calendar;

import tm.zzt.app.R;
import app.request.AccountApi;

public class UserBaseInfoActivity extends IDLActivity implements View.OnClickListener {

	/**
	 * Package-private so the picker listeners and callbacks in this package can write the chosen
	 * values.
	 */
	TextView birthdayView;
	TextView relationView;
	TextView genderView;
	TextView phoneView;
	EditText babyNameEdit;
	EditText nameEdit;

	/**
	 * Kept so BirthdayDateSetListener can dismiss the dialog after a date is picked; replaced each
	 * time the picker opens.
	 */
	DatePickerDialog datePicker;

	@Override
	protected int getLayoutResId() {
		return R.layout.user_base_info_layout;
	}

	@Override
	protected String getActivityName() {
		return "基本信息";
	}

	@Override
	protected void postOnCreate() {
		this.birthdayView = (TextView) this.findViewById(R.id.child_birthday);
		this.birthdayView.setOnClickListener(this);

		this.findViewById(R.id.backBtn).setOnClickListener(this);
		this.phoneView = (TextView) this.findViewById(R.id.user_phone);
		this.nameEdit = (EditText) this.findViewById(R.id.user_name);
		this.relationView = (TextView) this.findViewById(R.id.user_rel);
		this.relationView.setOnClickListener(this);

		this.babyNameEdit = (EditText) this.findViewById(R.id.baby_name);
		this.genderView = (TextView) this.findViewById(R.id.baby_gender);
		this.genderView.setOnClickListener(this);
		this.findViewById(R.id.save_btn).setOnClickListener(this);

		// Runs last, once every view field is assigned, since the load callback works on this
		// activity.
		loadUser();
	}

	@Override
	protected void preOnCreate() {
	}

	public void showBirthdayPicker() {

		Calendar calendar = Calendar.getInstance();
		// An empty text keeps the current date as the initial selection; a text DateUtils cannot
		// parse is logged and also falls back to the current date.
		String birth = this.birthdayView.getText().toString().trim();
		if (birth.length() > 0) {
			try {
				calendar.setTime(DateUtils.parseDate(birth));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		// Calendar.MONTH is zero-based like the picker, so it is passed unchanged.
		datePicker = new DatePickerDialog(UserBaseInfoActivity.this,
				AlertDialog.THEME_HOLO_LIGHT,
				new BirthdayDateSetListener(this), calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		datePicker.show();

	}

	@Override
	public void onClick(View v) {
		// Separate ifs rather than a switch; the ids differ, so at most one branch runs per click.
		if (v.getId() == R.id.backBtn) {
			this.finish();
		}
		if (v.getId() == R.id.child_birthday) {
			showBirthdayPicker();
		}
		if (v.getId() == R.id.user_rel) {
			showRelationDialog();
		}
		if (v.getId() == R.id.baby_gender) {
			showGenderDialog();
		}
		if (v.getId() == R.id.save_btn) {
			save();
		}
	}

	/**
	 * 保存用户信息
	 */
	private void save() {
		// Fields are checked in screen order, and the first empty one shows its prompt and stops
		// the save before any request is made.
		String nickName = nameEdit.getText().toString();
		if (StringUtils.isEmpty(nickName)) {
			showToastText("请输入用户名");
			return;
		}

		String relative = relationView.getText().toString();
		if (StringUtils.isEmpty(relative)) {
			showToastText("请选择和宝宝的关系");
			return;
		}

		String babyBirthday = birthdayView.getText().toString();
		if (StringUtils.isEmpty(babyBirthday)) {
			showToastText("请选择宝宝的生日");
			return;
		}

		String babyNickName = babyNameEdit.getText().toString();
		if (StringUtils.isEmpty(babyNickName)) {
			showToastText("请输入宝宝的名字");
			return;
		}

		String genderType = genderView.getText().toString();
		if (StringUtils.isEmpty(genderType)) {
			showToastText("请选择宝宝的性别");
			return;
		}
		// The gender text maps to a code by its last character: 女 gives F, 男 gives M, and anything
		// else, such as 孕育中, keeps FM.
		String babyGender = "FM";
		if (genderType.endsWith("女")) {
			babyGender = "F";
		} else if (genderType.endsWith("男")) {
			babyGender = "M";
		}

		// This dialog goes to SaveUserInfoCallback, which dismisses it when the request completes.
		Dialog dialog = LoadingDialogs.showDefaultLoading(this, false);

		// The callback keeps the same values so that on success it can copy them into the session
		// user.
		AccountApi.getInstance()
				.updateProfile(nickName, relative, null, null,
						babyGender, babyBirthday, babyNickName,
						new SaveUserInfoCallback(this, nickName,relative,babyBirthday,babyNickName,babyGender,dialog));

	}

	private void showRelationDialog() {

		// The item order must match the indices RelationClickListener checks.
		new AlertDialog.Builder(UserBaseInfoActivity.this)
				.setTitle("选择您和宝宝的关系")
				.setItems(new String[] { "宝宝爸爸", "宝宝妈妈", "其他" },
						new RelationClickListener(this))
				.setNegativeButton("取消", null).show();
	}

	private void showGenderDialog() {
		// The item order must match the indices GenderClickListener checks.
		new AlertDialog.Builder(UserBaseInfoActivity.this)
				.setTitle("选择宝宝的性别")
				.setItems(new String[] { "男", "女", "孕育中" },
						new GenderClickListener(this))
				.setNegativeButton("取消", null).show();
	}

	/**
	 * 加载用户信息
	 */
	private void loadUser() {
		// Not cancelable while loading; LoadUserCallback dismisses it on completion.
		Dialog dialog = LoadingDialogs.showDefaultLoading(this, false);
		AccountApi.getInstance().getProfile(new LoadUserCallback(this, dialog));
	}
}
