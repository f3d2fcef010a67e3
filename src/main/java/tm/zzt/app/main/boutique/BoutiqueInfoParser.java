/*
 * Turns the recommendation response text into a list of categories, each with its id, name and
 * products. Bad JSON never throws out of this class: the constructor keeps a null object, and
 * getReturn then returns an empty list.
 */
package tm.zzt.app.main.boutique;

import com.mitenia.util.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 解析推荐的列表
 */
public class BoutiqueInfoParser {
    private JSONObject mData;

    public BoutiqueInfoParser(String data) {
        try {
            mData = new JSONObject(data);
        } catch (JSONException ex) {
            mData = null;
        }
    }

    public ArrayList<BoutiqueInfo> getReturn() {
        ArrayList<BoutiqueInfo> newMapList = new ArrayList<BoutiqueInfo>();
        // 数据解析失败时返回空列表
        if (mData == null) {
            return newMapList;
        }
        try {
            // A missing "recommendProductsBizData" key throws here and is caught below, leaving
            // the result empty; an error later in the loop keeps the categories already added.
            JSONArray array = mData.getJSONArray("recommendProductsBizData");
            int count = array.length();
            for (int i = 0; i < count; i++) {
                JSONObject obj = (JSONObject) array.get(i);
                BoutiqueInfo rcItem = new BoutiqueInfo();
                // optString returns an empty string for a missing key instead of throwing.
                rcItem.setRcId(obj.optString("rcId"));
                rcItem.setRcName(obj.optString("rcName"));
                JSONArray goodsArray = obj.optJSONArray("recommendProductsArray");
                // A category with no product array is still added, with zero items.
                int nums = goodsArray == null ? 0 : goodsArray.length();
                for (int j = 0; j < nums; j++) {
                    JSONObject obj1 = (JSONObject) goodsArray.get(j);
                    rcItem.addmItemList(JsonUtil.fromJson(obj1.toString(), BoutiqueInfoItem.class));
                }
                newMapList.add(rcItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return newMapList;
    }
}
