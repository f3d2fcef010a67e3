/*
 * Handles the answers to the clear-all confirmation dialog. Confirming empties the shown list and
 * the stored notifications, then switches the screen to its empty state; cancelling does nothing.
 */
package com.jalrotro.mine.notificationmessage;

import android.view.View;

import com.mitenia.widgets.CustomDialog;

class ClearConfirmListener implements CustomDialog.DialogListener {

    final UserMessageActivity activity;

    ClearConfirmListener(UserMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Removing the list from itself empties the same list object the adapter reads, so the
        // following notify redraws an empty list.
        activity.messages.removeAll(activity.messages);
        activity.adapter.notifyDataSetChanged();
        activity.listView.setAdapter(activity.adapter);
        activity.dbHelper.deleteAll();
        activity.emptyLayout.setVisibility(View.VISIBLE);
        activity.clearButton.setVisibility(View.GONE);
        activity.listView.setVisibility(View.GONE);
    }

    @Override
    public void onCancel() {
    }
}
