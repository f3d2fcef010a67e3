/*
 * Fills the order screen's logistics row from a parsed logistics result, using the first moving in
 * the list as the entry shown.
 */
package app.main.order;

import android.view.View;

import com.mitenia.util.StringUtils;

import tm.zzt.app.domain.Moving;
import tm.zzt.app.domain.PackageLogistics;

class LogisticsUpdater2 implements Runnable {
   final LogisticsCallback2 callback;
   final PackageLogistics logistics;

    LogisticsUpdater2(LogisticsCallback2 callback, PackageLogistics logistics) {
        this.callback = callback;
        this.logistics = logistics;
    }

    @Override
    public void run() {
        // Show only the latest logistics entry
        if (this.logistics.getMovings() != null && this.logistics.getMovings().size() > 0 && ((Moving) this.logistics.getMovings().get(0)) != null) {
            // Reaching here needs a non-empty list with a non-null first moving; with none, the
            // row's visibility is left unchanged.
            this.callback.activity.logisticsLayout.setVisibility(View.VISIBLE);
            this.callback.activity.logisticsTimeView.setText(((Moving) this.logistics.getMovings().get(0)).getTime());
            // The content is converted to half-width characters before display.
            this.callback.activity.logisticsIdView.setText(StringUtils.toHalfWidth(((Moving) this.logistics.getMovings().get(0)).getContent()));
        }
    }
}
