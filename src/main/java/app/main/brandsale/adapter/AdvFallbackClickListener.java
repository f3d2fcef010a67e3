package app.main.brandsale.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import tm.zzt.app.domain.AdvControl;
import app.enums.ListType;
import tm.zzt.app.main.common.WebviewActivity;

/**
 * 有url3时打开网页，否则通知切换列表
 */
class AdvFallbackClickListener implements View.OnClickListener {
        
        final HomeAdapter owner;
        
        final AdvControl adv;
        
        AdvFallbackClickListener(HomeAdapter owner, AdvControl adv) {
            this.owner = owner;
            this.adv = adv;
        }
        
        @Override
        public void onClick(View v) {
            // A null or empty url3 sends message 8 to the owner's handler instead. Its obj is the
            // position of the first index activity (0 if there is none).
            if (adv.getUrl3() != null && adv.getUrl3().length() > 0) {
            // Uses the same extras as the other ad listeners: memo as the title, with url3 and
            // pic3.
            Bundle parameters = new Bundle();
            parameters.putString("title", adv.getMemo()); // 标题        
            parameters.putString("url", adv.getUrl3()); // URL
            parameters.putString("image", adv.getPic3());
            Intent intent = new Intent();
            intent.putExtras(parameters);
            intent.setClass(owner.getContext(), WebviewActivity.class);
            owner.getContext().startActivity(intent);
            } else {
                Message msg = new Message();
                msg.what = 8;
                msg.obj = owner.indexOfTab(ListType.index.getCode());
                owner.handler.sendMessage(msg);
            }
        }

}
