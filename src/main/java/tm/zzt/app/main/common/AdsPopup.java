/*
 * Shows a popup the size of the visible window with a transparent background and one advertisement
 * image, two-thirds of the screen wide. The first show call inflates the layout, binds the views
 * and builds the PopupWindow; later calls reuse it and only reload the banner image. bindViews
 * uses MarketingHelper to decide whether a marketing image or the banner image is shown. Every tap
 * goes through onClick, which passes a banner tap to the listener or a marketing tap to
 * MarketingHelper, then dismisses. release drops the window and listener, so the next show builds
 * a new window.
 */
package tm.zzt.app.main.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.mitenia.image.ImageLoadTask;
import com.mitenia.util.DensityUtils;
import com.lorvirex.MWImageView;
import com.lorvirex.MarketingHelper;

import tm.zzt.app.R;
import tm.zzt.app.domain.Banner;

public class AdsPopup implements View.OnClickListener{
	/**
	 * The screen width is divided by this value, so the ad takes two-thirds of the screen width.
	 */
	private static final double AD_SIZE_RATE = 1.5;
	
	private ImageView adsImageView;
	
	/**
	 * 营销广告图片
	 */
	private MWImageView mwImageView;

	

	/**
	 * 广告图片的宽/高
	 */
	private int adWidth, adHeight;

	private View topView, bottomView;
	private View closeButton;
	private PopupWindow popupWindow;

	private Context context;
	
	/**
	 * Receives the banner when the banner image is tapped; after release it is null and banner
	 * taps only dismiss.
	 */
	private BannerClickListener listener;
	
	public AdsPopup(BannerClickListener listener) {
		this.listener = listener;
	}
	
	public void show(Activity activity, Banner banner) {
		// The context must be stored before bindViews runs, because bindViews and onClick pass it
		// to MarketingHelper.
		this.context = activity;
		View parent = activity.getWindow().getDecorView().findViewById(android.R.id.content);
		if (popupWindow == null) {
			// Sizes are computed only on the first build; for example, a 1080 px wide screen gives
			// adWidth 720 and adHeight 720*192/126 = 1097 after integer division.
			adWidth = (int) (DensityUtils.getDisplayMetrics(activity).widthPixels / AD_SIZE_RATE);
			adHeight = adWidth * 192 / 126;
			
			Rect rect = new Rect();
			// The visible frame leaves out the area covered by system bars, so the popup fills
			// only what the app can show.
			activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
			int screenWidth = rect.width();
			int screenHeight = rect.height();
			
			View view = LayoutInflater.from(activity).inflate(R.layout.ads_popup_layout, null);
			bindViews(view, banner);
			popupWindow = new PopupWindow(view, screenWidth, screenHeight);
			popupWindow.setFocusable(true);
			
			// A non-null background, even a fully transparent one, lets the focusable PopupWindow
			// close on back presses and outside touches.
			ColorDrawable dw = new ColorDrawable(0x00000000);  
			popupWindow.setBackgroundDrawable(dw);  
		}else {
			// On reuse the marketing check is not run again; only the banner image and its tag are
			// refreshed.
			loadAdImage(banner);
		}
		
		// With the content view as anchor, Gravity.BOTTOM and zero offsets place the full-size
		// window against the bottom edge.
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}
	
	public void dismiss() {
		if (popupWindow != null&&popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
	
	/**
	 * This only drops the references; a window that is showing is not dismissed here.
	 */
	public void release(){
		popupWindow=null;
		listener=null;
	}
	
	@SuppressLint("NewApi")
	private void bindViews(View view, Banner banner) {
		topView = view.findViewById(R.id.topView);
		bottomView = view.findViewById(R.id.bottomView);
		mwImageView=(MWImageView) view.findViewById(R.id.mw_img);
		adsImageView = (ImageView) view.findViewById(R.id.adsImageView);
		closeButton = view.findViewById(R.id.closeBtn);

		/* 调整广告图片的宽高
		 * 广告图片的高/宽为192/126
		 */
		ViewGroup.LayoutParams lp = adsImageView.getLayoutParams();
		lp.width = adWidth;
		lp.height = adHeight;
		adsImageView.setLayoutParams(lp);
		// The marketing image gets the same size, so either image fills the same slot.
		ViewGroup.LayoutParams lp2=mwImageView.getLayoutParams();
		lp2.width=adWidth;
		lp2.height=adHeight;
		mwImageView.setLayoutParams(lp2);
		
		//检测众广
		if(MarketingHelper.currentMarketing(context).isActive("L2THU7R3")){
			// INVISIBLE keeps the banner image's layout space while the marketing image loads from
			// the URL MarketingHelper gives for the same key; no banner is loaded in this branch.
			adsImageView.setVisibility(View.INVISIBLE);
			mwImageView.setVisibility(View.VISIBLE);
			String image_url=MarketingHelper.currentMarketing(context).getImageURL("L2THU7R3");
			ImageLoadTask task =new ImageLoadTask(image_url, mwImageView, null);
			task.execute(image_url);
			mwImageView.setOnClickListener(this);
		}else{
			adsImageView.setVisibility(View.VISIBLE);
			mwImageView.setVisibility(View.GONE);
			loadAdImage(banner);
		}
		
		
		// The areas above and below the image close the popup when tapped.
		topView.setOnClickListener(this);
		bottomView.setOnClickListener(this);
		adsImageView.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	private void loadAdImage(Banner banner) {
		// A null banner leaves the image and tag unchanged, so a later tap uses the earlier
		// banner, or none.
		if (banner != null) {
			// The tag carries the banner to onClick, which reads it back there.
			adsImageView.setTag(banner);
			final String url=banner.getImageUrl();
			new ImageLoadTask(url, adsImageView, null).execute(url);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.topView:
		case R.id.bottomView:
			dismiss();
			break;
		case R.id.adsImageView:
			// The tag is null if no banner was ever loaded, and then the listener is not called.
			Banner banner=(Banner) adsImageView.getTag();
			if(listener!=null&&banner!=null){
				listener.onBannerClick(banner);
			}
			dismiss();
			break;
		case R.id.mw_img:
			MarketingHelper.currentMarketing(context).click(context, "L2THU7R3");
			dismiss();
			break;
		case R.id.closeBtn:
			dismiss();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 广告图片点击事件监听
	 *
	 */
	public static interface BannerClickListener{
		void onBannerClick(Banner banner);
	}
}
