/*
 * Side menu content: a RadioGroup holding a home button followed by category buttons. Categories
 * load on first onStart, or when the sliding menu opens, through loadCategories. The loading and
 * dataLoaded flags, shared with CategoryLoadCallback and CategoryRadioUpdater, keep requests from
 * overlapping and stop them after the first success. Checking a button asks the MainActivity host
 * to show home or a goods list. It also observes "GOTO_HOME_MODULE" from bindViews until
 * onDestroy, selecting home and forwarding the event.
 */
package tm.zzt.app.main.menu;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mitenia.framework.EventCenter;
import com.mitenia.framework.IDLApplication;
import com.mitenia.framework.IDLFragment;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import tm.zzt.app.R;
import tm.zzt.app.domain.Category;
import tm.zzt.app.main.MainActivity;
import app.request.ApiManager;

public class MenuFragment extends IDLFragment implements RadioGroup.OnCheckedChangeListener, EventCenter.EventObserver, SlidingMenu.OnOpenListener {

    /**
     * Filled with category buttons by CategoryRadioUpdater; set in bindViews, so loading must not
     * finish before views are bound.
     */
    RadioGroup menuGroup;

    /**
     * Pixel sizes read once in bindViews and applied to every category button's layout params.
     */
    int itemMarginBottom;

    int itemHeight;

    // whether data is already loaded
    boolean dataLoaded;

    // whether categories are downloading
    boolean loading;

    private RadioButton homeButton;


    @Override
    protected void initViews(View view) {

    }

    /**
     * 查找控件并注册事件
     */
    @Override
    protected void bindViews(View view) {
        menuGroup = (RadioGroup) view.findViewById(R.id.menu_group);
        menuGroup.setOnCheckedChangeListener(this);

        itemMarginBottom = this.getResources().getDimensionPixelSize(R.dimen.menu_item_marginBottom);
        itemHeight = this.getResources().getDimensionPixelSize(R.dimen.menu_item_height);

        homeButton = (RadioButton) view.findViewById(R.id.homeBtn);

        // Registration is paired with removeObserver in onDestroy; without that removal, events
        // would reach a destroyed fragment.
        IDLApplication.getInstance().getEventCenter().addObserver("GOTO_HOME_MODULE", this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.menu_content;
    }


    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        IDLApplication.getInstance().getEventCenter().removeObserver("GOTO_HOME_MODULE", this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // load categories by default
        if (!dataLoaded) {
            loadCategories();
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // The host activity must be a MainActivity, since both branches cast to it.
        switch (checkedId) {
            case R.id.homeBtn:
                ((MainActivity) this.getActivity()).showHome();
                break;

            default:
                // The group's current checked id is read again instead of checkedId, and -1 means
                // that no button is checked.
                int resId = group.getCheckedRadioButtonId();

                if (resId != -1) {
                    // Category buttons carry the hashed ids from CategoryRadioUpdater, so this
                    // lookup finds them and their Category tag.
                    RadioButton radio = (RadioButton) group.findViewById(resId);
                    if (radio != null) {
                        // got category info
                        Category cate = (Category) radio.getTag();

                        // show goods list
                        Bundle args = new Bundle();
                        args.putString("categoryId", cate.getId());
                        args.putString("title", cate.getName());
                        // The "from" value 2 marks for the goods list that it was opened from this
                        // menu.
                        args.putInt("from", 2);


                        ((MainActivity) this.getActivity()).showGoodsList(args);
                    }
                }
        }

    }


    private void loadCategories() {
        // The guard stops a second request when onStart and onOpen both fire before the first
        // request answers; the callback clears the flag on failure and on success.
        if (!loading) {
            loading = true;
            ApiManager.getInstance().getCategories(new CategoryLoadCallback(this));
        }
    }

    @Override
    public void onOpen() {
        // Opening the menu again retries a load that failed, because a failure leaves dataLoaded
        // false.
        if (!dataLoaded) {
            loadCategories();
        }
    }


    /**
     * 返回首页：选中首页按钮并转发事件
     */
    @Override
    public void onEvent(String eventName, Object... args) {
        if ("GOTO_HOME_MODULE".equals(eventName)) {
            // Observers that dispatch this event must pass at least one argument, which is
            // forwarded unchanged.
            Object fromCenter = args[0];

            // When home is not yet checked, "GOTO_HOME_MODULE_FG" goes out with 1 before
            // setChecked triggers onCheckedChanged and showHome; when home is already checked, it
            // goes out with 0 and nothing is re-checked.
            if (!homeButton.isChecked()) {
                IDLApplication.getInstance().getEventCenter().dispatch("GOTO_HOME_MODULE_FG", fromCenter, 1);
                homeButton.setChecked(true);
            } else {
                IDLApplication.getInstance().getEventCenter().dispatch("GOTO_HOME_MODULE_FG", fromCenter, 0);
            }

        }
    }
}
