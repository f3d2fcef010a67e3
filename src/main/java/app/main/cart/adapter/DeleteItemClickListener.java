/*
 * Delete handler for one CartItemAdapter row. It opens a confirmation dialog whose
 * DeleteConfirmCallback removes the item on confirm, then closes the row's swipe layout at once
 * without waiting for the answer.
 */
package app.main.cart.adapter;

import android.app.Activity;
import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.mitenia.widgets.CustomDialog;

class DeleteItemClickListener implements View.OnClickListener{
    final CartItemAdapter owner;
    final int position;
    final SwipeLayout layout;
    DeleteItemClickListener(CartItemAdapter adapter,int position,SwipeLayout layout){
        this.owner = adapter;
        this.position = position;
        this.layout = layout;
    }
    @Override
    public void onClick(View v) {
        CustomDialog dialog = new CustomDialog((Activity)owner.getContext());
        dialog.setTitle("购物车");
        dialog.setMessage("确定删除商品？", 1);
        dialog.setCancelText("取消");
        dialog.setConfirmText("删除");
        // Building the callback fetches the item by position now, at the moment the dialog opens.
        dialog.setListener(new DeleteConfirmCallback(this));
        dialog.show();
        layout.close();
    }
}
