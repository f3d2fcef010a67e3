/*
 * Shows the user's score page: a header row with the current score and links to exchange, use and
 * earn points. It is followed by one row per ScoreHistory or, when there is none, a single
 * placeholder row. The adapter is its own data source: loadData rebuilds the row list on every
 * call, and getLayoutResId and getDataTag classify each row from that list by its type and value.
 * Its context must be a MineScoreActivity, which the click listeners use to start other screens.
 */
package app.main.mine.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.mitenia.framework.DataSourceAdapter;

import java.util.ArrayList;
import java.util.List;

import tm.zzt.app.R;
import tm.zzt.app.domain.ScoreHistory;
import app.main.mine.MineScoreActivity;

public class ScoreHistoryAdapter extends DataSourceAdapter implements DataSourceAdapter.DataSource{

	List<ScoreHistory> histories = new ArrayList<ScoreHistory>();
	private int position;
	MineScoreActivity activity;
	public ScoreHistoryAdapter(Context context) {
		super(context);
		this.activity = (MineScoreActivity)context;
		this.setDataSource(this);
	}

	@Override
	public int getLayoutResId(int position) {
		int id = 0;
		Object item = this.loadData(this).get(position);
		if (item instanceof String) {
			String itemStr = (String)item; 
			id = itemStr.equalsIgnoreCase(EMPTY) ? 
					R.layout.no_score_detail_cell : R.layout.score_detail_title_item;
		} else {
			id = R.layout.mine_score_cell;
		}
		return id;
	}

	// marker row shown when there is no score history
	private static final String EMPTY = "empt";
	@Override
	protected int getDataTag(int position) {
			// Tags follow the same split as the layouts: 0 for the header, 1 for the placeholder,
			// 2 for a history row.
			int id = 0;
			Object item = this.loadData(this).get(position);
			if (item instanceof String) {
				String itemStr = (String)item; 
				id = itemStr.equalsIgnoreCase(EMPTY) ? 1: 0;
			} else {
				id = 2;
			}
			return id;
	}

	
	@Override
	public void refreshConvertViewWithData(int position, View convertView, Object data) {
		// The header's data is the score string from loadData. When score is null that string is
		// "null", so the view shows "0" instead.
		if (data instanceof String) {
			String score = (String)data;
			if (score.equalsIgnoreCase(EMPTY)) {
				return;
			}
			convertView.findViewById(R.id.exchangeBtn).setOnClickListener(new GoExchangeClickListener(this));
			
			TextView scoreTxt = (TextView) convertView.findViewById(R.id.scoreNum);
			if (this.score == null) {
				scoreTxt.setText("0");
			} else {
				scoreTxt.setText(score);
			}
			convertView.findViewById(R.id.scoreUser).setOnClickListener(new UseScoreClickListener(this));
			convertView.findViewById(R.id.scoreEarn).setOnClickListener(new EarnScoreClickListener(this));
		} else if (data instanceof ScoreHistory){
			if(data != null) {
				ScoreHistory history = (ScoreHistory) data;
				TextView detailTxt = (TextView) convertView.findViewById(R.id.scoreDetail);
				if (detailTxt == null) {
					System.out.println("diao");
				}
				TextView changeTxt = (TextView) convertView.findViewById(R.id.changeNum);
				// The text color from before any change is cached on the view itself on first
				// bind. This lets a recycled row that showed a negative change get the original
				// color back for a non-negative one.
				ColorStateList defaultColors = (ColorStateList) changeTxt.getTag(R.id.changeNum);
				if (defaultColors == null) {
					defaultColors = changeTxt.getTextColors();
					changeTxt.setTag(R.id.changeNum, defaultColors);
				}
				detailTxt.setText(history.getHistoryAction());
				// Zero and positive points get a plus sign, so 15 shows "+15". A value of -20
				// shows "-20" in a fixed color.
				if (history.getHistoryPoint().intValue() >= 0) {
					changeTxt.setText("+" + history.getHistoryPoint());
					changeTxt.setTextColor(defaultColors);
				} else {
					changeTxt.setText(String.valueOf(history.getHistoryPoint()));
					changeTxt.setTextColor(0xff009a47);
				}
				TextView timeTxt = (TextView) convertView.findViewById(R.id.updateTime);
				timeTxt.setText(history.getHistoryTime());
			}
		}
	}

	@Override
	public int getDataIndex(int position) {
		return position;
	}

	
	@Override
	public List<?> loadData(DataSourceAdapter adapter) {
		List<Object> arr = new ArrayList<Object>();
		// For example, a score of 120 with two histories gives ["120", h1, h2]; with no histories
		// it gives ["120", EMPTY].
		arr.add(String.valueOf(score));
		if (histories.size() <= 0) {
			arr.add(EMPTY);
			return arr;
		} 
		arr.addAll(histories);
		return arr;
	}

	private Integer score = 0;
	public void setHistories(List<ScoreHistory> histories) {
		this.histories = histories;
	}
	
	public void setPosition(int position) {
		this.position = position;
	}

	public void setScore(Integer score) {
		this.score = score;
	}


}
