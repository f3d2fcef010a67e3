/*
 * A dialog pinned to the bottom of the screen that shows the opened share platforms as a grid and
 * passes the one the user taps to BMShare together with the ShareData. The constructor turns
 * BMPlatform.getOpenedShare() into a list of platform names, and onCreate then builds the whole
 * layout in code, with GridViewAdapter drawing those names. On a tap, the grid position is mapped
 * back through the same list to a BMPlatform, and the share is only started, and the dialog
 * dismissed, while the network is available.
 */
package com.lorvirex.share.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lorvirex.CustomStyle;
import com.lorvirex.common.util.BitmapUtils;
import com.lorvirex.common.util.Util;
import com.lorvirex.share.BMShare;
import com.lorvirex.share.adapter.GridViewAdapter;
import com.lorvirex.share.domain.BMPlatform;
import com.lorvirex.share.domain.ShareData;

import java.util.ArrayList;

public class GridDialog extends Dialog implements AdapterView.OnItemClickListener {

	protected Context act;
	private ShareData shareData;
	private BMShare bmShare;
	/**
	 * Names are kept in getOpenedShare order, so a grid position is also an index into this list.
	 */
	private ArrayList<String> enList = new ArrayList<String>();
	private GridViewAdapter adapter;
	/**
	 * Upper limit on grid columns.
	 */
	private int column = 3;
	/**
	 * Passed to CustomStyle and the adapter to pick the popup's styling.
	 */
	private String mWindowKey;

	public GridDialog(Context context, BMShare bmShare, ShareData shareData,
			String mWindowKey) {
		super(context);
		act = context;
		this.bmShare = bmShare;
		this.shareData = shareData;
		this.mWindowKey = mWindowKey;

		// Each platform matching a listed case adds its name; anything outside these cases adds
		// nothing.
		for (BMPlatform platform : BMPlatform.getOpenedShare()) {
			switch (platform) {
			case PLATFORM_SINAWEIBO:
				this.enList.add(BMPlatform.getPlatformName(BMPlatform.PLATFORM_SINAWEIBO));// 新浪微博
				break;
			case PLATFORM_TENCENTWEIBO:
				this.enList.add(BMPlatform.getPlatformName(BMPlatform.PLATFORM_TENCENTWEIBO));// 腾讯微博
				break;
			case PLATFORM_RENN:
				this.enList.add(BMPlatform.getPlatformName(BMPlatform.PLATFORM_RENN));
				break;
			case PLATFORM_QQ:
				this.enList.add(BMPlatform.getPlatformName(BMPlatform.PLATFORM_QQ));
				break;
			case PLATFORM_QZONE:
				this.enList.add(BMPlatform.getPlatformName(BMPlatform.PLATFORM_QZONE));
				break;
			case PLATFORM_WXSESSION:
				this.enList.add(BMPlatform.getPlatformName(BMPlatform.PLATFORM_WXSESSION));
				break;
			case PLATFORM_WXTIMELINE:
				this.enList.add(BMPlatform.getPlatformName(BMPlatform.PLATFORM_WXTIMELINE));
				break;
			case PLATFORM_EMAIL:
				this.enList.add(BMPlatform.getPlatformName(BMPlatform.PLATFORM_EMAIL));
				break;
			case PLATFORM_MESSAGE:
				this.enList.add(BMPlatform.getPlatformName(BMPlatform.PLATFORM_MESSAGE));
				break;
			case PLATFORM_COPYLINK:
				this.enList.add(BMPlatform.getPlatformName(BMPlatform.PLATFORM_COPYLINK));
				break;
			case PLATFORM_MORE_SHARE:
				this.enList.add(BMPlatform.getPlatformName(BMPlatform.PLATFORM_MORE_SHARE));
				break;
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window dialogWindow = this.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		// An empty drawable replaces the default window background, so only the rounded grid
		// background is drawn.
		dialogWindow.setBackgroundDrawable(new BitmapDrawable());
		this.setContentView(initView());
	}

	private LinearLayout initView() {
		LinearLayout linearLayout = new LinearLayout(act);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// This params object is reused for the grid below, so the layout and the grid both get
		// 25px top and bottom margins.
		linearParams.setMargins(0, 25, 0, 25);
		linearLayout.setLayoutParams(linearParams);

		// Rounded background with a 15px corner radius, colored according to the window key.
		ShapeDrawable localShapeDrawable = BitmapUtils.createRoundCornerShapeDrawable(15.0F, CustomStyle.getSocialPopUpBg(mWindowKey));
		GridView grid = new GridView(act);
		// An empty selector keeps the grid from drawing a highlight on pressed items.
		grid.setSelector(new BitmapDrawable());
		int size = enList.size();
		// Columns are the smaller of the item count and 3: two platforms give two columns, while
		// five give three columns over two rows.
		if (size < column) {
			grid.setNumColumns(size);
		} else {
			grid.setNumColumns(column);
		}
		grid.setBackgroundDrawable(localShapeDrawable);
		grid.setLayoutParams(linearParams);
		grid.setPadding(0, 40, 0, 40);
		adapter = new GridViewAdapter(act, enList, mWindowKey);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
		linearLayout.addView(grid);
		return linearLayout;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) { 

		// Without a network, the dialog stays open and only a toast is shown, so the user can try
		// again.
		if (Util.isNetworkEnabled(act)) {
			// Maps the tapped name back to its platform enum before handing it to BMShare.
			bmShare.doListShare(
					BMPlatform.getBMPlatformByName(enList.get(position)),
					shareData);
			dismiss();
		} else {

			Toast.makeText(act, "无网络连接，请查看您的网络情况", Toast.LENGTH_SHORT).show();
		}

	}

}
