/*
 * Hosts NormalGoodsSecondFragment for goods of a second- or third-level category. From a push, the
 * "params" extra holds one key=value pair: its key picks the type, "2" for secondClassId and "3"
 * for thirdClassId, and its value becomes categoryId. The push content becomes the title.
 * Otherwise the intent extras are passed on, and both paths set "from" to 1 before the fragment is
 * added.
 */
package app.main.goods;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.mitenia.framework.IDLActivity;
import com.mitenia.util.ShareManager;
import com.umeng.socialize.sso.u_2;

import tm.zzt.app.R;

/**
 * 二级/三级分类传过来的商品列表
 */
public class NormalGoodsSecondActivity extends IDLActivity {	
	
	private boolean fromPush = false;
	
	@Override
	protected int getLayoutResId() {
		return R.layout.goods_second_list_activity;
	}

	@Override
	protected void postOnCreate() {
		fromPush = getIntent().getBooleanExtra("push", false);
        Bundle localBundle = null;
        if (fromPush) {
			String pPushAppId = getIntent().getStringExtra("params");
			localBundle = new Bundle();
			// Any other key leaves "type" unset, while its value is still stored as categoryId.
			if (pPushAppId.split("=")[0].equals("secondClassId")) {
				localBundle.putString("type", "2");
			}
			if (pPushAppId.split("=")[0].equals("thirdClassId")) {
				localBundle.putString("type", "3");
			}
			// The value becomes categoryId, e.g. "thirdClassId=88" gives type "3" and categoryId
			// "88". Without a value after '=' no categoryId is stored.
			String[] cv = pPushAppId.split("=");
			if (cv.length > 1) {
				localBundle.putString("categoryId", cv[1]);
			}
			localBundle.putString("title", getIntent().getStringExtra("content"));
			localBundle.putInt("from", 1);
		} else {
			localBundle = getIntent().getExtras();
			//show the back button.
			localBundle.putInt("from", 1);
		}
        final NormalGoodsSecondFragment pHomeFragment = new NormalGoodsSecondFragment();
        pHomeFragment.attachActivity(this);
        pHomeFragment.onArgsReceived(localBundle);
		FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.root_container, pHomeFragment);
		transaction.commitAllowingStateLoss();
	}

	@Override
	protected void preOnCreate() {
	}

	@Override
	protected String getActivityName() {
		return null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Share results are passed on only when the social service returns a non-null object for
		// this request code.
		u_2 ssoHandler = ShareManager.getInstance().getSocialService().c().a(requestCode);
		if (ssoHandler != null){
			ssoHandler.a(requestCode, resultCode, data);
		}
	}
}
