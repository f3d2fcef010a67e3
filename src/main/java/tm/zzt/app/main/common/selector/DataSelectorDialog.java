/*
 * Dialog that lists Data items and reports the one chosen. Builder-style setters store the title,
 * button texts, items and listener. bindViews then finds the views, shows or hides the title and
 * each button according to whether its text was set, and shows either the list or a blank view.
 * onShown attaches the button click listeners, and tapping a row passes the item to the listener
 * and dismisses the dialog.
 */
package tm.zzt.app.main.common.selector;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mitenia.widgets.BaseDialog;
import com.mitenia.widgets.CustomDialog2;

import java.util.List;

import tm.zzt.app.R;
import tm.zzt.app.domain.Data;
import tm.zzt.app.main.common.adapter.CommonDataAdapter;

public class DataSelectorDialog extends BaseDialog implements AdapterView.OnItemClickListener {
	Activity activity2;
	private String title;
	private String cancelText;
	private String confirmText;

	CommonDataAdapter adapter;
	private ListView listView;
	View blankView;

	private List<Data> items;
	OnDataSelectedListener listener;
	/**
	 * Captured in bindViews; onItemClick dismisses through it.
	 */
	CustomDialog2 dialog;

	public DataSelectorDialog(Activity activity) {
		super(activity, new BaseDialog.DialogStyle(Gravity.CENTER, 20, -1, R.style.CustomDialogTheme));
		this.activity2 = activity;
	}

	/**
	 * The setters take effect only if called before bindViews, since bindViews reads these fields
	 * when it binds the views.
	 */
	public DataSelectorDialog setTitle(String title) {
		this.title = title;
		return this;
	}

	public DataSelectorDialog setCancelText(String cancelText) {
		this.cancelText = cancelText;
		return this;
	}

	public DataSelectorDialog setConfirmText(String confirmText) {
		this.confirmText = confirmText;
		return this;
	}

	public DataSelectorDialog setItems(List<Data> items) {
		this.items = items;
		return this;
	}

	public DataSelectorDialog setListener(OnDataSelectedListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.common_data_selector;
	}

	@Override
	protected void onShown(CustomDialog2 dialog) {
		bindButtons(dialog);
	}

	@Override
	protected void bindViews(CustomDialog2 dialog) {
		this.dialog = dialog;

		listView = (ListView) dialog.getWindow().findViewById(R.id.listView);
		adapter = new CommonDataAdapter(activity2);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		TextView t = (TextView) dialog.getWindow().findViewById(R.id.dialogTitle);
		if (title != null) {
			t.setText(title);
		} else {
			t.setVisibility(View.GONE);
		}

		int buttonCount = 0;
		Button cancelButton = (Button) dialog.getWindow().findViewById(R.id.cancelBtn);
		if (cancelText != null) {
			cancelButton.setText(cancelText);
			buttonCount += 1;
		} else {
			cancelButton.setVisibility(View.GONE);
		}

		Button confirmButton = (Button) dialog.getWindow().findViewById(R.id.confirmBtn);
		if (confirmText != null) {
			confirmButton.setText(confirmText);
			buttonCount += 1;
		} else {
			confirmButton.setVisibility(View.GONE);
		}

		blankView = dialog.getWindow().findViewById(R.id.blankView);
		// Runs last, because it needs blankView, listView and adapter.
		refreshContent();
	}

	private void refreshContent() {
		// A null or empty list shows the blank view in place of the list.
		if (items == null || items.size() == 0) {
			blankView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			blankView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			// The adapter keeps a reference to this same list and does not copy it.
			adapter.setDataList(items);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Both buttons get listeners even when hidden. Cancel only dismisses; confirm dismisses and
	 * then calls onCancel.
	 */
	void bindButtons(CustomDialog2 dialog) {
		dialog.getWindow().findViewById(R.id.cancelBtn).setOnClickListener(new DismissClickListener(this, dialog));
		dialog.getWindow().findViewById(R.id.confirmBtn).setOnClickListener(new ConfirmClickListener(this, dialog));
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// position indexes items directly, which matches the adapter's getDataIndex returning the
		// position unchanged.
		Data data = items.get(position);
		if (listener != null) {
			listener.onDataSelected(data);
		}
		// Dismisses after notifying, so the listener runs while the dialog is still showing.
		dialog.dismiss();
	}

	public interface OnDataSelectedListener {

		void onCancel();

		void onDataSelected(Data data);
	}
}
