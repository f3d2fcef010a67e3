package app.main.cart.adapter;

import com.mitenia.widgets.CustomDialog.DialogListener;

import tm.zzt.app.domain.ShoppingItem;

class DeleteConfirmCallback implements DialogListener{
    final DeleteItemClickListener owner;
    DeleteConfirmCallback(DeleteItemClickListener owner){
        this.owner = owner;
    }
    @Override
    public void onConfirm() {
        // Checked at confirm time. If the adapter released its CartActions meanwhile, nothing is
        // removed.
        if (owner.owner.dataSource != null) {
            // The item is looked up by position when confirmed, not when the dialog opened.
            String goodsSpecId = (((ShoppingItem)owner.owner.getItem(owner.position)).getGoods().getDefaultSpec().getId());
            owner.owner.dataSource.removeCartItem(((ShoppingItem)owner.owner.getItem(owner.position)).getId(), goodsSpecId);
        }
    }

    @Override
    public void onCancel() {

    }
}
