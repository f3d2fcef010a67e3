/*
 * Starts WebviewActivity on a tap with the ad's memo, url1 and pic1 under the keys "title", "url"
 * and "image". It sends the same extras as AdvUrl1ClickListener. The owner adapter's Context both
 * resolves the target class and starts the activity.
 */
package app.main.brandsale.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import tm.zzt.app.domain.AdvControl;
import tm.zzt.app.main.common.WebviewActivity;

class AdvUrl1ViewClickListener implements View.OnClickListener {
        
        final HomeAdapter owner;
        
        final AdvControl adv;
        
        AdvUrl1ViewClickListener(HomeAdapter owner, AdvControl adv) {
            this.owner = owner;
            this.adv = adv;
        }
        
        @Override
        public void onClick(View v) {
            Bundle parameters = new Bundle();
            parameters.putString("title", adv.getMemo()); // 标题        
            parameters.putString("url", adv.getUrl1()); // URL
            parameters.putString("image", adv.getPic1());

            Intent intent = new Intent();
            intent.putExtras(parameters);
            intent.setClass(owner.getContext(), WebviewActivity.class);
            owner.getContext().startActivity(intent);
        }
    }
