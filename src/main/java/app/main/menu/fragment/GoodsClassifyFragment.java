/*
 * Shows the goods categories in a list. initViews finds the list and its no-data and error views,
 * attaches an empty MenuCategoryAdapter and then calls loadCategories. loadCategories shows a
 * loading dialog and requests categories with a GoodsClassifyCallback. The callback later fills
 * that adapter or switches to the error view, so the adapter must be in place before the request
 * is sent.
 */
package app.main.menu.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.mitenia.framework.IDLFragment;
import com.mitenia.util.LoadingDialogs;

import tm.zzt.app.R;
import tm.zzt.app.main.menu.adapter.MenuCategoryAdapter;
import app.request.ApiManager;

public class GoodsClassifyFragment extends IDLFragment implements
        View.OnClickListener {

    ListView classifyList;
    MenuCategoryAdapter classifyAdapter;

    View noDataView;
    View errDataView;

    @Override
    protected int getLayoutId() {
        return R.layout.index_goods_classify;
    }

    @Override
    protected void initViews(View rootView) {
        classifyList = (ListView) rootView.findViewById(R.id.classifyList);
        noDataView = rootView.findViewById(R.id.noData);
        errDataView = rootView.findViewById(R.id.errData);

        classifyAdapter = new MenuCategoryAdapter(getActivity());
        // The item-click listener is explicitly cleared, so rows have no tap action.
        classifyList.setOnItemClickListener(null);
        classifyList.setAdapter(classifyAdapter);
        loadCategories();
    }

    private void loadCategories() {
        Dialog loadingDialog = LoadingDialogs.showDefaultLoading(getActivity(), true);

        ApiManager.getInstance().getCategories(new GoodsClassifyCallback(this, loadingDialog));
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void bindViews(View rootView) {
    }

    @Override
    public void onClick(View v) {
    }

}
