package app.main.cart.adapter;

import com.mitenia.widgets.CustomDialog.DialogListener;

import tm.zzt.app.domain.ShoppingItem;

class DeleteConfirmCallback implements DialogListener{
    final DeleteItemClickListener owner;
    final ShoppingItem item;
    DeleteConfirmCallback(DeleteItemClickListener owner){
        this.owner = owner;
        this.item = (ShoppingItem)owner.owner.getItem(owner.position);
    }
    @Override
    public void onConfirm() {
        // Checked at confirm time. If the adapter released its CartActions meanwhile, nothing is
        // removed.
        if (owner.owner.dataSource != null) {
            // The item is the one captured when the dialog opened, not looked up again by position.
            String goodsSpecId = item.getGoods().getDefaultSpec().getId();
            owner.owner.dataSource.removeCartItem(item.getId(), goodsSpecId);
        }
    }

    @Override
    public void onCancel() {

    }
}
