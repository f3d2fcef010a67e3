/*
 * Edits an existing shipping address. The address arrives as JSON in the "address" extra and is
 * shown through AddressEditor.loadAddress. Region changes use the same route as the add screen:
 * RegionProvinceActivity, then a RegionSelect event, then fillForm. Save calls
 * AddressEditor.submit. When the editor reports onSaved, the screen sends RefreshOrderAddress with
 * the address id if the "from" extra is "order", otherwise RefreshMineAddress, and then closes.
 */
package app.main.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mitenia.framework.EventCenter;
import com.mitenia.framework.IDLActivity;
import com.mitenia.framework.IDLApplication;
import com.mitenia.util.JsonUtil;

import tm.zzt.app.R;
import tm.zzt.app.domain.MineAddress;
import tm.zzt.app.main.common.RegionProvinceActivity;
import tm.zzt.app.main.mine.account.AddressEditor;

/**
 * 收货地址修改页面
 */
public class MineAddressModifyActivity extends IDLActivity
        implements View.OnClickListener, EventCenter.EventObserver, AddressEditor.Listener {
    /**
     * The editor owns the form views. It calls back onSaved through AddressEditor.Listener.
     */
    private AddressEditor presenter;
    MineAddress address;
    /**
     * Unlike the add screen, the origin is read from the "from" extra, not "order".
     */
    private String fromFlag;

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

        AddressEditor.AddressViews addressViews = new AddressEditor.AddressViews();
        addressViews.setNameField((EditText) findViewById(R.id.name));
        addressViews.setPhoneField((EditText) findViewById(R.id.phoneNumber));
        addressViews.setAddressField((EditText) findViewById(R.id.address));
        addressViews.setRegionView((TextView) findViewById(R.id.regionName));
        findViewById(R.id.region).setOnClickListener(this);
        presenter = new AddressEditor(this, addressViews, this);

        Bundle params = this.getIntent().getExtras();
        if (params != null) {
            // JSON parsing happens once. Later region picks change the form through fillForm but
            // never reassign this object.
            address = JsonUtil.fromJson(params.getString("address"), MineAddress.class);
            fromFlag = params.getString("from");
        } else {
            address = new MineAddress();
        }
        // Even without extras, a blank MineAddress is loaded, so the form starts empty instead of
        // failing.
        presenter.loadAddress(address);

        // Registered after the form is loaded and removed in onDestroy, so a RegionSelect event
        // only reaches a fully set-up screen.
        IDLApplication.getInstance().getEventCenter()
                .addObserver("RegionSelect", this);
    }

    @Override
    protected String getActivityName() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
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
                presenter.submit();
                break;
            case R.id.region:
                gotoActivity(RegionProvinceActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSaved(String itemId) {
        // The id comes from the address parsed at start-up, not from the itemId passed to this
        // method.
        if ("order".equals(fromFlag)) {
            IDLApplication.getInstance().getEventCenter()
                    .dispatch("RefreshOrderAddress", address.getId());
        } else {
            IDLApplication.getInstance().getEventCenter()
                    .dispatch("RefreshMineAddress");
        }
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onEvent(String event, Object... params) {

        if ("RegionSelect".equals(event)) {
            // A new MineAddress holds just the six region strings; fillForm takes the region from
            // it. params must carry province, city and district code and name pairs in that order.
            MineAddress addr = new MineAddress();
            addr.setProvinceCode((String) params[0]);
            addr.setProvinceName((String) params[1]);
            addr.setCityCode((String) params[2]);
            addr.setCityName((String) params[3]);
            addr.setDistrictCode((String) params[4]);
            addr.setDistrictName((String) params[5]);
            presenter.fillForm(addr);
        }

    }

}
