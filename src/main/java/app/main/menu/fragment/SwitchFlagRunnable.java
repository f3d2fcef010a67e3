/*
 * Applies the search switch from the system parameters on the UI thread. A "searchSwitchFlag" of
 * "0" hides the search button, and any other value shows it. If the data is not valid JSON or
 * lacks the key, the button keeps its current state, and the tabs are added in every case.
 */
package app.main.menu.fragment;

import android.view.View;

import com.mitenia.api.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

class SwitchFlagRunnable implements Runnable {
    final IndexMenuCallback callback;
    final ApiResponse response;

    SwitchFlagRunnable(IndexMenuCallback callback,
                       ApiResponse response) {
        this.callback = callback;
        this.response = response;
    }

    public void run() {
        try {
            JSONObject jsonObj = new JSONObject(response.getBizData());
            String falg = jsonObj.getString("searchSwitchFlag");
            if (falg != null && falg.equals("0")) {
                callback.menuFragment.searchButton.setVisibility(View.GONE);
            } else {
                callback.menuFragment.searchButton.setVisibility(View.VISIBLE);

            }
        } catch (JSONException e) {
        }
        callback.menuFragment.addTabFragments();
    }
}
