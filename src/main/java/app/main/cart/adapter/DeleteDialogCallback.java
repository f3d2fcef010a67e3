/*
 * Confirm handler for the dialog opened by DeleteDialogClickListener. On confirm, it removes that
 * listener's item through the expandable adapter's cartOperator, using the item id and the default
 * spec id. Removal is skipped when there is no operator, and cancelling does nothing.
 */
package app.main.cart.adapter;

import com.mitenia.widgets.CustomDialog.DialogListener;

class DeleteDialogCallback implements DialogListener{
    final DeleteDialogClickListener owner;
    DeleteDialogCallback(DeleteDialogClickListener owner){
        this.owner = owner;
    }
    @Override
    public void onConfirm() {
        if(owner.owner.cartOperator != null){
            String goodsSpecId = owner.item.getGoods().getDefaultSpec().getId();
            owner.owner.cartOperator.removeCartItem(owner.item.getId(),goodsSpecId);
        }
    }

    @Override
    public void onCancel() {

    }
}
