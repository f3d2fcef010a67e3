/*
 * Opens WebviewActivity for an ad when the view is tapped, passing the ad's memo as title, url1 as
 * the page address and pic2 as the image in a Bundle. The AdvControl getters are read at click
 * time, so later changes to the captured ad object show up in the next tap.
 */
package app.main.brandsale.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import tm.zzt.app.domain.AdvControl;
import tm.zzt.app.main.common.WebviewActivity;

/**
 * 以url1和pic2打开网页
 *
 */
class AdvMixedUrlClickListener implements View.OnClickListener {
        
        final HomeAdapter owner;
        
        final AdvControl adv;
        
        AdvMixedUrlClickListener(HomeAdapter owner, AdvControl adv) {
            this.owner = owner;
            this.adv = adv;
        }

        @Override
        public void onClick(View v) {
           Bundle parameters = new Bundle();
           parameters.putString("title", adv.getMemo()); // 标题        
           parameters.putString("url", adv.getUrl1()); // URL
           // Here url1 is paired with pic2, whereas the url1 listeners in this package send pic1.
           parameters.putString("image", adv.getPic2());

           Intent intent = new Intent();
           intent.putExtras(parameters);
           intent.setClass(owner.getContext(), WebviewActivity.class);
           owner.getContext().startActivity(intent);
        }
    }
