/*
 * Builds the load-more footer for a pull-to-load list. It inflates a footer layout and, when
 * placeholderHeight is positive, adds an empty spacer view under it. Callers switch between hint
 * text and a frame animation with setState, and collapse, restore or push up the content through
 * its layout params with hideContent, showContent and setBottomMargin. init must run in each
 * constructor before any other method, because every method relies on the views it looks up.
 */
package me.maxwin.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import tm.zzt.app.R;

public class FooterView extends LinearLayout {

    /**
     * These constants match the literal values 1 and 2 that setState checks.
     */
    public static final int STATE_LOADING = 2;
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    private Context context;
    private TextView hintView;
    private View progressBar;
    private View contentView;
    private int placeholderHeight = 0;

    public FooterView(Context context, int placeholderHeight) {
        super(context);
        this.placeholderHeight = placeholderHeight;
        init(context);
    }

    public FooterView(Context context, int placeholderHeight, AttributeSet attrs) {
        super(context, attrs);
        this.placeholderHeight = placeholderHeight;
        init(context);
    }

    /**
     * Clears both views first, then shows just the one the new state needs.
     */
    public void setState(int state) {
        this.hintView.setVisibility(View.INVISIBLE);
        this.progressBar.setVisibility(View.INVISIBLE);
        this.hintView.setVisibility(View.INVISIBLE);
        if (state == 1) {
            this.hintView.setVisibility(View.VISIBLE);
            this.hintView.setText(R.string.xlistview_footer_hint_ready);
            this.progressBar.clearAnimation();
        } else {
            // Loading starts the frame animation and returns early, so the hint stays invisible.
            if (state == 2) {
                this.progressBar.setVisibility(View.VISIBLE);
                this.progressBar.setBackgroundResource(R.drawable.load_animation);
                ((AnimationDrawable) this.progressBar.getBackground()).start();
                return;
            }
            // Any value other than 1 or 2, including STATE_NORMAL, ends up here and shows the
            // normal hint.
            this.hintView.setVisibility(View.VISIBLE);
            this.hintView.setText(R.string.xlistview_footer_hint_normal);
            this.progressBar.clearAnimation();
        }
    }

    public void setBottomMargin(int margin) {
        // Negative margins are ignored. For example, setBottomMargin(-5) leaves the current margin
        // as it is.
        if (margin >= 0) {
            LinearLayout.LayoutParams lp = ((LinearLayout.LayoutParams) this.contentView.getLayoutParams());
            lp.bottomMargin = margin;
            this.contentView.setLayoutParams(lp);
        }
    }

    public int getBottomMargin() {
        return ((LinearLayout.LayoutParams) this.contentView.getLayoutParams()).bottomMargin;
    }

    public void showHint() {
        this.hintView.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.GONE);
    }

    public void showProgress() {
        this.hintView.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.VISIBLE);
    }

    public void hideContent() {
        LinearLayout.LayoutParams lp = ((LinearLayout.LayoutParams) this.contentView.getLayoutParams());
        // Height 0 collapses the content but keeps it attached, so showContent can restore it
        // later.
        lp.height = 0;
        this.contentView.setLayoutParams(lp);
    }

    public void showContent() {
        LinearLayout.LayoutParams lp = ((LinearLayout.LayoutParams) this.contentView.getLayoutParams());
        // -2 is WRAP_CONTENT, so the content returns to its natural height.
        lp.height = -2;
        this.contentView.setLayoutParams(lp);
    }

    private void init(Context context) {
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);
        // Inflated with a null root, so it has no layout params until they are set explicitly
        // below.
        LinearLayout moreView = ((LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.xlistview_footer, null));
        this.addView(moreView);
        moreView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        this.contentView = moreView.findViewById(R.id.xlistview_footer_content);
        this.progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
        this.hintView = ((TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview));

        // empty spacer below the footer
        if(this.placeholderHeight >0) {
            // The spacer is added after the content, so it sits below it in this vertical layout.
            this.addView(new View(context),new ViewGroup.LayoutParams(-1, this.placeholderHeight));
        }
    }
}
