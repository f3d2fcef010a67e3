/*
 * Result of an exchange: the user's score, a validity time string and a coId. It has accessors and
 * a static method that parses an instance from JSON.
 */
package tm.zzt.app.domain;

import com.mitenia.util.JsonUtil;

public class ExchangeResult {

	Integer userScore;

	String validityTime;

	String coId;

	public Integer getUserScore() {
		return userScore;
	}

	public void setUserScore(Integer userScore) {
		this.userScore = userScore;
	}

	public String getValidityTime() {
		return validityTime;
	}

	public void setValidityTime(String validityTime) {
		this.validityTime = validityTime;
	}

	public String getCoId() {
		return coId;
	}

	public void setCoId(String coId) {
		this.coId = coId;
	}

	/**
	 * Passes the string to JsonUtil.fromJson with ExchangeResult as the target type.
	 */
	public static ExchangeResult formJson(String json) {

		return JsonUtil.fromJson(json, ExchangeResult.class);

	}

}
