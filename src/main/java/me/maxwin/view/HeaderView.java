/*
 * Builds the pull-to-refresh header for a list. It holds an inflated container whose height starts
 * at 0 and is driven by setVisiableHeight as the user pulls. An optional spacer of
 * placeholderHeight sits above the container. setState swaps the hint text and starts or hides a
 * frame-animated progress view. It keeps the current state so that repeated calls with the same
 * state do nothing.
 */
package me.maxwin.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import tm.zzt.app.R;

public class HeaderView extends LinearLayout {

    public static final int STATE_LOADING = 2;
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    private Animation flipAnimation;
    private LinearLayout container;
    private TextView hintView;
    private View progressBar;
    private Animation reverseFlipAnimation;
    /**
     * Duration in milliseconds for both flip animations.
     */
    private final int rotateDuration = 180;
    /**
     * Starts at STATE_NORMAL, so a first call to setState(STATE_NORMAL) changes nothing.
     */
    private int state = STATE_NORMAL;
    private int placeholderHeight = 0;

    public HeaderView(Context context,int placeholderHeight) {
        super(context);
        this.placeholderHeight = placeholderHeight;
        init(context);
    }

    public HeaderView(Context context, int placeholderHeight, AttributeSet attrs) {
        super(context, attrs);
        this.placeholderHeight = placeholderHeight;
        init(context);
    }

    private void init(Context context) {

        // empty spacer above the header
        if(this.placeholderHeight >0) {
            // Added before the container, so the spacer stays above it in the vertical layout.
            this.addView(new View(context),new ViewGroup.LayoutParams(-1, this.placeholderHeight));
        }

        // Starting at height 0 hides the header until setVisiableHeight gives it room.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, 0);
        this.container = ((LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null));
        this.addView(this.container, lp);
        this.setOrientation(LinearLayout.VERTICAL);
        // Bottom gravity keeps the content pinned to the lower edge, so it comes into view from
        // below as the height grows.
        this.setGravity(Gravity.BOTTOM);
        this.hintView = ((TextView) this.findViewById(R.id.xlistview_header_hint_textview));
        this.progressBar = this.findViewById(R.id.progressbar);
        // Rotates about the view's centre. setFillAfter keeps the final angle after the animation
        // ends.
        this.flipAnimation = new RotateAnimation(0.0F, -180.0F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        this.flipAnimation.setDuration((long) this.rotateDuration);
        this.flipAnimation.setFillAfter(true);
        this.reverseFlipAnimation = new RotateAnimation(-180.0F, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        this.reverseFlipAnimation.setDuration((long) this.rotateDuration);
        this.reverseFlipAnimation.setFillAfter(true);
    }

    public void setState(int state) {
        // Returning on an unchanged state keeps the frame animation from being restarted on every
        // call.
        if (state != this.state) {
            if (state == STATE_LOADING) {
                this.progressBar.setVisibility(View.VISIBLE);
                this.progressBar.setBackgroundResource(R.drawable.load_animation);
                ((AnimationDrawable) this.progressBar.getBackground()).start();
            } else {
                this.progressBar.setVisibility(View.GONE);
                this.progressBar.clearAnimation();
            }
            switch (state) {
                case STATE_NORMAL:
                    if (this.state == 1) {}
                    if (this.state == 2) {}
                    this.hintView.setText(R.string.xlistview_header_hint_normal);
                    break;
                case STATE_READY:
                    if (this.state != 1) {
                        this.hintView.setText(R.string.xlistview_header_hint_ready);
                    }
                    break;
                case STATE_LOADING:
                    this.hintView.setText(R.string.xlistview_header_hint_loading);
                    break;
            }
            // Stored only after the switch, so the checks above still see the previous state.
            this.state = state;
        }
    }

    public void setVisiableHeight(int height) {
        // Negative heights are clamped. For example, -30 becomes 0 and fully hides the header.
        if (height < 0) {
            height = 0;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.container.getLayoutParams();
        lp.height = height;
        this.container.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        // getHeight reflects the last layout pass, so it can lag behind a height set just before
        // by setVisiableHeight.
        return this.container.getHeight();
    }
}
