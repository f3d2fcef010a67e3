/*
 * Holds search filter values as text: category, price range and brand, plus a selection flag and a
 * type string.
 */
package tm.zzt.app.domain;

public class SeachTag {
		private String goodsCategate;//	商品分类
		private String price;//	价格区间
		private String brank;//	品牌
		/**
		 * Primitive boolean, so it starts false; its accessors are isSelectReq and setSelectReq.
		 */
		private boolean isSelectReq;
		private String type;
		
		public String getGoodsCategate() {
			return goodsCategate;
		}
		public void setGoodsCategate(String goodsCategate) {
			this.goodsCategate = goodsCategate;
		}
		public String getPrice() {
			return price;
		}
		public void setPrice(String price) {
			this.price = price;
		}
		public String getBrank() {
			return brank;
		}
		public void setBrank(String brank) {
			this.brank = brank;
		}
		public boolean isSelectReq() {
			return isSelectReq;
		}
		public void setSelectReq(boolean isSelectReq) {
			this.isSelectReq = isSelectReq;
		}
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
		
		
}
