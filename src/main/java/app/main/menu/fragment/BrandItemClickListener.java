/*
 * Opens the goods list for a tapped brand. It reads the item at the tapped position from the
 * fragment's sort adapter and passes that item's id and name as the "brandId" and "title" extras.
 */
package app.main.menu.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.mitenia.domain.SortModel;
import com.mitenia.framework.IDLActivity;

import app.main.goods.NormalGoodsListActivity;

class BrandItemClickListener implements AdapterView.OnItemClickListener {
    final BrandSortFragment fragment;

    BrandItemClickListener(BrandSortFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putString("brandId", ((SortModel) fragment.sortAdapter.getItem(position)).getId());
        bundle.putString("title", ((SortModel) fragment.sortAdapter.getItem(position)).getName());
        ((IDLActivity) fragment.getActivity()).gotoActivity(NormalGoodsListActivity.class, bundle);
    }
}
