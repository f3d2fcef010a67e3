/*
 * Plain data holder for an advertisement: an id, a location, a memo, and three numbered picture
 * and URL string pairs. Each field has a plain getter and setter with no checks, so any of the
 * nine fields may be null when it has not been set.
 */
package tm.zzt.app.domain;

/**
 * 广告
 * 
 * 
 * 
 */
public class AdvControl {

	/**
	 * 主键
	 */
	private String advId;

	/**
	 * 广告位置
	 */
	private String advLocation;

	/**
	 * 第二张图片地址
	 */
	private String url2;

	/**
	 * 第二张图片
	 */
	private String pic2;

	/**
	 * 第一张图片地址
	 */
	private String url1;

	/**
	 * 图片1
	 */
	private String pic1;

	/**
	 * 广告说明
	 */
	private String memo;

	/**
	 * 图片3
	 */
	private String pic3;

	/**
	 * 第三张图片地址
	 */
	private String url3;

	/**
	 * advId is marked as the primary key by its comment, but nothing here checks it for null or
	 * for uniqueness.
	 */
	public String getAdvId() {
		return advId;
	}

	public void setAdvId(String advId) {
		this.advId = advId;
	}

	public String getAdvLocation() {
		return advLocation;
	}

	public void setAdvLocation(String advLocation) {
		this.advLocation = advLocation;
	}

	public String getUrl2() {
		return url2;
	}

	public void setUrl2(String url2) {
		this.url2 = url2;
	}

	public String getPic2() {
		return pic2;
	}

	public void setPic2(String pic2) {
		this.pic2 = pic2;
	}

	public String getUrl1() {
		return url1;
	}

	public void setUrl1(String url1) {
		this.url1 = url1;
	}

	public String getPic1() {
		return pic1;
	}

	public void setPic1(String pic1) {
		this.pic1 = pic1;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getPic3() {
		return pic3;
	}

	public void setPic3(String pic3) {
		this.pic3 = pic3;
	}

	public String getUrl3() {
		return url3;
	}

	public void setUrl3(String url3) {
		this.url3 = url3;
	}
}
