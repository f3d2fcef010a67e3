/*
 * Asks for confirmation before deleting one ShoppingItem from the expandable cart. Unless
 * ClickGuard reports a double click, it builds a CustomDialog on the adapter's activity and gives
 * it a DeleteDialogCallback, which does the removal only when the user confirms.
 */
package app.main.cart.adapter;

import android.view.View;

import com.mitenia.util.ClickGuard;
import com.mitenia.widgets.CustomDialog;

import tm.zzt.app.domain.ShoppingItem;

class DeleteDialogClickListener implements View.OnClickListener{
    final CartExpandableAdapter owner;
    final ShoppingItem item;

    DeleteDialogClickListener(CartExpandableAdapter owner,ShoppingItem item){
        this.owner = owner;
        this.item = item;
    }
    @Override
    public void onClick(View v) {
        if(!ClickGuard.isDoubleClick()){
            CustomDialog dialog=new CustomDialog(owner.activity);
            dialog.setTitle("购物车");
            dialog.setMessage("确定删除商品？", 1);
            dialog.setCancelText("取消");
            dialog.setConfirmText("删除");
            dialog.setListener(new DeleteDialogCallback(this));
            dialog.show();
        }
    }
}
