/*
 * Holds one recommended category: its id, its name and a list of products that starts empty and
 * grows only through addmItemList.
 */
package tm.zzt.app.main.boutique;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 精品推荐分类：分类id、名称及其商品
 */
public class BoutiqueInfo {
    private String rcId;//推荐分类id
    private String rcName;//推荐分类名称
    /**
     * Starts empty, so a category without products still gives a list.
     */
    private List<BoutiqueInfoItem> mItemList = new ArrayList<BoutiqueInfoItem>();

    public String getRcId() {
        return rcId;
    }

    public void setRcId(String rcId) {
        this.rcId = rcId;
    }

    public String getRcName() {
        return rcName;
    }

    public void setRcName(String rcName) {
        this.rcName = rcName;
    }

    /**
     * Returns the live list, not a copy, so a caller's changes show up here too.
     */
    public List<BoutiqueInfoItem> getmItemList() {
        return mItemList;
    }

    /**
     * Appends without checking for null or duplicates, so an item added twice appears twice.
     */
    public void addmItemList(BoutiqueInfoItem item) {
        mItemList.add(item);
    }
}
