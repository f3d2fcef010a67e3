/*
 * Opens a full-screen photo pager on the image URLs passed in the "photos" extra, starting at the
 * "position" extra. One adapter both fills the pager and listens for page changes, and it is given
 * the point group and the loading image.
 */
package app.main.goods;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mitenia.framework.IDLActivity;

import java.util.ArrayList;

import tm.zzt.app.R;
import app.main.goods.adapter.GoodsPhotoAdapter;

/**
 * 商品图片查看
 */
public class GoodsPhotoActivity extends IDLActivity {
	
	@Override
	protected int getLayoutResId() {
		return R.layout.goods_pthoto_activity;
	}

	@Override
	protected void postOnCreate() {
		
		final Bundle args = getIntent().getExtras();
		final ArrayList<String> photos = args.getStringArrayList("photos");
		// getInt yields 0 when the extra is missing, so the pager then starts on the first photo.
		final int position = args.getInt("position");
		
		final ViewPager vp = (ViewPager)findViewById(R.id.goods_photo_view_pager);
		final ImageView loadingView = (ImageView)findViewById(R.id.progressLoading);
		final ViewGroup pointGroup = (ViewGroup)findViewById(R.id.pointGroup);
		// With zero or one photo there is nothing to page between, so the point group is hidden.
		if (photos.size() <= 1) {
			pointGroup.setVisibility(View.GONE);
		}
		final GoodsPhotoAdapter adapter = new GoodsPhotoAdapter(this,pointGroup,loadingView);
		vp.setAdapter(adapter);
		vp.setOnPageChangeListener(adapter);
		adapter.setPhotos(photos);
		vp.setCurrentItem(Integer.valueOf(position));
		
		findViewById(R.id.backBtn).setOnClickListener(new GoodsPhotoBackListener(this));
	}

	@Override
	protected void preOnCreate() {
	}

	@Override
	protected String getActivityName() {
		return null;
	}
	
}
