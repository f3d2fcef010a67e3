/*
 * Receives com.broadcast.click broadcasts for MainIndexFragment, stores their extras and push flag
 * on it, and when push is true clicks the mine, overseas or brand sale tab for target mine,
 * DutyFreeStore or home.
 */
package tm.zzt.app.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PushReceiver extends  BroadcastReceiver{
    final MainIndexFragment fragment;
    PushReceiver(MainIndexFragment frag){
        fragment = frag;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals("com.broadcast.click")){
            fragment.pushArguments = intent.getExtras();
            if(fragment.pushArguments!=null){
                fragment.pushFlag = fragment.pushArguments.getBoolean("push");
                // The empty-string default keeps the equals calls below from failing when target
                // is absent; unmatched targets change nothing.
                String target = fragment.pushArguments.getString("target", "");
                if(fragment.pushFlag){
                    if(target.equals("mine")){
                        fragment.mineRadio.performClick();
                    }else if(target.equals("DutyFreeStore")){
                        fragment.overSeasRadio.performClick();
                    }else if(target.equals("home")){
                        fragment.brandSaleRadio.performClick();
                    }
                }
            }
        }
    }
}
