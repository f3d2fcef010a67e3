/*
 * Runs on the UI thread after categories arrive. It inflates one RadioButton per category into
 * MenuFragment's menuGroup, using the height and bottom margin the fragment read from resources.
 * It then marks loading as finished, and does so for a null or empty list as well.
 */
package tm.zzt.app.main.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

import tm.zzt.app.R;
import tm.zzt.app.domain.Category;

class CategoryRadioUpdater implements Runnable {

    final CategoryLoadCallback owner;

    final List<Category> items;

    CategoryRadioUpdater(CategoryLoadCallback owner, List<Category> items) {
        super();
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void run() {

        // 开始更新UI
        if (items != null && !items.isEmpty()) {
            // 获得inflater
            LayoutInflater infl = owner.fragment.getLayoutInflater(new Bundle());

            // 布局参数
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams
                    (RadioGroup.LayoutParams.MATCH_PARENT, owner.fragment.itemHeight);
            lp.setMargins(0, 0, 0, owner.fragment.itemMarginBottom);

            int idx = 0;
            // 依次创建
            for (Category item : items) {
                // Each button is inflated without a parent and only attached by addView below,
                // with the shared layout params.
                RadioButton radio = (RadioButton) infl.inflate(R.layout.menu_cate_radio, null);
                radio.setText(item.getName());
                // The view id is the hash of "_cate_" plus the category id, so a category gets the
                // same id on every build, and onCheckedChanged finds the button again through this
                // id.
                int id = ("_cate_" + item.getId()).hashCode();
                radio.setId(id);
                // The tag holds the Category itself, which onCheckedChanged reads back to get the
                // id and name.
                radio.setTag(item);

                // Pre-increment puts the first category at index 1, the second at 2 and so on, so
                // the child at index 0 of menuGroup stays in front of them all.
                owner.fragment.menuGroup.addView(radio, ++idx, lp);
            }

            owner.fragment.menuGroup.requestLayout();
        }

        // This runs even when the list was empty, so one successful response, even one with no
        // items, stops any further loading from onStart or onOpen.
        owner.fragment.loading = false;
        owner.fragment.dataLoaded = true;
    }

}
