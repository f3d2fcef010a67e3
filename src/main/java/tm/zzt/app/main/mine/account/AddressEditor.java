/*
 * Binds an address form to a MineAddress. loadAddress or fillForm copies an existing record or a
 * chosen region into the widgets and the AddressViews holder. submit reads them back, checks them
 * in a fixed order and sends either a create or an update request. The request callbacks read the
 * listener and, for updates, views.addressId from this editor, while release clears the activity
 * and views.
 */
package tm.zzt.app.main.mine.account;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.mitenia.util.LoadingDialogs;
import com.mitenia.util.StringUtils;
import com.mitenia.framework.IDLActivity;

import tm.zzt.app.domain.MineAddress;
import app.request.TaskExecutor;

/**
 * Address editor.
 */
public class AddressEditor {
	/**
	 * Cast to IDLActivity to show toasts in submit, so it must be one.
	 */
	private Activity activity;
	AddressViews views;
	Listener listener;

	public AddressEditor(Activity activity,
						 AddressViews views,
						 Listener listener) {
		this.activity = activity;
		this.views = views;
		this.listener = listener;
	}

	/**
	 * Copies only the region: the three codes and names go into the holder, and the label shows
	 * the names joined by single spaces, e.g. province A, city B and district C give "A B C".
	 */
	public void fillForm(MineAddress address) {
		views.provinceCode = address.getProvinceCode();
		views.provinceName = address.getProvinceName();
		views.cityCode = address.getCityCode();
		views.cityName = address.getCityName();
		views.districtCode = address.getDistrictCode();
		views.districtName = address.getDistrictName();
		views.regionView.setText(address.getProvinceName()
			+ " " + address.getCityName() +
			" " + address.getDistrictName());
	}

	/**
	 * Fills the whole form; the id it stores decides later whether submit creates or updates.
	 */
	public void loadAddress(MineAddress address) {
		fillForm(address);
		views.setAddressId(address.getId());
		views.nameField.setText(address.getName());
		views.phoneField.setText(address.getPhoneNumber());
		views.addressField.setText(address.getAddress());
	}

	/**
	 * Builds the address from the widgets and the held region values; the first failing check
	 * shows its toast and nothing is sent.
	 */
	public void submit() {
		MineAddress address = new MineAddress();
		address.setId(views.addressId);
		address.setName(views.nameField.getText().toString());
		address.setPhoneNumber(views.phoneField.getText().toString());
		address.setAddress(views.addressField.getText().toString());
		address.setProvinceCode(views.provinceCode);
		address.setProvinceName(views.provinceName);
		address.setCityCode(views.cityCode);
		address.setCityName(views.cityName);
		address.setDistrictCode(views.districtCode);
		address.setDistrictName(views.districtName);

		// Checks run in this order: name present, name length 2 to 15 by safeLength, phone
		// present, phone accepted by isMobile, province code chosen, detail address present,
		// detail address at most 150 by gbkLength; only the first failure is reported.
		if (StringUtils.isBlank(address.getName())) {
			((IDLActivity)activity).showToastText("请输入收货人姓名");
		} else if (StringUtils.safeLength(address
				.getName().toString()) < 2 ||
				StringUtils.safeLength(address
						.getName().toString()) > 15) {
			((IDLActivity)activity).showToastText("收货人姓名为2-15个字符");
		} else if (StringUtils.isBlank(address
				.getPhoneNumber())) {
			((IDLActivity)activity).showToastText("请输入手机号");
		} else if (!StringUtils.isMobile(address
				.getPhoneNumber())) {
			((IDLActivity)activity).showToastText("请输入正确的手机号");
		} else if (StringUtils.isBlank(address
				.getProvinceCode())) {
			((IDLActivity)activity).showToastText("请选择所在地");
		} else if (StringUtils.isBlank(address
				.getAddress())) {
			((IDLActivity)activity).showToastText("请输入详细地址");
		} else if (StringUtils.gbkLength(address
				.getAddress()) > 150) {
			((IDLActivity)activity).showToastText("详细地址请控制在150字符以内");
		} else {
			// The loading dialog is handed to the callback, which dismisses it on completion.
			Dialog dialog = LoadingDialogs
					.showDefaultLoading(activity, false);
			// An empty id, as on a new form that never went through loadAddress, means create; any
			// other id means update.
			if (StringUtils.isEmpty(address.getId())) {
				TaskExecutor.getInstance().addShippingAddress(address,
						new AddressCreateCallback(this, activity, dialog));
			} else {
				TaskExecutor.getInstance().updateShippingAddress(address,
						new AddressUpdateCallback(this, activity, dialog));
			}
		}
	}

	/**
	 * Clears the activity and views but keeps the listener, so a reply arriving later can still
	 * report to it.
	 */
	public void release() {
		activity = null;
		views = null;
	}

	/**
	 * Receives the saved address id: the server-issued one for a create, the held one for an
	 * update.
	 */
	public interface Listener {
		void onSaved(String id);
	}

	/**
	 * Holds the form widgets together with the region codes and names and the id of the address
	 * being edited; the editor reads and writes its fields directly.
	 */
	public static class AddressViews {
		EditText nameField;
		EditText phoneField;
		TextView regionView;
		String provinceCode;
		String cityCode;
		String districtCode;
		EditText addressField;
		String provinceName;
		String cityName;
		String districtName;
		String addressId;

		public void setNameField(EditText nameField) {
			this.nameField = nameField;
		}

		public void setPhoneField(EditText phoneField) {
			this.phoneField = phoneField;
		}

		public void setProvinceCode(String provinceCode) {
			this.provinceCode = provinceCode;
		}

		public void setCityCode(String cityCode) {
			this.cityCode = cityCode;
		}

		public void setDistrictCode(String districtCode) {
			this.districtCode = districtCode;
		}

		public void setAddressField(EditText addressField) {
			this.addressField = addressField;
		}

		public void setAddressId(String id) {
			this.addressId = id;
		}

		public void setRegionView(TextView regionView) {
			this.regionView = regionView;
		}

		public void setProvinceName(String provinceName) {
			this.provinceName = provinceName;
		}

		public void setCityName(String cityName) {
			this.cityName = cityName;
		}

		public void setDistrictName(String districtName) {
			this.districtName = districtName;
		}
	}
}
