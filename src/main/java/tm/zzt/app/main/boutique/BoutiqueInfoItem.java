/*
 * Holds one recommended product. BoutiqueInfoParser builds each instance with JsonUtil.fromJson
 * from one object in a category's product array. BouItemFragment passes lists of these objects to
 * its adapter and reads prCode when a row is tapped.
 */
package tm.zzt.app.main.boutique;

/**
 * @Description 精品推荐商品实体
 */
public class BoutiqueInfoItem {
    /**
     * Every field is text, including order, stock and prices. Compared as strings, "10" sorts
     * before "9", so parse these values before comparing or calculating with them.
     */
    private String orders;//用于排序
    private String rcId;//所属推荐分类id
    private String validDate;//特卖时间
    /**
     * Sent as the "GoodsId" extra when this product's row is tapped.
     */
    private String prCode;//goodsId
    private String name;//商品名称
    private String subTitle;//商品副标题
    private String type;//商品类型
    private String brightSpot;
    private String nums;//剩余库存
    private String originState;//商品的生产地
    private String englishName;//商品名称的英文表述
    private String marketAmount;//市场价
    private String unitAmount;//sku的价格
    private String picUrl;//图片路径
    private String statePicUrl;//角标路径

    public String getOrders() {
        return orders;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }

    public String getRcId() {
        return rcId;
    }

    public void setRcId(String rcId) {
        this.rcId = rcId;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public String getPrCode() {
        return prCode;
    }

    public void setPrCode(String prCode) {
        this.prCode = prCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBrightSpot() {
        return brightSpot;
    }

    public void setBrightSpot(String brightSpot) {
        this.brightSpot = brightSpot;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getOriginState() {
        return originState;
    }

    public void setOriginState(String originState) {
        this.originState = originState;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getMarketAmount() {
        return marketAmount;
    }

    public void setMarketAmount(String marketAmount) {
        this.marketAmount = marketAmount;
    }

    public String getUnitAmount() {
        return unitAmount;
    }

    public void setUnitAmount(String unitAmount) {
        this.unitAmount = unitAmount;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getStatePicUrl() {
        return statePicUrl;
    }

    public void setStatePicUrl(String statePicUrl) {
        this.statePicUrl = statePicUrl;
    }
}
