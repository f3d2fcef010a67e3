// Stand-in for the marketing (Magic Window) SDK's image view: an ImageView that, once bound to a
// campaign key, reports its clicks to MarketingHelper. It loads no campaign image.
package com.lorvirex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class MWImageView extends ImageView {
    private String eventKey;

    public MWImageView(Context context) {
        super(context);
    }

    public MWImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MWImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void bindEvent(String key) {
        eventKey = key;
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketingHelper.currentMarketing(getContext()).click(getContext(), eventKey);
            }
        });
    }

    public String getEventKey() {
        return eventKey;
    }
}
