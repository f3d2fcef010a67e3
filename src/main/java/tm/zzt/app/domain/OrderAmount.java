/*
 * Holds an order's money figures as nullable Integers: goods total, coupon discount, wallet
 * payment, freight start amount, actual and default freight, payment amount and promotion amount.
 * Nothing here derives one figure from another. paymentAmount and incomeFreight are stored exactly
 * as set, so the code that fills the object decides how the figures relate.
 */
package tm.zzt.app.domain;

public class OrderAmount {
			private Integer goodsAmount;//商品总额
			private Integer concessionsAmount;//优惠劵优惠金额
			private Integer incomeWallet;//钱包支付金额
			
			private Integer defaultFreightBeignAmount;//默认运费起点
			private Integer incomeFreight;//实际运费
			private Integer defaultIncomeFreight;//默认运费
			private Integer paymentAmount;//支付的钱
			/**
			 * No unit or range rule is applied here; like every field in this class it stays null
			 * until set.
			 */
			private Integer promotionAmount;
			public Integer getDefaultFreightBeignAmount() {
				return defaultFreightBeignAmount;
			}
			public void setDefaultFreightBeignAmount(Integer defaultFreightBeignAmount) {
				this.defaultFreightBeignAmount = defaultFreightBeignAmount;
			}
			public Integer getIncomeFreight() {
				return incomeFreight;
			}
			public void setIncomeFreight(Integer incomeFreight) {
				this.incomeFreight = incomeFreight;
			}
			public Integer getDefaultIncomeFreight() {
				return defaultIncomeFreight;
			}
			public void setDefaultIncomeFreight(Integer defaultIncomeFreight) {
				this.defaultIncomeFreight = defaultIncomeFreight;
			}
			public Integer getPaymentAmount() {
				return paymentAmount;
			}
			public void setPaymentAmount(Integer paymentAmount) {
				this.paymentAmount = paymentAmount;
			}
			public Integer getGoodsAmount() {
				return goodsAmount;
			}
			public void setGoodsAmount(Integer goodsAmount) {
				this.goodsAmount = goodsAmount;
			}
			public Integer getPromotionAmount() {
				return promotionAmount;
			}
			public void setPromotionAmount(Integer promotionAmount) {
				this.promotionAmount = promotionAmount;
			}
			public Integer getConcessionsAmount() {
				return concessionsAmount;
			}
			public void setConcessionsAmount(Integer concessionsAmount) {
				this.concessionsAmount = concessionsAmount;
			}
			public Integer getIncomeWallet() {
				return incomeWallet;
			}
			public void setIncomeWallet(Integer incomeWallet) {
				this.incomeWallet = incomeWallet;
			}
			
			
	
}
