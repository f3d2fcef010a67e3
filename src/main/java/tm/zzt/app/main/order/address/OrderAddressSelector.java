/*
 * Loads the user's shipping addresses for an order screen and shows one as selected, with the rest
 * listed below it and an identity panel when the order holds overseas goods. loadAddresses
 * schedules AddressLoadTask on a Timer, which calls requestAddresses; AddressLoadCallback then
 * picks selectedAddress, removes it from addressList and runs refreshViews on the UI thread. The
 * listeners made in refreshViews and bindAddressView read and change the shared fields directly:
 * AddressSelectListener swaps the selection, AddressEditClickListener posts to handler and
 * IdentityAuthClickListener opens the identity screen. loadAddresses must run before any click,
 * because the edit listener posts to handler.
 */
package tm.zzt.app.main.order.address;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitenia.util.StringUtils;
import com.mitenia.framework.IDLActivity;
import com.mitenia.widgets.IconTextView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.request.TaskExecutor;
import tm.zzt.app.R;
import tm.zzt.app.domain.GoodsPackage;
import tm.zzt.app.domain.MineAddress;
import tm.zzt.app.domain.Order;
import tm.zzt.app.domain.OrderItem;

public class OrderAddressSelector {
	
	/**
	 * Set to null by detachActivity; requestAddresses, refreshViews, addDivider and the load
	 * callback all read it.
	 */
	IDLActivity activity;
	/**
	 * True when any item in the order's packages is available overseas; it decides whether
	 * refreshViews shows the identity panel.
	 */
	private boolean overseasFlag;
	/**
	 * Every loaded address except selectedAddress; the load callback and AddressSelectListener
	 * keep the two apart.
	 */
	List<MineAddress> addressList;
	MineAddress selectedAddress;
	private LinearLayout modifyAddressView;
	AddressViewHolder viewHolder;
	/**
	 * Id to preselect on load; refreshViews overwrites it with the shown address's id, so a later
	 * reload keeps the current choice.
	 */
	String addressId;
	Handler handler;
	
	/**
	 * Leaves overseasFlag false, so refreshViews hides the identity panel until updateOverseasFlag
	 * is called.
	 */
	public OrderAddressSelector(IDLActivity activity, AddressViewHolder viewHolder) {
		this.activity = activity;
		this.viewHolder = viewHolder;
	}

	public OrderAddressSelector(IDLActivity activity, AddressViewHolder viewHolder, Order order) {
		this.activity = activity;
		this.viewHolder = viewHolder;
		
		overseasFlag = hasOverseasGoods(order);
	}
	
	public void updateOverseasFlag(Order order) {
		overseasFlag = hasOverseasGoods(order);
	}
	
	public void detachActivity() {
		activity = null;
	}
	
	public MineAddress getSelectedAddress() {
		return selectedAddress;
	}
	
