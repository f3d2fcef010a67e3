/*
 * Screen for applying to return one ordered item. It reads an OrderItem from the JSON string in
 * the "itemInfo" extra and shows the goods. The user picks a quantity and a reason in selector
 * dialogs and adds photos, which ImageUploader uploads. The form is then checked and sent to
 * ReturnGoodsService as a ReturnGoodsPostReq. Photo state lives in photoPaths (local files), the
 * uploader's map of uploaded URLs keyed by local path, and uploadProgressViews; EventCenter events
 * "ReturnGoodsPictures" and "DeleteProgressBar" drive grid updates. preOnCreate registers the
 * observers and measures cell sizes before postOnCreate builds the views, and onDestroy undoes
 * both.
 */
package tm.zzt.app.main.returngoods;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.mitenia.framework.IDLActivity;
import com.mitenia.framework.IDLApplication;
import com.mitenia.framework.EventCenter.EventObserver;
import com.mitenia.image.BitmapHelper;
import com.mitenia.image.ImageLoadTask;
import com.mitenia.util.DensityUtils;
import com.mitenia.util.JsonUtil;
import com.mitenia.util.LoadingDialogs;
import com.mitenia.util.LogUtil;
import com.mitenia.util.Money;
import com.mitenia.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tm.zzt.app.R;
import app.request.ReturnGoodsService;
import tm.zzt.app.domain.Data;
import tm.zzt.app.domain.Goods;
import tm.zzt.app.domain.OrderItem;
import tm.zzt.app.domain.ReturnGoodsPostReq;
import app.enums.RefundReason;
import tm.zzt.app.main.common.WebviewActivity;
import tm.zzt.app.main.common.selector.DataSelectorDialog;
import tm.zzt.app.main.returngoods.upload.ImageUploader;

/**
 * The activity is its own click listener, dispatching by view id in onClick, and its own
 * EventCenter observer, receiving picture events in onEvent.
 */
public class ReturnGoodsApplyActivity extends IDLActivity implements View.OnClickListener, EventObserver {

    /**
     * local paths of the photos picked for this return.
     */
    List<String> photoPaths;
    int photoCount;

    /**
     * to manage uploading pictures.
     */
    ImageUploader photoUploader;

    /**
     * 照片格子间隔
     */
    int photoGap;
    /**
     * 照片格子边距
     */
    int photoMargin;
    /**
     * 照片单个格子宽度
     */
    int photoWidth;
    /**
     * Computed with the same formula as photoWidth, so every photo cell is square.
     */
    int photoHeight;

    /**
     * Passed as the size argument to BitmapHelper.loadLocalBitmap when each photo thumbnail in the
     * grid is decoded.
     */
    static final int MAX_IMAGE_SIZE = 800;

    /**
     * progress views of the photos still uploading, keyed by their file path.
     */
    Map<String, Object> uploadProgressViews;

    private OrderItem orderItem;
    /**
     * Code of the chosen RefundReason, not its label. validateAndSubmit requires it to be
     * non-empty and compares it with the QUALITY code, and submitRequest sends it as the reason.
     */
    String selectedReason;

    /**
     * 退货商品子项选择视图。数量
     */
    TextView returnQuantityView;
    /**
     * 退货商品子项选择视图。原因
     */
    TextView returnReasonView;

