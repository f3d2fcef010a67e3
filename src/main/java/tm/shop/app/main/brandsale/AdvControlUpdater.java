/*
 * UI-thread step that adds the parsed AdvControl list to the home adapter, redraws the list and
 * then ends the pull-to-refresh state.
 */
package tm.shop.app.main.brandsale;

import java.util.List;

import tm.zzt.app.domain.AdvControl;

class AdvControlUpdater implements Runnable {

    final AdvControlCallback parent;

    final List<AdvControl> advControls;

    AdvControlUpdater(AdvControlCallback parent, List<AdvControl> data) {
        this.parent = parent;
        this.advControls = data;
    }

    @Override
    public void run() {
        parent.fragment.adapter.addAdvControls(advControls);
        parent.fragment.adapter.notifyDataSetChanged();
        parent.fragment.finishRefresh();
    }
}
