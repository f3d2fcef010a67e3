/*
 * Puts the parsed activity items into the main fragment's sale adapter, refreshes the fragment
 * content, and then notifies the adapter so the list redraws with the new activities.
 */
package app.main.overseas;

import com.mitenia.domain.ApiQueryResult;

class SpecialSellingActivityUpdateTask implements Runnable {
    final SpecialSellingActivityCallback owner;
    final ApiQueryResult result;

    SpecialSellingActivityUpdateTask(SpecialSellingActivityCallback owner, ApiQueryResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        owner.fragment.saleAdapter.setActivities(result.getItems());
        owner.fragment.updateContent();
        owner.fragment.saleAdapter.notifyDataSetChanged();
    }
}
