/*
 * Checks the express number typed into a prompt dialog. When it is valid, hides the keyboard,
 * closes the dialog and asks the detail activity to update the held return's express number.
 */
package tm.zzt.app.main.returngoods;

import android.app.Dialog;

import com.mitenia.util.StringUtils;
import com.mitenia.widgets.PromptDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tm.zzt.app.R;

class ExpressNoInputListener implements PromptDialog.PromptListener {
	final ReturnGoodsDetailActivity detailActivity;
	ExpressNoInputListener(ReturnGoodsDetailActivity detailActivity){
		this.detailActivity = detailActivity;
	}
	@Override
	public void onConfirm(String value, Dialog dialog) {
		if (StringUtils.isBlank(value)) {
			// On blank or invalid input the dialog stays open and only a toast is shown, so the
			// user can correct the value.
			detailActivity.showToastText(detailActivity.getString(R.string.expressNoBlankMessage));
		} else {
			// 检验快递单号格式
			Pattern expressNoPattern = Pattern.compile(detailActivity.getResources().getString(R.string.regex_expressNo));
			Matcher expressNoMatcher = expressNoPattern.matcher(value);
			// matches() needs the whole value to fit the regex resource, so a valid number with
			// extra trailing text is rejected.
			if (!expressNoMatcher.matches()) {
				detailActivity.showToastText(detailActivity.getString(R.string.expressIsNotRight));
			} else {
				detailActivity.hideSoftKeyboard();
				dialog.dismiss();
				detailActivity.updateExpress(detailActivity.returnGoods.getId(), value);
			}
		}
	}
	@Override
	public void onCancel() {
		
	}
	
}
