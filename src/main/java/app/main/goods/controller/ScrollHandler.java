/*
 * Handles each ScrollTimer tick on the owner's thread: it moves the owner's offset one SCROLL_STEP
 * toward the chosen end. On arrival it clamps the offset, sets position, clears direction and
 * shows or hides the page and loading views. Each tick ends with a layout request so that onLayout
 * applies the new offset.
 */
package app.main.goods.controller;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import tm.zzt.app.R;

class ScrollHandler extends Handler {

    private  ScollController owner;

    ScrollHandler(ScollController sc){
        owner = sc;
    }

    @Override
    public void handleMessage(Message msg) {
        // With a step of 10 and maxScroll 1600, an upward run from offset 0 takes 160 ticks to
        // reach -1600.
        if (owner.offset != 0 || owner.direction == owner.DIRECTION_NONE) {
            if (owner.direction == owner.DIRECTION_UP) {
                owner.offset -= owner.SCROLL_STEP;
                if (owner.offset <= -owner.maxScroll) {
                    owner.offset = -owner.maxScroll;
                    owner.direction = owner.DIRECTION_NONE;
                    owner.position = 1;
                    // At the details end, the first page is hidden, along with the loading view
                    // and the detailtv view.
                    owner.firstPage.setVisibility(View.GONE);
                    owner.detailContainer.findViewById(R.id.web_progressLoading).setVisibility(View.GONE);
                    owner.detailContainer.findViewById(R.id.detailtv).setVisibility(View.GONE);
                }
            } else if (owner.direction == owner.DIRECTION_DOWN) {
                owner.offset += owner.SCROLL_STEP;
                if (owner.offset >= 0) {
                    owner.offset = 0;
                    owner.direction = owner.DIRECTION_NONE;
                    owner.position = 0;
                    // Back at the first page it is shown again, and the loading view reappears
                    // with a 3-second rotation around its center; detailtv stays hidden.
                    owner.firstPage.setVisibility(View.VISIBLE);
                    View over = owner.detailContainer.findViewById(R.id.web_progressLoading);

                    over.setVisibility(View.VISIBLE);
                    RotateAnimation ra = new RotateAnimation(0, 360,Animation.RELATIVE_TO_SELF,0.5f,
                            Animation.RELATIVE_TO_SELF,0.5f);
                    ra.setDuration(3000);
                    over.setAnimation(ra);
                    owner.detailContainer.findViewById(R.id.detailtv).setVisibility(View.GONE);
                }
            } else {
                // A tick with no direction stops the timer. This branch is also reached when
                // offset is 0.
                owner.scrollTimer.stop();
            }
        }
        owner.requestLayout();
    }
}