    private ImageView goodsThumbView;
    private TextView goodsNameView;
    private TextView goodsSpecView;
    private TextView goodsNumView;
    private TextView sellingPriceView;
    private TextView marketPriceView;
    private TextView returnAlertView;
    private EditText phoneNumberInput;
    private EditText descriptionInput;
    private View overseasIconView;
    ViewGroup photoContainer;
    int sortIndex = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.return_goods_apply;
    }

    @Override
    protected void preOnCreate() {
        // Registered before the views exist so picture events reach onEvent; the same two names
        // are removed in onDestroy, and the pair must stay in step.
        IDLApplication.getInstance().getEventCenter()
                .addObserver("ReturnGoodsPictures", this);
        IDLApplication.getInstance().getEventCenter()
                .addObserver("DeleteProgressBar", this);
        // 界面资源的测量和计算
        DisplayMetrics dm = DensityUtils.getDisplayMetrics(this);
        int screenWidth = dm.widthPixels;
        this.photoGap = DensityUtils.dp2px(this, 10.0F);
        this.photoMargin = DensityUtils.dp2px(this, 10.0F);
        // Three cells share the screen width minus 60dp. Example: 1080px wide at density 3 gives
        // 60dp of about 180px, so each cell is about (1080 - 180) / 3 = 300px.
        this.photoWidth = (screenWidth - DensityUtils.dp2px(this, 60.0F)) / 3;
        this.photoHeight = (screenWidth - DensityUtils.dp2px(this, 60.0F)) / 3;
    }

    @Override
    protected void postOnCreate() {
        findViewById(R.id.backBtn).setOnClickListener(this);
        goodsThumbView = (ImageView) findViewById(R.id.thumbUrl);
        goodsNameView = (TextView) findViewById(R.id.goodsName);
        goodsSpecView = (TextView) findViewById(R.id.goodsSpec);
        goodsNumView = (TextView) findViewById(R.id.goodsNum);
        sellingPriceView = (TextView) findViewById(R.id.goodsSellingPrice);
        marketPriceView = (TextView) findViewById(R.id.goodsMarketPrice);
        returnQuantityView = (TextView) findViewById(R.id.returnQuantity);
        returnReasonView = (TextView) findViewById(R.id.returnReson);
        phoneNumberInput = (EditText) findViewById(R.id.phoneNumber);
        descriptionInput = (EditText) findViewById(R.id.description);
        overseasIconView = findViewById(R.id.overseas_cart_icon);
        returnAlertView = (TextView) findViewById(R.id.returnAlert);
        // LinkMovementMethod is what lets the ClickableSpan inside the warning text receive taps;
        // without it the link phrase is only coloured.
        returnAlertView.setClickable(true);
        returnAlertView.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString clickSpan = buildReturnWarning();
        returnAlertView.setText(clickSpan);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // orderItem is assigned only inside this null check, but bindGoodsInfo and both
            // pickers read it later.
            this.orderItem = JsonUtil.fromJson(bundle.getString("itemInfo"), OrderItem.class);
            if(this.orderItem.getGoods().getOverseasAvailable()) {
                overseasIconView.setVisibility(View.VISIBLE);
            } else {
                overseasIconView.setVisibility(View.GONE);
            }
            //------------切换退货商品列表视图和 没有可退商品提示视图 begin
            if(this.orderItem.getReturnableNum().intValue()==0) {
                findViewById(R.id.retrunGoodsDetail).setVisibility(View.GONE);//子项区域
                findViewById(R.id.submitBtn).setVisibility(View.GONE);
                findViewById(R.id.noGoods).setVisibility(View.VISIBLE);
                findViewById(R.id.returnGoodsLine).setVisibility(View.GONE);
            } else {
                findViewById(R.id.retrunGoodsDetail).setVisibility(View.VISIBLE);//子项区域
                findViewById(R.id.submitBtn).setVisibility(View.VISIBLE);
                findViewById(R.id.submitBtn).setOnClickListener(this);
                findViewById(R.id.noGoods).setVisibility(View.GONE);
                findViewById(R.id.returnGoodsLine).setVisibility(View.VISIBLE);
            }
            //------------切换退货商品列表视图和 没有可退商品提示视图 end
            this.goodsNumView.setText(String.valueOf(orderItem.getReturnableNum()));
        }
        // Must exist before refreshPhotoGrid below and before onEvent starts adding picked paths.
        this.photoPaths = new ArrayList<String>();
        photoContainer = (ViewGroup) findViewById(R.id.returnPhotos);
        // The uploader gets this activity; its uploaded-URL map is later compared with photoPaths
        // to decide whether all uploads have finished.
        this.photoUploader = new ImageUploader(this);
        findViewById(R.id.selectQuantity).setOnClickListener(this);
        findViewById(R.id.selectReson).setOnClickListener(this);
        findViewById(R.id.viewServiceItem).setOnClickListener(this);
        bindGoodsInfo();
        // With no photos yet, this first build shows a single cell holding the add-photo button.
        refreshPhotoGrid();
    }

    /**
     * refresh all photo grids by their count .<br/>
     * 刷新照片格子,根据当前已经有的图片的张数重新计算出表示图片的格子总数
     */
    void refreshPhotoGrid() {
        // Rebuilt on every refresh; only photos that have no uploaded URL yet get a spinner entry
        // here.
        uploadProgressViews = new HashMap<String, Object>();
        // reCalculate the total count of grids
        int totalGridsInt = this.photoPaths.size() + 1; // 现有的图片张数 +
        // 代表添加图片的入口按钮的格子
        int colInt = 3; // 表示一行需要显示的个数
        // Ceiling division over three columns: 4 photos make 5 cells, (5 + 2) / 3 = 2 rows; 2
        // photos make 3 cells, (3 + 2) / 3 = 1 row.
        int rowInt = (totalGridsInt + colInt - 1) / colInt; // 表示一共需要显示的行数

        // clear all grids and rows
        photoContainer.removeAllViews();

        for (int i = 0; i < rowInt; i++) { // 行数
            LinearLayout row = new LinearLayout(this); // 新建一个行控件
            LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The first row sits flush at the top; each later row is pushed down by photoGap.
            int topMargin = i == 0 ? 0 : photoGap; // 设置行内控件间的上边距
            rowLayoutParams.setMargins(0, topMargin, 0, 0);
            row.setOrientation(LinearLayout.HORIZONTAL); // 设置线性方向为水平
            row.setGravity(Gravity.CENTER_VERTICAL); // 设置控件居中
            row.setLayoutParams(rowLayoutParams);
            // i * 3 + j is the cell's overall index, and 3 must equal colInt. The second condition
            // ends the last row early: with 5 cells, row 1 only builds j = 0 and 1 (indices 3 and
            // 4).
            for (int j = 0; j < colInt && i * 3 + j <= totalGridsInt - 1; j++) {
                // 图片或添加按钮容器
                LinearLayout box = new LinearLayout(this);// 一个图片格子
                LinearLayout.LayoutParams boxLayoutParams = new LinearLayout.LayoutParams(
                        photoWidth, photoHeight);// 个格子宽高

                // Columns 0 and 1 get a right margin of photoMargin, so the third column ends
                // flush with the row.
                if (j < 2) {
                    boxLayoutParams.setMargins(0, 0, photoMargin, 0);// 格子左上右下
                } else {
                    boxLayoutParams.setMargins(0, 0, 0, 0); // 最后一列无右边距
                }

                box.setLayoutParams(boxLayoutParams);
                box.setBackgroundResource(R.drawable.box_bg); // 背景
                box.setPadding(1, 1, 1, 1);

                // The last index, totalGridsInt - 1, always holds the add button. So indices 0 to
                // photoPaths.size() - 1 map straight onto photoPaths.
                if (i * 3 + j == totalGridsInt - 1) {
                    // 最后一个格子，放添加图片按钮
                    ImageView imageBtn = new ImageView(this);
                    imageBtn.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));
                    imageBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    imageBtn.setBackgroundResource(R.color.add_photo_bg);
                    imageBtn.setImageResource(R.drawable.photo);

                    // The add button's listener is built with this activity.
                    imageBtn.setOnClickListener(new AddPhotoClickListener(this));
                    box.addView(imageBtn);
                } else {
                    // 非添加按钮格子，放显示照片的控件,作为我们相册图片的父控件
                    RelativeLayout relativeLayout = new RelativeLayout(this);
                    relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));
                    // 照片显示控件
                    LayoutParams layoutParams = new LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT); // 居中
                    // 根据坐标位置，从路径列表中获得显示图片的路径，通过这个路径，去显示这个图片
                    final ImageView imageView = new ImageView(this);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Each refresh decodes every photo again from its local path, bounded by
                    // MAX_IMAGE_SIZE.
                    imageView.setImageBitmap(BitmapHelper.loadLocalBitmap(this.photoPaths.get(i * 3 + j), MAX_IMAGE_SIZE));
                    relativeLayout.addView(imageView);

                    // swallow this if the photo has been upload .
                    if (this.photoUploader.getUploadedUrls().get(this.photoPaths.get(i * 3 + j)) == null) {
                        // 相册中图片上的菊花提示等待
                        LayoutParams loadingLP = new LayoutParams(35, 35);
                        loadingLP.addRule(RelativeLayout.CENTER_IN_PARENT); // 居中
                        final ImageView loadingImageView = new ImageView(this);
                        loadingImageView.setLayoutParams(loadingLP);
                        loadingImageView.setBackgroundResource(R.drawable.load_animation);
                        AnimationDrawable loadProgress = (AnimationDrawable) loadingImageView.getBackground();
                        loadProgress.start();
                        relativeLayout.addView(loadingImageView);
                        this.uploadProgressViews.put(this.photoPaths.get(i * 3 + j), loadingImageView);
                    }

                    // 相册中照片右上方的‘删除’控件
                    LayoutParams deleteLayoutParams = new LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    ImageView deleteImg = new ImageView(this);
                    deleteLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    deleteImg.setLayoutParams(deleteLayoutParams);
                    deleteImg.setImageResource(R.drawable.delete);
                    // The delete listener receives the cell index, which at build time equals the
                    // photo's position in photoPaths.
                    deleteImg.setOnClickListener(new DeletePhotoClickListener(this, i * 3 + j));
                    relativeLayout.addView(deleteImg);
                    box.addView(relativeLayout);
                }
                // 将格子加进行控件中
                row.addView(box);
            }
            // 将行加进格子的Layout布局中（竖直的线性布局）
            photoContainer.addView(row);
        }
        // Asks for a new layout pass after all rows were removed and rebuilt.
        photoContainer.requestLayout();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.debug("requestCode=" + requestCode + ",resultCode="
                + resultCode);
        // Only request codes 1 to 3 are passed to the uploader; any other result is logged and
        // dropped.
        if (requestCode >= 1 && requestCode <= 3) {
            this.photoUploader.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IDLApplication.getInstance().getEventCenter()
                .removeObserver("ReturnGoodsPictures", this);
        IDLApplication.getInstance().getEventCenter()
                .removeObserver("DeleteProgressBar", this);
        // The uploader is released and the field nulled once the activity is destroyed; the null
        // check covers a destroy before postOnCreate created it.
        if (this.photoUploader != null) {
            this.photoUploader.release();
            this.photoUploader = null;
        }
    }

    @Override
    protected String getActivityName() {
        return "退货申请";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.submitBtn:
                validateAndSubmit();
                break;
            case R.id.viewServiceItem:
                openAfterSalesService();
                break;
            case R.id.selectQuantity:
                showQuantityPicker();
                break;
            case R.id.selectReson:
                showReasonPicker();
                break;
            default:
                break;
        }
    }

    void openAfterSalesService() {
        // The web view gets a title, the after-sales URL from string resources and an empty body.
        Bundle bundle = new Bundle();
        bundle.putString("title", "售后服务");
        bundle.putString("url", getString(R.string.after_sales_service_url));
        bundle.putString("body", "");
        gotoActivity(WebviewActivity.class, bundle);
    }

    void bindGoodsInfo() {
        final Goods goods = orderItem.getGoods();
        String thumbUrl = goods.getThumbnailUrl();
        if (!StringUtils.isEmpty(thumbUrl)) {
            // The thumbnail is fetched only when a URL is present, leaving the image view
            // untouched otherwise.
            new ImageLoadTask(thumbUrl, goodsThumbView, null).execute(thumbUrl);
        }
        goodsNameView.setText(goods.getTitle());
        goodsSpecView.setText(goods.getDefaultSpec().getName());
        sellingPriceView.setText(new Money(goods.getDefaultSpec()
                .getSellingPrice()).yuanWithSymbol());
        marketPriceView.setText(new Money(goods.getDefaultSpec()
                .getMarketPrice()).yuanWithSymbol());
        // Strike-through is added to the paint's existing flags.
        marketPriceView.getPaint().setFlags(marketPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Checks run in a fixed order, and the first failing one shows a toast and stops: quantity,
     * reason, phone, phone format, description, then photos.
     */
    private void validateAndSubmit() {
        String quantityStr = returnQuantityView.getText().toString();
        String phoneNumber = phoneNumberInput.getText().toString();
        String description = descriptionInput.getText().toString();
        if(StringUtils.isEmpty(quantityStr)) {
            showToastText("请选择退货数量");
            return;
        }
        if (StringUtils.isEmpty(selectedReason)) {
            showToastText("请选择原因");
            return;
        }
        if (StringUtils.isEmpty(phoneNumber)) {
            showToastText("请输入联系人手机号码");
            return;
        }
        // The phone must be exactly 11 digits starting with 1. For example, "10000000000" passes,
        // while a 10-digit or '2'-prefixed number fails.
        if (!phoneNumber.matches("^1\\d{10}$")) {
            showToastText("请输入正确的手机号码");
            return;
        }
        if (StringUtils.isEmpty(description)) {
            showToastText("请输入问题描述");
            return;
        }

        // Quality complaints need at least one photo. Every reason also requires that each picked
        // photo has an uploaded URL: with 3 photos and 2 uploaded, the user is told to wait.
        if (selectedReason.equals(RefundReason.QUALITY.getCode())) {
            if (photoPaths.size() > 0) {
                if (photoPaths.size() == this.photoUploader.getUploadedUrls().keySet()
                        .size()) {
                    // The loading dialog is passed through submitRequest into SubmitApplyCallback
                    // along with the activity.
                    Dialog dialog = LoadingDialogs.showDefaultLoading(this, false);
                    submitRequest(dialog);
                } else {// tell user to wait ...
                    showToastText("图片上传尚未完成，请稍后");
                }
            } else {
                showToastText("请上传商品质量问题图片");
            }
        } else { // 非质量问题
            // For other reasons photos are optional: with none picked, 0 equals 0 and the request
            // goes ahead.
            if (photoPaths.size() == this.photoUploader.getUploadedUrls().keySet()
                    .size()) {
                Dialog dialog = LoadingDialogs.showDefaultLoading(this, false);
                submitRequest(dialog);
            } else {// tell user to wait ...
                showToastText("图片上传尚未完成，请稍后");
            }
        }
    }

    void submitRequest(Dialog dialog) {
        // all proper to submit
        ReturnGoodsPostReq request = new ReturnGoodsPostReq();
        request.setOrderItemId(orderItem.getId());
        // Quantity is parsed from the text of returnQuantityView, which validateAndSubmit only
        // checked for being non-empty.
        request.setQuantity(Integer.valueOf((returnQuantityView.getText().toString())));
        request.setReason(selectedReason);
        request.setPhoneNumber(phoneNumberInput.getText().toString());
        request.setReasonDetail(descriptionInput.getText().toString());
        // Picture URLs are attached only when at least one upload finished; otherwise the request
        // carries no picture list.
        if (this.photoUploader.getUploadedUrls().size() > 0) {
            List<String> picUrlPaths = new ArrayList<String>();
            picUrlPaths.addAll(this.photoUploader.getUploadedUrls().values());
            request.setPictures(picUrlPaths);
        }
        ReturnGoodsService.getInstance().createReturnGoods(request,
                new SubmitApplyCallback(this, this, dialog));
    }

    void showQuantityPicker() {
        // The returnable count is unboxed here; with zero there is nothing to choose, so no dialog
        // opens.
        final int maxQuantity = orderItem.getReturnableNum();
        if(maxQuantity == 0) return;// 可退数为0不谈

        final List<Data> source = new ArrayList<Data>();
        // Builds one entry per allowed quantity with id and name equal: a returnable count of 3
        // gives "1", "2", "3".
        for (int i = 1; i < maxQuantity + 1; i++) {
            Data dataTmp = new Data();
            dataTmp.setId("" + i);
            dataTmp.setName("" + i);
            source.add(dataTmp);
        }
        DataSelectorDialog dataSelectorDialog = new DataSelectorDialog(this);
        dataSelectorDialog.setTitle("选择退货数量");
        dataSelectorDialog.setItems(source);
        dataSelectorDialog.setCancelText("取消");
        dataSelectorDialog.setListener(new SelectNameCallback(this));
        dataSelectorDialog.show();

    }

    void showReasonPicker() {
        final List<Data> source = new ArrayList<Data>();
        // One entry per RefundReason in declaration order, with the code as id (later stored as
        // selectedReason) and the label as display name.
        for (RefundReason reason : RefundReason.values()) {
            Data dataTmp = new Data();
            dataTmp.setId(reason.getCode());
            dataTmp.setName(reason.getLabel());
            source.add(dataTmp);
        }
        // Overseas goods lose the second reason in the list; the size check keeps remove(1) from
        // failing when fewer than two reasons exist.
        if(orderItem.getGoods().getOverseasAvailable() && source.size() >= 2) {
            source.remove(1);
        }

        DataSelectorDialog dataSelectorDialog = new DataSelectorDialog(this);
        dataSelectorDialog.setTitle("选择退货原因");
        dataSelectorDialog.setItems(source);
        dataSelectorDialog.setCancelText("取消");
        dataSelectorDialog.setListener(new SelectItemCallback(this));
        dataSelectorDialog.show();

    }

    @Override
    public void onEvent(String eventName, final Object... args) {
        if ("ReturnGoodsPictures".equals(eventName)) {
            // The path is added on the calling thread before the grid update is posted to the UI
            // thread, so the update already sees the new path in photoPaths.
            this.photoPaths.add(args[0].toString());
            runOnUiThread(new UpdatePhotoRunnable(this, args));
        }
        if ("DeleteProgressBar".equals(eventName)) {
            // Handling of the finished-upload event is also moved to the UI thread, since it
            // touches views.
            runOnUiThread(new RemovePhotoViewRunnable(this, args));
        }
    }

    private SpannableString buildReturnWarning(){
        String warn = "请注意，退货后，本订单将不能享受优惠券活动，且本优惠券将作废，查看退货政策";
        String specStr = "查看退货政策";
        // The span range covers the link phrase, located by indexOf; since the phrase ends the
        // text, end equals the text's length.
        int start =warn.indexOf(specStr);
        int end = start+specStr.length();
        SpannableString msp = new SpannableString(warn);
        AgreementClickableSpan span = new AgreementClickableSpan(this);
        // The clickable span and the red colour span share the same range;
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside both.
        msp.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return msp;
    }
}
