/*
 * Hosts the normal goods list fragment and builds its argument bundle. When started from a push,
 * the "params" extra is parsed from key=value pairs joined by '&' into bundle strings, and the
 * push "content" becomes the title. Otherwise the intent extras are passed on. Both paths set
 * "from" to 1, which the fragment reads to show a back button.
 */
package app.main.goods;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.mitenia.framework.IDLActivity;
import com.mitenia.util.ShareManager;
import com.umeng.socialize.sso.u_2;

import tm.zzt.app.R;

public class NormalGoodsListActivity extends IDLActivity{
	
	
	private boolean fromPush = false;

	@Override
	protected int getLayoutResId() {
		return R.layout.goods_normal_list_activity;
	}

	@Override
	protected void postOnCreate() {
		fromPush = getIntent().getBooleanExtra("push", false);
        Bundle localBundle = null;
        if (fromPush) {
			String pPushAppId = getIntent().getStringExtra("params");
			localBundle = new Bundle();
			// The multi-pair parser needs both '&' and '='; a lone pair such as "brandId=7" takes
			// the branch below.
			if (pPushAppId != null && pPushAppId.contains("&") && pPushAppId.contains("=")) {
				parseParams(pPushAppId, localBundle);
			} else if (pPushAppId != null) {
				// Without '=', cv has a single element and no value is stored.
				String [] cv = pPushAppId.split("=");
				if (cv.length > 1) {
					localBundle.putString(cv[0], cv[1]);
				}
			}
			// This is put after parsing, so it overrides any "title" given in params.
			localBundle.putString("title", getIntent().getStringExtra("content"));
			localBundle.putInt("from", 1);
		} else {
			localBundle = getIntent().getExtras();
			//show the back button.
			localBundle.putInt("from", 1);
		}
        final NormalGoodsListFragment pHomeFragment = new NormalGoodsListFragment();
        pHomeFragment.attachActivity(this);
        pHomeFragment.onArgsReceived(localBundle);
		FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.root_container, pHomeFragment);
		transaction.commitAllowingStateLoss();
	}
	
	/**
	 * Splits on '&' then '='; "brandId=7&sort=&x" stores only brandId=7, and "a=1=2" stores a=1
	 * since extra parts are ignored.
	 */
	public void parseParams(String pString, Bundle pParamsHolder) {
    	String [] nvs = pString.split("&");
    	for (int jj = 0; jj < nvs.length; jj++) {
    		String [] cv = nvs[jj].split("=");
    		// "key=" splits to a single element, so it has no value
    		if (cv.length < 2 || cv[1] == null || cv[1].equals("")) {
    			continue;
    		} else {
    			pParamsHolder.putString(cv[0], cv[1]);
    		}
    	}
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
	protected void onActivityResult(
			int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// The result is passed on only when the social service returns a non-null object for
			// this request code.
			u_2 ssoHandler = ShareManager.getInstance().getSocialService().c().a(requestCode);
			if (ssoHandler != null){
				ssoHandler.a(requestCode, resultCode, data);
			}
			}
}
