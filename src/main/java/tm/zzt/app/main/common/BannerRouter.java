/*
 * Turns a banner tap into navigation. The banner's action type string is matched to an ActionType
 * constant, and its ActionParam fills a Bundle for a goods list, goods detail or web screen.
 * Nothing happens when the type is empty, unknown or has no param.
 */
package tm.zzt.app.main.common;

import android.os.Bundle;

import com.mitenia.framework.IDLActivity;
import com.mitenia.util.JsonUtil;
import com.mitenia.util.StringUtils;

import tm.zzt.app.domain.ActionParam;
import tm.zzt.app.domain.Banner;
import tm.zzt.app.domain.Goods;
import app.enums.ActionType;
import app.main.goods.NormalGoodsActivity;
import app.main.goods.NormalGoodsListActivity;
import app.main.goods.TieinGoodsActivity;
import app.main.goods.TieinGoodsListActivity;

public class BannerRouter {

	public static void openBanner(IDLActivity activity, Banner banner) {
		String actionType = banner.getActionType();
		if (!StringUtils.isEmpty(actionType)) {
			ActionType type = null;
			// valueOf needs an exact constant name such as "appCat"; any other string leaves type
			// null, and the banner does nothing.
			try {
				type = ActionType.valueOf(actionType);
			} catch (IllegalArgumentException e) {
				// unknown action type, ignore
			}
			ActionParam param = banner.getActionParam();
			if (type != null && param != null) {
				Bundle bundle = new Bundle();
				switch (type) {
				// Brand, category, collection-activity and normal-activity banners open a list
				// screen with an id under its own key, the title, and sharing turned off.
				case appBrand:
					bundle.putString("brandId", param.getId());
					bundle.putString("title", param.getTitle());
					bundle.putBoolean("isShare", false);
					activity.gotoActivity(NormalGoodsListActivity.class, bundle);
					break;
				case appCat:
					bundle.putString("categoryId", param.getId());
					bundle.putString("title", param.getTitle());
					bundle.putBoolean("isShare", false);
					activity.gotoActivity(NormalGoodsListActivity.class, bundle);
					break;
				
				case appCollectionActivity:
					bundle.putString("activityId", param.getId());
					bundle.putString("title", param.getTitle());
					bundle.putBoolean("isShare", false);
					activity.gotoActivity(TieinGoodsListActivity.class, bundle);
					break;
				// Detail banners send a Goods holding only an id and title as JSON. The id field
				// differs by type: ppiId here, id for goods detail, and activityId for hot
				// activity.
				case appCollectionDetail:
					Goods goods = new Goods();
					goods.setPpiId(param.getId());
					goods.setTitle(param.getTitle());
					bundle.putString("goods", JsonUtil.toJson(goods));
					activity.gotoActivity(TieinGoodsActivity.class, bundle);
					break;
				case appGoodsDetail:
					Goods goods2 = new Goods();
					goods2.setId(param.getId());
					goods2.setTitle(param.getTitle());
					bundle.putString("goods", JsonUtil.toJson(goods2));
					activity.gotoActivity(NormalGoodsActivity.class, bundle);
					break;
				case appHotActivity:
					Goods goods3 = new Goods();
					goods3.setActivityId(param.getId());
					goods3.setTitle(param.getTitle());
					bundle.putString("goods", JsonUtil.toJson(goods3));
					activity.gotoActivity(NormalGoodsActivity.class, bundle);
					break;
				case appNormalActivity:
					bundle.putString("activityId", param.getId());
					bundle.putString("title", param.getTitle());
					bundle.putBoolean("isShare", false);
					activity.gotoActivity(NormalGoodsListActivity.class, bundle);
					break;
				// HTML banners also pass the banner image; WebviewActivity shows its share button
				// only when that image is non-empty.
				case html:
					bundle.putString("title", param.getTitle());
					bundle.putString("url", param.getUrl());
					bundle.putString("image",banner.getImageUrl());
					activity.gotoActivity(WebviewActivity.class, bundle);
					break;
				// Constants without a case are ignored.
				default:
					break;
				}
			}
		}
	}
	
}
