/*
 * Carries a user's score balance and the coupon kinds on offer, and can be built directly from a
 * JSON string.
 */
package tm.zzt.app.domain;

import com.mitenia.util.JsonUtil;

import java.util.List;

public class ScoreExchangeInfo {
	private Integer userScore;
	private List<CouponKind> items;

	public Integer getUserScore() {
		return userScore;
	}

	public void setUserScore(Integer userScore) {
		this.userScore = userScore;
	}

	public List<CouponKind> getItems() {
		return items;
	}

	public void setItems(List<CouponKind> items) {
		this.items = items;
	}

	/**
	 * Delegates parsing to JsonUtil with this class as the target type.
	 */
	public static ScoreExchangeInfo fromJson(String json) {
		return JsonUtil.fromJson(json, ScoreExchangeInfo.class);
	}
}
