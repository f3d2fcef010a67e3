/*
 * Runs the return flows against a local backend, with the first user logged in before each test.
 * The apply screen is reached through an order detail's "申请退货" buttons, and the returns list
 * through the mine page; assertions then check both the screens and what the backend store holds.
 * Requests the test needs without going through a screen come from request(), which writes them
 * straight into the store and counts them against the item. ReturnService.advance then moves them
 * through statuses from the merchant side. The helpers read picker dialogs, photo grid cells and
 * status panels, and MediaStoreProvider answers the screen's camera and gallery lookups.
 */
package tm.zzt.app.main.returngoods;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tm.zzt.app.Backend.click;
import static tm.zzt.app.Backend.text;
import static tm.zzt.app.Backend.type;
import static tm.zzt.app.Backend.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;


import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.main.order.OrderDetailActivity;
import backend.BackendServer;
import backend.Order;
import backend.ReturnRequest;
import backend.ReturnService;
import tm.zzt.app.Backend;
import tm.zzt.app.R;
import tm.zzt.app.domain.Data;
import tm.zzt.app.main.MainActivity;

/** The return jobs R1-R6 from where the app opens them: an order item's "申请退货" and the mine page's returns row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ReturnJobsTest {

    /**
     * Started and logged in before each test; the tests read and change its store directly.
     */
    BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = Backend.start();
        // The login comes before any screen opens, so order and return calls are made as this
        // user.
        Backend.login("13800000000");
    }

    @After
    public void stopServer() throws Exception {
        Backend.stop(server);
    }

    @Test
    public void applyingChecksEachFieldInOrderAndSendsTheRequest() throws Exception {
        // openDetail waits until the order's return buttons show, so the buttons can be clicked
        // right away.
        OrderDetailActivity detail = openDetail("SO150601001");
        ReturnGoodsApplyActivity apply = openApply(detail, 0);
        // Name, spec and number are joined into one string so a failure shows all three.
        assertEquals("贝贝熊格子衬衫 100cm 2", text(apply, R.id.goodsName) + " " + text(apply, R.id.goodsSpec) + " " + text(apply, R.id.goodsNum));
        apply.findViewById(R.id.viewServiceItem).performClick();
        // The service link opens a web screen whose url extra is the after-sales service address
        // from resources.
        assertEquals(apply.getString(R.string.after_sales_service_url), shadowOf(apply).getNextStartedActivity().getStringExtra("url"));
        // Each submit with a field still missing must toast that field's message, so the checks
        // follow the screen's order: quantity, reason, phone, phone format, description, then a
        // picture for a quality reason.
        click(apply, R.id.submitBtn, "请选择退货数量");
        apply.findViewById(R.id.selectQuantity).performClick();
        // The quantities offered run from 1 up to the 2 pieces ordered.
        assertEquals("选择退货数量 [1, 2]", pickable());
        pick("2");
        click(apply, R.id.submitBtn, "请选择原因");
        apply.findViewById(R.id.selectReson).performClick();
        assertEquals("选择退货原因 [商品质量问题, 7天无理由退货]", pickable());
        pick("商品质量问题");
        click(apply, R.id.submitBtn, "请输入联系人手机号码");
        // Ten digits fill the field but fail the format check.
        type(apply, R.id.phoneNumber, "1380000000");
        click(apply, R.id.submitBtn, "请输入正确的手机号码");
        type(apply, R.id.phoneNumber, "13800000000");
        click(apply, R.id.submitBtn, "请输入问题描述");
        type(apply, R.id.description, "尺码偏小");
        // A quality reason needs a picture; switching to the seven-day reason below drops that
        // need, so the submit goes through.
        click(apply, R.id.submitBtn, "请上传商品质量问题图片");
        apply.findViewById(R.id.selectReson).performClick();
        pick("7天无理由退货");
        apply.findViewById(R.id.submitBtn).performClick();
        Backend.await(() -> "提交退货成功".equals(ShadowToast.getTextOfLatestToast()) && apply.isFinishing());
        ReturnRequest request = server.getStore().returns.values().iterator().next();
        // All the sent fields are compared as one string, so a failure shows every value at once.
        assertEquals("OI150601001 2 2 13800000000 尺码偏小 11800", request.orderItemId + " " + request.quantity + " " + request.reason + " "
                + request.phoneNumber + " " + request.reasonDetail + " " + request.totalAmount);
        // The order detail reloads: nothing of the shirts is left to return.
        Backend.await(() -> returnButtons(detail).size() == 1);

        // Goods from abroad, once received, go back for their quality only.
        server.getStore().orders.get("PO150610001").packages.get(2).status = "3";
        // The package status is set to "3" before the order opens. For these goods from abroad,
        // the picker then offers only the quality reason.
        ReturnGoodsApplyActivity overseas = openApply(openDetail("SO150610003"), 0);
        overseas.findViewById(R.id.selectReson).performClick();
        assertEquals("选择退货原因 [商品质量问题]", pickable());
    }

    @Test
    public void photosFromTheCameraOrTheGalleryAreScaledUploadedAndDeletable() throws Exception {
        // Registering the provider under the media authority routes the screen's media calls and
        // queries to MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ReturnGoodsApplyActivity apply = openApply(openDetail("SO150601001"), 1);
        // addPhoto taps the grid's last cell, the add button, and then picks the camera entry in
        // the dialog it opens.
        addPhoto(apply, R.id.gotoPhotoBut);
        Intent camera = shadowOf(apply).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera's output file is the path the screen passed to the provider's call(), so the
        // picture is written there before the result arrives.
        writePicture(new File(MediaStoreProvider.scanned), 1600, 1200);
        shadowOf(apply).receiveResult(camera, Activity.RESULT_OK, null);
        // Scaling and uploading run in the background; settle lets them finish.
        Backend.settle();
        String photo = apply.photoPaths.get(0);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photo, size);
        // A 1600x1200 capture is stored at 800x600, each side halved.
        assertEquals("800x600", size.outWidth + "x" + size.outHeight);
        // The backend keeps the picture and serves it back at the address it answered.
        URL kept = new URL(server.getBaseUrl().replace("router/", apply.photoUploader.getUploadedUrls().get(photo)));
        // The bytes served back equal the scaled local file, so the scaled picture is what was
        // uploaded.
        assertArrayEquals(Files.readAllBytes(new File(photo).toPath()), kept.openStream().readAllBytes());

        File picked = new File(apply.getCacheDir(), "picked.jpg");
        writePicture(picked, 300, 400);
        addPhoto(apply, R.id.gotoImageLibBut);
        Intent gallery = shadowOf(apply).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The provider answers every query with this path, so it must be set before the gallery
        // result arrives; any content URI then works.
        MediaStoreProvider.picked = picked.getPath();
        shadowOf(apply).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Backend.settle();
        // While a photo is on its way the request waits (the backend is held until the click is done).
        apply.findViewById(R.id.selectQuantity).performClick();
        pick("1");
        apply.findViewById(R.id.selectReson).performClick();
        pick("商品质量问题");
        type(apply, R.id.phoneNumber, "13800000000");
        type(apply, R.id.description, "开线");
        // Holding the store's lock holds the backend, so the upload this result starts cannot
        // finish before submit is clicked.
        synchronized (server.getStore()) {
            // Request code 1 with no data is taken as another camera result and adds the last
            // scanned file again. With the camera photo and the gallery photo, the three calls
            // make five.
            apply.onActivityResult(1, Activity.RESULT_OK, null);
            click(apply, R.id.submitBtn, "图片上传尚未完成，请稍后");
        }
        Backend.settle();
        apply.onActivityResult(1, Activity.RESULT_OK, null);
        Backend.settle();
        apply.onActivityResult(1, Activity.RESULT_OK, null);
        Backend.settle();
        // Five uploads, and six cells because the add button stays last.
        assertEquals(5, apply.photoUploader.getUploadedUrls().size());
        assertEquals(6, cells(apply).size());
        cells(apply).get(5).performClick();
        // At five photos the add button refuses with a toast instead of opening the dialog.
        assertEquals("最多可上传五张图片", ShadowToast.getTextOfLatestToast());

        // Each photo's corner deletes it and its upload.
        String second = apply.photoPaths.get(1);
        ViewGroup cell = (ViewGroup) cells(apply).get(1);
        // A photo cell's last child is its delete corner.
        cell.getChildAt(cell.getChildCount() - 1).performClick();
        assertEquals(4, apply.photoPaths.size());
        assertTrue(!apply.photoPaths.contains(second) && !apply.photoUploader.getUploadedUrls().containsKey(second));
        // A snapshot of the remaining upload addresses in map order, compared below with the
        // pictures the backend stored.
        List<String> sent = new ArrayList<String>(apply.photoUploader.getUploadedUrls().values());
        apply.findViewById(R.id.submitBtn).performClick();
        Backend.await(() -> apply.isFinishing());
        assertEquals(sent, server.getStore().returns.values().iterator().next().pictures);
    }

    @Test
    public void myReturnsAreListedNewestFirstAndPagedFromTheMinePage() throws Exception {
        // There are 21 requests, R1 to R21. Only R21 is set to "4", so it shows as waiting for a
        // refund; the others show as cancelled.
        for (int i = 0; i < 21; i++) {
            request("OI150601002", i == 20 ? "4" : "2");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mineRadio).performClick();
        // The mine page builds its rows after loading, so the button is looked up only once it
        // exists.
        Backend.await(() -> main.findViewById(R.id.returnGoodsBtn) != null);
        main.findViewById(R.id.returnGoodsBtn).performClick();
        ReturnGoodsListActivity list = Robolectric.buildActivity(ReturnGoodsListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The first page holds 20 requests; the 21st comes only after the footer is clicked.
        Backend.await(() -> list.dataSource.getGoodsList().size() == 20);
        // The list has header and footer views, so its adapter is wrapped, and its last view is
        // the footer.
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.listView.getAdapter();
        // Newest first: R21 heads the first page.
        assertEquals("[R21, 待退款, ￥39]", row(list, 0).toString());
        adapter.getView(adapter.getCount() - 1, null, list.listView).performClick();
        Backend.await(() -> list.dataSource.getGoodsList().size() == 21);
        // R1, the oldest, is last at index 20 once the second page has loaded.
        assertEquals("[R1, 退货取消, ￥39]", row(list, 20).toString());

        // The header takes position 0, so position 1 is the first request, R21.
        list.listView.performItemClick(null, 1, 1);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ReturnGoodsDetailActivity.class.getName() + " R21", detail.getComponent().getClassName() + " "
                + detail.getStringExtra("returnGoodsId"));
    }

    @Test
    public void theDetailShowsEachStatusAsTheMerchantMovesTheRequestAlong() throws Exception {
        // Status "0" is waiting for audit, which shows the cancel button.
        ReturnRequest request = request("OI150601001", "0");
        ReturnGoodsDetailActivity detail = openReturn(request.id);
        assertEquals("[退货状态：, 待审核, 您的退货申请已提交，请耐心等待审核。, 取消退货]", status(detail).toString());
        assertEquals("1 商品质量问题 13800000000 " + View.GONE, text(detail, R.id.applyNum) + " " + text(detail, R.id.reason) + " "
                + text(detail, R.id.phoneNumber) + " " + detail.findViewById(R.id.expressLayout).getVisibility());
        ViewGroup pictures = (ViewGroup) detail.findViewById(R.id.pictures_container);
        ((ViewGroup) ((ViewGroup) pictures.getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
        Intent photos = shadowOf(detail).getNextStartedActivity();
        // The stored picture paths are resolved against the backend root before they are handed to
        // the photo viewer.
        assertEquals("[" + server.getBaseUrl().replace("router/", "pic/returns/P1.jpg") + "]", photos.getStringArrayListExtra("photos").toString());

        // Status "1" is approval: the panel asks for the goods to be sent back with a waybill
        // number.
        ReturnService.advance(server.getStore(), request.id, "1", null);
        assertTrue(status(openReturn(request.id)).contains("审核已通过，请将商品寄回并填写快递单号。"));
        // The waybill and status "3" are set in the store directly, as if the user had already
        // sent the goods.
        request.waybillNumber = "SF1234567";
        request.status = "3";
        detail = openReturn(request.id);
        assertEquals("[退货状态：, 待收货, 商品已寄出，等待仓库收货。] SF1234567 " + View.VISIBLE, status(detail) + " "
                + text(detail, R.id.returnExpressNo) + " " + detail.findViewById(R.id.modiExpressBtn).getVisibility());
        // At "4" the warehouse has the goods, and the waybill can no longer be changed.
        ReturnService.advance(server.getStore(), request.id, "4", null);
        detail = openReturn(request.id);
        assertEquals("[退货状态：, 待退款, 仓库已收到商品，正在为您办理退款。] " + View.GONE, status(detail) + " "
                + detail.findViewById(R.id.modiExpressBtn).getVisibility());
        // "5" finishes the return; the panel then shows the refund and a coupon.
        ReturnService.advance(server.getStore(), request.id, "5", "CK1");
        assertEquals("[退货状态：, 退货完成, 退款￥59已退回您的账户。, 5元现金抵扣券1张]", status(openReturn(request.id)).toString());

        ReturnRequest refused = request("OI150601001", "0");
        // Refusing with "2" shows the reason passed as the last argument after "取消原因：".
        ReturnService.advance(server.getStore(), refused.id, "2", "商品已超过退货期限");
        assertEquals("[退货状态：, 退货取消, 取消原因：, 商品已超过退货期限]", status(openReturn(refused.id)).toString());
    }

    @Test
    public void aReturnWaitingForAuditIsCancelledUnlessTheMerchantEndedItFirst() throws Exception {
        ReturnRequest request = request("OI150601001", "0");
        ReturnGoodsDetailActivity detail = openReturn(request.id);
        detail.findViewById(R.id.cancelReturnBtn).performClick();
        Backend.await(() -> status(detail).contains("退货取消"));
        Order.Item shirts = server.getStore().orders.get("PO150601001").packages.get(0).items.get(0);
        // Cancelling sets status "2" and gives the piece back: the returned count that request()
        // raised to 1 goes back to 0.
        assertEquals("2 0", request.status + " " + shirts.returned);

        ReturnRequest second = request("OI150601001", "0");
        ReturnGoodsDetailActivity late = openReturn(second.id);
        // The merchant ends the request after the screen loaded, so the screen still offers the
        // cancel button.
        ReturnService.advance(server.getStore(), second.id, "2", "商品已超过退货期限");
        View cancel = late.findViewById(R.id.cancelReturnBtn);
        cancel.performClick();
        // The backend refuses, a toast explains why, and the button is enabled again for another
        // try.
        Backend.await(() -> "退货申请当前不能取消".equals(ShadowToast.getTextOfLatestToast()) && cancel.isEnabled());
    }

    @Test
    public void theWaybillIsGivenAndChangedAndABlankOrMalformedOneIsRefused() throws Exception {
        // Status "1" means approved, so the screen shows the waybill form.
        ReturnRequest request = request("OI150601001", "1");
        ReturnGoodsDetailActivity detail = openReturn(request.id);
        // A blank number and a malformed one are both refused before anything is sent.
        express(detail, "", R.string.expressNoBlankMessage);
        express(detail, "SF-1", R.string.expressIsNotRight);
        type(detail, R.id.expressNoInput, "SF1234567");
        detail.findViewById(R.id.submitExpressBtn).performClick();
        Backend.await(() -> status(detail).contains("待收货"));
        // Giving a waybill moves the request to status "3".
        assertEquals("SF1234567 3", text(detail, R.id.returnExpressNo) + " " + request.status);

        detail.findViewById(R.id.modiExpressBtn).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("修改快递单号 SF1234567", ((TextView) prompt.findViewById(R.id.dialogTitle)).getText() + " "
                + ((TextView) prompt.findViewById(R.id.inputText)).getText());
        // The screen shows the same toast once in three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (String wrong : new String[] { " ", "SF-1" }) {
            ((TextView) prompt.findViewById(R.id.inputText)).setText(wrong);
            prompt.findViewById(R.id.confirmBtn).performClick();
            // A number that is blank after trimming gets the blank message; anything else
            // malformed gets the format message, so " " counts as blank.
            assertEquals(detail.getString(wrong.trim().isEmpty() ? R.string.expressNoBlankMessage : R.string.expressIsNotRight),
                    ShadowToast.getTextOfLatestToast());
        }
        ((TextView) prompt.findViewById(R.id.inputText)).setText("YT7654321");
        prompt.findViewById(R.id.confirmBtn).performClick();
        Backend.await(() -> "YT7654321".equals(text(detail, R.id.returnExpressNo)));
        // Changing the number keeps the status at "3" and only replaces the waybill.
        assertEquals("YT7654321 3", request.waybillNumber + " " + request.status);
    }

    /** A request of the first user for one piece of the item, made as the apply screen would, then set to the status. */
    private ReturnRequest request(String itemId, String status) {
        // itemId must name an item of order PO150601001; when several match, the last one in
        // package order is kept.
        Order.Item item = null;
        for (Order.Package pack : server.getStore().orders.get("PO150601001").packages) {
            for (Order.Item each : pack.items) {
                item = each.id.equals(itemId) ? each : item;
            }
        }
        ReturnRequest request = new ReturnRequest();
        // Ids run R1, R2 and on from the store's current size, so the nth request made in a test
        // gets Rn.
        request.id = "R" + (server.getStore().returns.size() + 1);
        request.userId = "U10001";
        request.orderItemId = itemId;
        request.createTime = "2015-06-05 10:00:00";
        request.quantity = 1;
        request.reason = "1";
        request.reasonDetail = "开线";
        request.phoneNumber = "13800000000";
        request.pictures.add("pic/returns/P1.jpg");
        // One piece at the item's unit price.
        request.totalAmount = item.unitAmount;
        request.status = status;
        // A request created at status "2" is already cancelled and takes nothing from the item;
        // any other status counts one piece as returned.
        item.returned += "2".equals(status) ? 0 : 1;
        server.getStore().returns.put(request.id, request);
        return request;
    }

    private static ReturnGoodsDetailActivity openReturn(String id) throws Exception {
        ReturnGoodsDetailActivity detail = Robolectric.buildActivity(ReturnGoodsDetailActivity.class,
                new Intent().putExtra("returnGoodsId", id)).setup().get();
        // Waits for both the loaded request and a filled status panel, since the panel is drawn
        // after the data arrives.
        Backend.await(() -> detail.returnGoods != null && !status(detail).isEmpty());
        return detail;
    }

    /** What the detail's status panel shows. */
    private static List<String> status(ReturnGoodsDetailActivity detail) {
        return Backend.texts(detail.findViewById(R.id.statusContainer));
    }

    private static void express(ReturnGoodsDetailActivity detail, String number, int toast) {
        type(detail, R.id.expressNoInput, number);
        detail.findViewById(R.id.submitExpressBtn).performClick();
        assertEquals(detail.getString(toast), ShadowToast.getTextOfLatestToast());
    }

    /** The number, status and amount of the list's row. */
    private static List<String> row(ReturnGoodsListActivity list, int position) {
        // A new row view for the position, built with no recycled view, so it reflects the
        // adapter's current data.
        View row = list.adapter.getView(position, null, list.listView);
        return Arrays.asList(((TextView) row.findViewById(R.id.returnGoodsNo)).getText().toString(),
                ((TextView) row.findViewById(R.id.returnStatus)).getText().toString(),
                ((TextView) row.findViewById(R.id.returnAmount)).getText().toString());
    }

    private OrderDetailActivity openDetail(String soCode) throws Exception {
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderId", soCode).putExtra("type", "soCode")).setup().get();
        // The return buttons appear only after the order has loaded from the backend.
        Backend.await(() -> !returnButtons(detail).isEmpty());
        return detail;
    }

    /** The apply screen as the order item's "申请退货" opens it. */
    private static ReturnGoodsApplyActivity openApply(OrderDetailActivity detail, int item) {
        returnButtons(detail).get(item).performClick();
        // The click only records the started intent, so the apply screen is built from that
        // intent.
        Intent next = shadowOf(detail).getNextStartedActivity();
        return Robolectric.buildActivity(ReturnGoodsApplyActivity.class, next).setup().get();
    }

    /** The shown "申请退货" buttons of the screen's order items. */
    private static List<View> returnButtons(Activity activity) {
        // Collects every view with the applyReturn id under the window, one per order item that
        // shows the button.
        return views(activity.getWindow().getDecorView(), R.id.applyReturn);
    }

    /** The photo grid's cells, the add button last. */
    private static List<View> cells(ReturnGoodsApplyActivity apply) {
        List<View> cells = new ArrayList<View>();
        // Each child of photoContainer is a row of cell wrappers; the cell itself is each
        // wrapper's first child.
        for (int row = 0; row < apply.photoContainer.getChildCount(); row++) {
            ViewGroup cellsOfRow = (ViewGroup) apply.photoContainer.getChildAt(row);
            for (int i = 0; i < cellsOfRow.getChildCount(); i++) {
                cells.add(((ViewGroup) cellsOfRow.getChildAt(i)).getChildAt(0));
            }
        }
        return cells;
    }

    private static void addPhoto(ReturnGoodsApplyActivity apply, int source) {
        List<View> cells = cells(apply);
        // The grid's last cell is always the add button, which opens the camera or gallery dialog.
        cells.get(cells.size() - 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(source).performClick();
    }

    private static void writePicture(File file, int width, int height) throws Exception {
        try (OutputStream out = new FileOutputStream(file)) {
            // A blank bitmap of the given size, saved as a JPEG at quality 90, gives a real file
            // whose bounds can be decoded.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The device's media store: it scans the camera's output file as the platform hands it over, and finds a picked image's file. */
    public static class MediaStoreProvider extends ContentProvider {

        /** The file of the last scan, and the one the gallery hands back. */
        static String scanned;

        static String picked;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Records the path the screen passed as the camera's output file, and answers with a
            // content URI under EXTRA_STREAM.
            scanned = arg;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every query, whatever its URI, gets one row whose DATA column is the picked path.
            MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
            cursor.addRow(new Object[] { picked });
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** The open picker's title and its entries. */
    private static String pickable() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.listView);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The picker's entries are Data items; their names are what the dialog lists.
            names.add(((Data) list.getAdapter().getItem(i)).getName());
        }
        return ((TextView) dialog.findViewById(R.id.dialogTitle)).getText() + " " + names;
    }

    private static void pick(String name) {
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((Data) list.getAdapter().getItem(i)).getName().equals(name)) {
                // Clicks each entry with a matching name, so a unique name gives exactly one
                // click.
                list.performItemClick(null, i, i);
            }
        }
    }
}
