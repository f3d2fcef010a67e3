/*
 * Builds the sale page tabs on the UI thread from the loaded classes and wires them into the view
 * pager, its page-change listener and the tab strip.
 */
package tm.shop.app.main.brandsale;

import java.util.List;

import tm.zzt.app.R;
import tm.zzt.app.domain.ActionFclass;
import app.main.brandsale.adapter.BrandSalePagerAdapter;
import app.main.brandsale.controller.FirstClassifyFragment;

class BrandSalePagerSetup implements Runnable {

    final BrandSaleCallback owner;

    final List<ActionFclass> list;

    BrandSalePagerSetup(BrandSaleCallback owner, List<ActionFclass> list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void run() {
        // The home page is always tab zero; each class then adds a FirstClassifyFragment titled by
        // getAfName, so 3 classes give 4 tabs.
        owner.fragment.fragments.add(new HomeFragment());
        owner.fragment.titles.add("\u9996\u9875");
        for (int i = 0; i < list.size(); i ++) {
            FirstClassifyFragment fragment = new FirstClassifyFragment();
            fragment.setActionFclass(list.get(i));
            owner.fragment.fragments.add(fragment);
            owner.fragment.titles.add(list.get(i).getAfName());
        }
        // fragments and titles are appended to, not cleared here, and the adapter pairs them by
        // index.
        BrandSalePagerAdapter adapter = new BrandSalePagerAdapter(owner.fragment.getChildFragmentManager(), owner.fragment.fragments, owner.fragment.titles);
        owner.fragment.viewPager.setAdapter(adapter);
        owner.fragment.viewPager.setChildId(R.id.bannerViewPager);
        owner.fragment.viewPager.setOnPageChangeListener(adapter);
        owner.fragment.tabStrip.setViewPager(owner.fragment.viewPager);
    }
}
