// Stand-in for the marketing (Magic Window) SDK's event manager: with no campaign server, the share
// data asked for is the data the app gives; none given is an error.
package com.lorvirex;

import com.lorvirex.share.domain.ShareData;
import com.lorvirex.share.listener.DataListener;

public class EventManager {
    public static EventManager create() {
        return new EventManager();
    }

    public void getShareData(DataListener listener, ShareData data) {
        if (data != null) {
            listener.onSuccess(data);
        } else {
            listener.onError("获取分享数据失败");
        }
    }
}
