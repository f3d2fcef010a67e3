/*
 * Opens WebviewActivity on a tap with the ad's memo as title, url2 as the address and pic2 as the
 * image, packed as Intent extras. The owner adapter supplies the Context that starts it. The
 * getters run on each click, so the current values of the captured AdvControl are sent.
 */
package app.main.brandsale.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import tm.zzt.app.domain.AdvControl;
import tm.zzt.app.main.common.WebviewActivity;

class AdvUrl2ClickListener implements View.OnClickListener {
        
        final HomeAdapter owner;
        
        final AdvControl adv;
        
        AdvUrl2ClickListener(HomeAdapter owner, AdvControl adv) {
            this.owner = owner;
            this.adv = adv;
        }
        
        @Override
        public void onClick(View v) {
            Bundle parameters = new Bundle();
            parameters.putString("title", adv.getMemo()); // 标题        
            parameters.putString("url", adv.getUrl2()); // URL
            parameters.putString("image", adv.getPic2());
            Intent intent = new Intent();
            intent.putExtras(parameters);
            intent.setClass(owner.getContext(), WebviewActivity.class);
            owner.getContext().startActivity(intent);
        
        }
        
    }
