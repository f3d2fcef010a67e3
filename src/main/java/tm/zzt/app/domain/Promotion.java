/*
 * Describes a shop promotion with string codes for type, threshold type, reduce type and
 * accumulation, plus a list of tiered entries. It turns one entry into a Chinese display sentence.
 * getPromotionDesc picks the entry and chooses a template from thresholdType and its type
 * argument. It formats money through getNum, which reads stored amounts as hundredths of a yuan.
 */
package tm.zzt.app.domain;

import java.util.List;

public class Promotion {
	private String type;//promotion类型
	private String isAccumulated;//是否累计
	private String thresholdType;//满足的类型
	private String reduceType;//减少的类型
	List<PromotionEntrie> promotionEntries;
	/**
	 * Returns "0" when no type is set, and writes that default into the field so later reads see
	 * it too.
	 */
	public String getType() {
		if (type==null) {
			type="0";
		}
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getThresholdType() {
		return thresholdType;
	}
	public void setThresholdType(String thresholdType) {
		this.thresholdType = thresholdType;
	}
	public String getReduceType() {
		return reduceType;
	}
	public void setReduceType(String reduceType) {
		this.reduceType = reduceType;
	}
	public String getIsAccumulated() {
		return isAccumulated;
	}
	public void setIsAccumulated(String isAccumulated) {
		this.isAccumulated = isAccumulated;
	}
	public List<PromotionEntrie> getPromotionEntries() {
		return promotionEntries;
	}
	public void setPromotionEntries(List<PromotionEntrie> promotionEntries) {
		this.promotionEntries = promotionEntries;
	}
	/**
	 * reduceType, thresholdType and promotionEntries must be set, and isAccumulated as well when
	 * thresholdType is "1" or "2". When reduceType is "1", the first entry is used and i is
	 * ignored. The type parameter shadows the field and only selects the fixed-price wording when
	 * it is "3".
	 */
	public String getPromotionDesc(int i,String type){
		PromotionEntrie promotionEntrie;
		String ret="";
		if (reduceType.equalsIgnoreCase("1")) {
			promotionEntrie=promotionEntries.get(0);
		}else{
			promotionEntrie=promotionEntries.get(i);
		}
		if (thresholdType.equalsIgnoreCase("1")) {
			String str="";
			// The ", can accumulate" suffix appears only for reduceType "1" with isAccumulated
			// "1"; every other mix leaves it empty.
			if (reduceType.equalsIgnoreCase("1")&&isAccumulated.equalsIgnoreCase("1")) {
				str="，可累计";
			}else if (reduceType.equalsIgnoreCase("1")&&isAccumulated.equalsIgnoreCase("2")) {
				str="";
			}
			// Example: threshold "2" and reduceAmount "1500" give 购2件15元 (buy 2 for 15 yuan) when
			// type is "3", otherwise 购满2件减15元 (buy 2, take 15 off).
			if (type!=null&&type.equals("3")) {
				ret=String.format("购%s件%s元%s",promotionEntrie.getThreshold(),getNum(promotionEntrie.getReduceAmount()),str);
			}else{
				ret=String.format("购满%s件减%s元%s",promotionEntrie.getThreshold(),getNum(promotionEntrie.getReduceAmount()),str);
			}
		}else if (thresholdType.equalsIgnoreCase("2")) {
			String str="";
			if (reduceType.equalsIgnoreCase("1")&&isAccumulated.equalsIgnoreCase("1")) {
				str="，可累计";
			}else if (reduceType.equalsIgnoreCase("1")&&isAccumulated.equalsIgnoreCase("2")) {
				str="";
			}
			// Money threshold: both numbers go through getNum, so threshold "10000" with reduction
			// "1050" reads 购满100元减10.50元.
			ret=String.format("购满%s元减%s元%s",getNum(promotionEntrie.getThreshold()),getNum(promotionEntrie.getReduceAmount()),str);
		}else{
			// Any other threshold type shows the entry's own descr text unchanged.
			ret=promotionEntrie.getDescr();
		}
		return ret;
	}
	/**
	 * Parses num as hundredths. Whole amounts print with no decimals, others with two: "1500"
	 * gives "15" and "1550" gives "15.50". Null or non-numeric input throws NumberFormatException.
	 */
	private String getNum(String num){
		int a=Integer.valueOf(num);
		String ret="";
		if (a%100==0) {
			ret=String.valueOf(a/100);
		}else{
			ret=String.format("%.2f",a/100.0);
		}
		return ret;
	}
}
