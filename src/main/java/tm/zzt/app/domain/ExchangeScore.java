/*
 * Holds a user's score with a list of ScoreHistory entries; formJson builds an instance from a
 * JSON string through JsonUtil.
 */
package tm.zzt.app.domain;

import com.mitenia.util.JsonUtil;

import java.util.List;

public class ExchangeScore {

	private List<ScoreHistory> items;

	private Integer userScore;

	public List<ScoreHistory> getItems() {
		return items;
	}

	public void setItems(List<ScoreHistory> items) {
		this.items = items;
	}

	public Integer getUserScore() {
		return userScore;
	}

	public void setUserScore(Integer userScore) {
		this.userScore = userScore;
	}

	public static ExchangeScore formJson(String json) {

		return JsonUtil.fromJson(json, ExchangeScore.class);
	}

}
