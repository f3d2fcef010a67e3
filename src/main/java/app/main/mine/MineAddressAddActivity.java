/*
 * Lets the user add a shipping address through AddressEditor, which owns the form fields and
 * submission. Tapping the region row opens RegionProvinceActivity. The chosen region comes back as
 * a RegionSelect event, which onEvent copies into a MineAddress for the editor to fill in. After
 * AddressEditor reports onSaved, an event goes out on the app-wide EventCenter. With an "order"
 * extra it is RefreshOrderAddress carrying the new id; otherwise it is RefreshMineAddress. The
 * screen then closes.
 */
package app.main.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mitenia.framework.EventCenter;
import com.mitenia.framework.IDLActivity;
import com.mitenia.framework.IDLApplication;

import tm.zzt.app.R;
import tm.zzt.app.domain.MineAddress;
import tm.zzt.app.main.common.RegionProvinceActivity;
import tm.zzt.app.main.mine.account.AddressEditor;

/**
 * 添加收货地址
 */
public class MineAddressAddActivity extends IDLActivity
        implements View.OnClickListener, EventCenter.EventObserver, AddressEditor.Listener {

    private AddressEditor addressPresenter;
    private MineAddress selectedAddress;
    /**
     * Set from the "order" extra. Only the exact value "order" changes which refresh event onSaved
     * sends.
     */
    String orderFlag;

    @Override
    protected int getLayoutResId() {

        return R.layout.mine_address_detail;
    }

    @Override
    protected void preOnCreate(){

    }

    @Override
    protected void postOnCreate() {
        findViewById(R.id.backBtn).setOnClickListener(this);
        findViewById(R.id.saveBtn).setOnClickListener(this);

        // The form views are collected before the editor is built, because AddressEditor receives
        // them in its constructor.
        AddressEditor.AddressViews addressViews = new AddressEditor.AddressViews();
        addressViews.setNameField((EditText) findViewById(R.id.name));
        addressViews.setPhoneField((EditText) findViewById(R.id.phoneNumber));
        addressViews.setAddressField((EditText) findViewById(R.id.address));
        addressViews.setRegionView((TextView) findViewById(R.id.regionName));
        findViewById(R.id.region).setOnClickListener(this);
        addressPresenter = new AddressEditor(this, addressViews, this);


        // This registration is matched by removeObserver in onDestroy, so the app-wide EventCenter
        // stops calling this screen once it is gone.
        IDLApplication.getInstance().getEventCenter()
                .addObserver("RegionSelect", this);

        Bundle params = getIntent().getExtras();
        if (params != null) {
            orderFlag = params.getString("order");
        }
    }

    @Override
    protected String getActivityName() {

        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The editor is released after super.onDestroy, and only if postOnCreate created it;
        // otherwise this line would throw.
        addressPresenter.release();
        IDLApplication.getInstance().getEventCenter()
                .removeObserver("RegionSelect", this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.saveBtn:
                addressPresenter.submit();
                break;
            case R.id.region:
                gotoActivity(RegionProvinceActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSaved(String addressId) {
        // The order flow gets the id of the saved address so the order can use it. The list screen
        // only needs a plain reload.
        if ("order".equals(orderFlag)) {
            IDLApplication.getInstance().getEventCenter()
                    .dispatch("RefreshOrderAddress", addressId);
        } else {
            IDLApplication.getInstance().getEventCenter()
                    .dispatch("RefreshMineAddress");
        }
        // The guard keeps finish from running again if the screen is already closing.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onEvent(String event, Object... params) {
        if ("RegionSelect".equals(event)) {
            // params must hold six strings in this order: province code and name, city code and
            // name, district code and name. Fewer than six throws ArrayIndexOutOfBoundsException.
            selectedAddress = new MineAddress();
            selectedAddress.setProvinceCode((String) params[0]);
            selectedAddress.setProvinceName((String) params[1]);
            selectedAddress.setCityCode((String) params[2]);
            selectedAddress.setCityName((String) params[3]);
            selectedAddress.setDistrictCode((String) params[4]);
            selectedAddress.setDistrictName((String) params[5]);
            addressPresenter.fillForm(selectedAddress);
        }
    }

}
