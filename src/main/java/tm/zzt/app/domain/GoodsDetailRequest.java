package tm.zzt.app.domain;

/**
 * Request of goods/specifiedGoods/detail. Type is a ProductType code; unset ids are sent as null.
 */
public class GoodsDetailRequest {
	private String type;
	private String ppiId; // 组合商品id
	private String activityId; // 活动id
	private String goodsId; // 商品id
	private String goodsSpecId; // 规格id

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPpiId() {
		return ppiId;
	}

	public void setPpiId(String ppiId) {
		this.ppiId = ppiId;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsSpecId() {
		return goodsSpecId;
	}

	public void setGoodsSpecId(String goodsSpecId) {
		this.goodsSpecId = goodsSpecId;
	}
}