	/**
	 * An empty addressId keeps the previously stored one rather than clearing it, while handler is
	 * replaced on every call.
	 */
	public void loadAddresses(String addressId, Handler handler) {
		if (!StringUtils.isEmpty(addressId)) {
			this.addressId = addressId;
		}
		this.handler = handler;
		// A 1 ms Timer runs the request on the Timer's thread, and each call creates a new Timer,
		// which is cancelled once the request task has run.
		final Timer timer = new Timer();
		timer.schedule(new AddressLoadTask(this), 1);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				timer.cancel();
			}
		}, 1);
	}
	
	/**
	 * AddressLoadCallback handles the result and moves its view updates onto the UI thread with
	 * runOnUiThread.
	 */
	public void requestAddresses() {
		TaskExecutor.getInstance().getShippingAddresses(new AddressLoadCallback(this, activity));
	}
	
	@SuppressLint("ResourceAsColor")
	void refreshViews() {
		// Requires selectedAddress to be set; storing its id makes it the preferred choice on the
		// next load.
		addressId = selectedAddress.getId();
		viewHolder.addressPanel.setVisibility(ViewGroup.VISIBLE);
		viewHolder.emptyPanel.setVisibility(ViewGroup.GONE);
		ViewGroup otherAddresses = (ViewGroup) viewHolder.addressPanel.findViewById(R.id.otherAddresses);

		// The container is hidden here and this method never shows it again; with an empty
		// addressList its old rows are kept, only hidden.
		otherAddresses.setVisibility(ViewGroup.GONE);
		if (addressList.size() != 0) {
			otherAddresses.removeAllViews();
			for (MineAddress address : addressList) {
				View v = LayoutInflater.from(activity).inflate(R.layout.order_modify_address_cell_item, null);
				ImageView authenticationView = (ImageView) v.findViewById(R.id.authentication);
				IconTextView otherAddressIconView = (IconTextView) v.findViewById(R.id.other_address_icon);
				// The badge is made INVISIBLE, not GONE, so rows keep the same layout whether or
				// not a person id exists.
				if (address.getPersonId() == null) {
					authenticationView.setVisibility(View.INVISIBLE);
				} else {
					authenticationView.setVisibility(View.VISIBLE);
				}
				otherAddresses.addView(v);

				// Each row gets its own listener bound to that row's address, so a click selects
				// exactly that address.
				v.setOnClickListener(new AddressSelectListener(this, address));

				bindAddressView(v, address);

				// A divider follows every row, the last one included.
				addDivider(otherAddresses);
			}
		}
		IconTextView otherAddressIconView = (IconTextView) viewHolder.addressPanel.findViewById(R.id.other_address_icon);
		ImageView authenticationView = (ImageView) viewHolder.addressPanel.findViewById(R.id.authentication);
		// Without overseas goods the identity panel is hidden whatever the address holds.
		if (overseasFlag) {
			if (selectedAddress.getPersonId() == null) {
				authenticationView.setVisibility(View.INVISIBLE);
				
				viewHolder.identityPanel.setVisibility(View.VISIBLE);
				viewHolder.identityNumberView.setText("仅用于免税店进海关凭证");
				viewHolder.identityNameView.setText("补充收货人身份信息");
			} else {
				authenticationView.setVisibility(View.VISIBLE);
				viewHolder.identityPanel.setVisibility(View.VISIBLE);
				
				// Mask the middle part of the ID number
				String name;
				// A 15-character id keeps 2 characters at each end, for 14 shown. One of 18 or more
				// characters is cut as 18: 5 + 10 stars + 2 = 17 shown. Any other length shows only
				// the ten stars.
				if (selectedAddress.getPersonId().length() == 15) {
					name = selectedAddress.getPersonId().substring(0, 2)
							+ "**********"
							+ selectedAddress.getPersonId().substring(13,
									15);
				} else if (selectedAddress.getPersonId().length() >= 18) {
					name = selectedAddress.getPersonId().substring(0, 5)
							+ "**********"
							+ selectedAddress.getPersonId().substring(16, 18);
				} else {
					name = "**********";
				}
				viewHolder.identityNumberView.setText(name);
				viewHolder.identityNameView.setText(selectedAddress.getName());
			}
		} else {
			viewHolder.identityPanel.setVisibility(View.GONE);
		}
		// The listener is set even while the panel is hidden.
		viewHolder.identityPanel.setOnClickListener(new IdentityAuthClickListener(this));
		bindAddressView(viewHolder.addressPanel, selectedAddress);
	}
	
	/**
	 * Fills name and phone, joins province, city, district and street with no separator into the
	 * address text, and wires the edit link to post this address.
	 */
	public void bindAddressView(View view, MineAddress address) {
		((TextView) view.findViewById(R.id.name)).setText(address.getName());
		((TextView) view.findViewById(R.id.phoneNumber)).setText(address.getPhoneNumber());
		StringBuffer strbuf = new StringBuffer();
		strbuf.append(address.getProvinceName());
		strbuf.append(address.getCityName());
		strbuf.append(address.getDistrictName());
		strbuf.append(address.getAddress());
		((TextView) view.findViewById(R.id.address)).setText(strbuf);
		// The field ends up holding the link of the most recently bound view; refreshViews binds
		// the selected panel last.
		modifyAddressView = (LinearLayout) view.findViewById(R.id.modifyAddress);
		modifyAddressView.setOnClickListener(new AddressEditClickListener(this, address));
	}

	void addDivider(ViewGroup v) {
		View view = new View(activity);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		view.setBackgroundResource(R.color.cell_line);
		v.addView(view);
	}
	
	public List<MineAddress> getAddresses() {
		return addressList;
	}
	
	public String getAddressId() {
		return addressId;
	}
	
	/**
	 * Returns true at the first item whose goods are available overseas; null or empty item lists
	 * are skipped, and an order with no packages gives false.
	 */
	private boolean hasOverseasGoods(Order order) {
		boolean overseasFlag = false;

		for (int j = 0; j < order.getPackages().size(); j++) {
			List<OrderItem> items = ((GoodsPackage) order.getPackages().get(j)).getOrderItems();
			if (items != null && items.size() > 0) {
				for (int i = 0; i < items.size(); i++) {
					if (items.get(i).getGoods().getOverseasAvailable()) {
						return true;
					}
				}
			}
		}
		return overseasFlag;
	}

	/**
	 * addressPanel, emptyPanel and identityPanel are used on every refresh, the two text views
	 * only when overseasFlag is set.
	 */
	public static class AddressViewHolder {
		View addressPanel;
		View emptyPanel;
		View identityPanel;
		TextView identityNumberView;
		TextView identityNameView;

		public void setAddressPanel(View addressPanel) {
			this.addressPanel = addressPanel;
		}

		public void setEmptyPanel(View emptyPanel) {
			this.emptyPanel = emptyPanel;
		}

		public void setIdentityPanel(View identityPanel) {
			this.identityPanel = identityPanel;
		}

		public void setIdentityNumberView(TextView identityNumberView) {
			this.identityNumberView = identityNumberView;
		}

		public void setIdentityNameView(TextView identityNameView) {
			this.identityNameView = identityNameView;
		}
	}
}
