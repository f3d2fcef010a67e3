/*
 * Click handler for a category tab: it passes the tab count and the clicked label's id, which
 * buildTabBar set to the tab's index, to OverseaSaleAdapter.selectTab.
 */
package tm.zzt.app.main.overseas.activities;

import android.view.View;

import java.util.List;

class TabClickListener implements android.view.View.OnClickListener
{
    final OverseaSaleAdapter adapter;
    final List specials;

    @Override
    public void onClick(View view)
    {
        OverseaSaleAdapter.selectTab(specials.size(), view.getId());
    }

    TabClickListener(OverseaSaleAdapter overseassaleadapter, List list)
    {
        super();
        this.adapter = overseassaleadapter;
        this.specials = list;
    }
}
