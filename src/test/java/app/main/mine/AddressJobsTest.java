/*
 * Covers the logged-in user's addresses under Robolectric against a local backend. It sets the
 * default and deletes through a dialog, returns a pick in order mode, and adds an address field by
 * field with the three-page region chain before editing it. It also saves a real-name ID and
 * announces it to the order screen. Each test reads rows through CouponScoreJobsTest.row and
 * checks the backend's store objects directly. Screens a tap starts are built from the intent
 * Robolectric recorded, since nothing launches them by itself.
 */
package app.main.mine;

import static app.main.mine.CouponScoreJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tm.zzt.app.Backend.click;
import static tm.zzt.app.Backend.type;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mitenia.framework.IDLApplication;
import com.mitenia.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Address;
import backend.BackendServer;
import backend.Store;
import tm.zzt.app.Backend;
import tm.zzt.app.R;
import tm.zzt.app.domain.MineAddress;
import tm.zzt.app.main.common.RegionCityActivity;
import tm.zzt.app.main.common.RegionDistrictActivity;
import tm.zzt.app.main.common.RegionProvinceActivity;

/** The address list (M6), adding and editing an address (M7), the region picker (M8), the real-name ID (M9). */
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {

    BackendServer server;

    /**
     * The server's store, kept to assert on its address records after each action.
     */
    Store store;

    /**
     * Logging in before each test makes every screen work on that user's addresses.
     */
    @Before
    public void startServer() throws Exception {
        server = Backend.start();
        store = server.getStore();
        Backend.login("13800000000");
    }

    @After
    public void stopServer() throws Exception {
        Backend.stop(server);
    }

    /**
     * Ticking another row's check box moves the default on the backend and unticks the old one.
     * Deleting first asks with a confirmation dialog, and only confirming removes the record.
     */
    @Test
    public void theListSetsTheDefaultAndDeletesAfterItsDialog() throws Exception {
        MineAddressListActivity list = Robolectric.setupActivity(MineAddressListActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.listView);
        Backend.await(() -> row(rows, R.id.name, "李大宝") != null);
        // 王小兔, record A10001, starts as the default.
        assertTrue(((CheckBox) row(rows, R.id.name, "王小兔").findViewById(R.id.CheckBtn)).isChecked());

        row(rows, R.id.name, "李大宝").findViewById(R.id.CheckBtn).performClick();
        Backend.await(() -> !((CheckBox) row(rows, R.id.name, "王小兔").findViewById(R.id.CheckBtn)).isChecked());
        assertTrue(((CheckBox) row(rows, R.id.name, "李大宝").findViewById(R.id.CheckBtn)).isChecked());
        assertTrue(store.addresses.get("A10002").isDefault);
        assertFalse(store.addresses.get("A10001").isDefault);

        row(rows, R.id.name, "王小兔").findViewById(R.id.deleteBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("你确定删除此地址吗？", ((TextView) dialog.findViewById(R.id.dialogMessage)).getText().toString());
        dialog.findViewById(R.id.confirmBtn).performClick();
        Backend.await(() -> row(rows, R.id.name, "王小兔") == null);
        assertNull(store.addresses.get("A10001"));
    }

    /**
     * The order extra turns a tick into a pick: the list finishes with result code 100 and the
     * picked id instead of changing the default.
     */
    @Test
    public void inOrderModeTheListReturnsThePickedId() throws Exception {
        Intent intent = new Intent().putExtra("order", "order");
        MineAddressListActivity list = Robolectric.buildActivity(MineAddressListActivity.class, intent).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.listView);
        Backend.await(() -> row(rows, R.id.name, "李大宝") != null);
        row(rows, R.id.name, "李大宝").findViewById(R.id.CheckBtn).performClick();
        assertTrue(list.isFinishing());
        assertEquals(100, shadowOf(list).getResultCode());
        assertEquals("A10002", shadowOf(list).getResultIntent().getStringExtra("id"));
    }

    /**
     * Save is refused with one message per missing or invalid field: name, then phone, then
     * region, then address. Then the region is picked through province, city and district pages,
     * and the stored codes and the edit are checked.
     */
    @Test
    public void addsAnAddressAfterEachCheckWithTheRegionChainAndEditsIt() throws Exception {
        MineAddressAddActivity add = Robolectric.setupActivity(MineAddressAddActivity.class);
        click(add, R.id.saveBtn, "请输入收货人姓名");
        type(add, R.id.name, "赵");
        // A one-character name breaks the 2 to 15 character rule.
        click(add, R.id.saveBtn, "收货人姓名为2-15个字符");
        type(add, R.id.name, "赵小兔");
        click(add, R.id.saveBtn, "请输入手机号");
        type(add, R.id.phoneNumber, "1391234");
        // Seven digits are refused as a phone number.
        click(add, R.id.saveBtn, "请输入正确的手机号");
        type(add, R.id.phoneNumber, "13912345678");
        click(add, R.id.saveBtn, "请选择所在地");

        add.findViewById(R.id.region).performClick();
        Activity province = pick(add, RegionProvinceActivity.class, "广东省");
        Activity city = pick(province, RegionCityActivity.class, "深圳市");
        Activity district = pick(city, RegionDistrictActivity.class, "南山区");
        // Picking the district closes the whole chain of pickers, the district page included.
        assertTrue(district.isFinishing() && city.isFinishing() && province.isFinishing());
        assertEquals("广东省 深圳市 南山区", ((TextView) add.findViewById(R.id.regionName)).getText().toString());
        // The next picker shows the tree cached by the first, without asking again.
        store.areas.clear();
        add.findViewById(R.id.region).performClick();
        // 北京市 still appears with the store's areas emptied, so the list comes from what the first
        // picker cached.
        pick(add, RegionProvinceActivity.class, "北京市");

        click(add, R.id.saveBtn, "请输入详细地址");
        // 151 copies of 'x', one over the 150 limit.
        type(add, R.id.address, new String(new char[151]).replace('\0', 'x'));
        click(add, R.id.saveBtn, "详细地址请控制在150字符以内");
        type(add, R.id.address, "科技园路1号");
        add.findViewById(R.id.saveBtn).performClick();
        Backend.await(() -> add.isFinishing());
        // The new address is found by name because its id is assigned by the backend.
        Address added = store.addresses.values().stream().filter(a -> "赵小兔".equals(a.name)).findFirst().get();
        // The region codes come from the last full chain picked; a new address is not the default.
        assertEquals("440000 440300 440305 科技园路1号 false", added.provinceCode + " " + added.cityCode + " "
                + added.districtCode + " " + added.address + " " + added.isDefault);

        MineAddressListActivity list = Robolectric.setupActivity(MineAddressListActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.listView);
        Backend.await(() -> row(rows, R.id.name, "赵小兔") != null);
        // Tapping the row itself opens the editor, which is built from the intent the list
        // started.
        row(rows, R.id.name, "赵小兔").performClick();
        MineAddressModifyActivity modify = Robolectric.buildActivity(MineAddressModifyActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("13912345678", ((EditText) modify.findViewById(R.id.phoneNumber)).getText().toString());
        type(modify, R.id.address, "科技园路2号");
        modify.findViewById(R.id.saveBtn).performClick();
        Backend.await(() -> modify.isFinishing());
        // The check reads the same store object found earlier, which the edit updates.
        assertEquals("科技园路2号", added.address);
    }

    @Test
    public void theRealNameIdGoesToTheReceiversAddressesAndBackToTheOrder() throws Exception {
        MineAddress address = new MineAddress();
        address.setId("A10002");
        address.setName("李大宝");
        Intent intent = new Intent().putExtra("address", JsonUtil.toJson(address)).putExtra("flag", "0")
                .putExtra("title", "新增身份信息").putExtra("from", "order");
        List<Object> refreshed = new ArrayList<Object>();
        // Collects the first parameter of each RefreshOrderAddress event, so the final check shows
        // both how many times it fired and for which address.
        IDLApplication.getInstance().getEventCenter().addObserver("RefreshOrderAddress", (key, params) -> refreshed.add(params[0]));

        MineAddressAddAuthenticationActivity activity = Robolectric.buildActivity(MineAddressAddAuthenticationActivity.class,
                intent).setup().get();
        assertEquals("李大宝", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        // 17 digits: save is refused with a toast, and the page stays open.
        type(activity, R.id.personId, "11010519800101001");
        activity.findViewById(R.id.saveBtn).performClick();
        Backend.settle();
        assertEquals("身份证号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        type(activity, R.id.personId, "110105198001010012");
        activity.findViewById(R.id.saveBtn).performClick();
        Backend.await(() -> activity.isFinishing());
        // Only the address passed in gets the ID; A10001 is left without one.
        assertEquals("110105198001010012", store.addresses.get("A10002").personId);
        assertNull(store.addresses.get("A10001").personId);
        assertEquals("[A10002]", refreshed.toString());
    }

    /** Opens the region page that from started, waits for its list and taps the region of that name. */
    private static Activity pick(Activity from, Class<? extends Activity> page, String name) throws Exception {
        // Checks that the tap started the expected page, then builds that page from the recorded
        // intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(page, intent).setup().get();
        ListView rows = (ListView) activity.findViewById(R.id.listView);
        Backend.await(() -> row(rows, R.id.name, name) != null);
        View row = row(rows, R.id.name, name);
        // The position is taken from the row view, so the click maps to the tapped region.
        rows.performItemClick(row, rows.getPositionForView(row), 0);
        return activity;
    }
}
