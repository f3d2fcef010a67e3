/*
 * Stacks two pages vertically and moves between them with one shared offset: child 0 is the first
 * page, and child 1, the detail container, is laid out right beneath it. Edge listeners set
 * canDragUp and canDragDown, and dispatchTouchEvent then drags offset between 0 and -maxScroll. On
 * release, a ScrollTimer ticks every 2 ms, and ScrollHandler handles each tick on this view's
 * thread, stepping offset toward the chosen end and setting position. ScrollToTopClickListener
 * starts the same animation downward.
 */
package app.main.goods.controller;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.Timer;
import java.util.TimerTask;

import tm.zzt.app.R;

public class ScollController extends RelativeLayout {
    /**
     * Guards the one-time setup in onMeasure.
     */
    private boolean initialized = false;
    private int viewWidth;

    /**
     * Captured once, on the first measure, as this view's own height; offset then runs from 0
     * (first page) to -maxScroll (details).
     */
    int maxScroll; //!最大可滚动高度
    View firstPage; //!第一页
    ViewGroup detailContainer;//!详情页screen
    private View pullUpView;
    private View backToTopView;
    private View tabView;
    private View firstPageScrollView;

    private VelocityTracker velocityTracker;
    private int unhandledMoves;

    private float lastTouchY;

    public static final float SCROLL_STEP = 10f;
    /**
     * Grows more negative as the details move in; onLayout shifts both pages by it, and both drags
     * and timer ticks change it.
     */
    float offset; //!手势操作已滑动多少距离



    /**
     * Read by ScrollHandler on each tick; DIRECTION_NONE makes the next tick stop the timer.
     */
    int direction = DIRECTION_NONE; //! 自动动画：滚屏方向
    /**
     * 0 for the first page and 1 for the details; each edge listener allows a drag only from its
     * matching page.
     */
    int position = 0; //! 当前界面

    ScrollTimer scrollTimer; //! 自动滚屏器

    /**
     * Created on the thread that constructs the view, so ticks sent from the Timer's background
     * thread are handled on that thread.
     */
    private Handler handler = new ScrollHandler(this);

    boolean canDragUp; //! 能否可向上滚动（查看详情）
    boolean canDragDown; //! 能否向下滚动（收起详情）

    private OnTouchListener bottomEdgeListener = new BottomEdgeTouchListener(this);
    private OnTouchListener topEdgeListener = new TopEdgeTouchListener(this);


    public static final int DIRECTION_UP = 0;
    public static final int DIRECTION_DOWN = 1;
    public static final int DIRECTION_NONE = 2;




    class ScrollTimer {
        private Handler handler;
        private Timer timer;

        private ScrollTickTask scrollTask;

        public ScrollTimer(Handler handler) {
            this.handler = handler;
            timer = new Timer();
        }



        /**
         * Any running task is cancelled first, so at most one task posts ticks. The Timer is
         * recreated if onDetachedFromWindow dropped it, and ticks start at once and repeat every
         * step milliseconds.
         */
        public void start(long step) {

            if (scrollTask != null) {
                scrollTask.cancel();
                scrollTask = null;
            }
            scrollTask = new ScrollTickTask(handler);
            if (timer == null) {
                timer = new Timer();
            }
            timer.schedule(scrollTask, 0, step);

        }

        /**
         * Cancels only the task; the Timer itself lives until onDetachedFromWindow.
         */
        public void stop() {
            if (scrollTask != null) {
                scrollTask.cancel();
                scrollTask = null;
            }
        }

        class ScrollTickTask extends TimerTask {

            private Handler handler;

            public ScrollTickTask(Handler handler) {
                this.handler = handler;
            }

            @Override
            public void run() {
                // Sends an empty message; ScrollHandler needs no payload because it reads all
                // state from the owner.
                handler.obtainMessage().sendToTarget();
            }
        }
    }

    private void initScrollTimer() {
        scrollTimer = new ScrollTimer(handler);
    }


    public ScollController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScrollTimer();
    }


    public ScollController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScrollTimer();
    }


    public ScollController(Context context) {
        super(context);
        initScrollTimer();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        switch (event.getActionMasked()) {
            // A new gesture restarts tracking: the velocity tracker is reused or obtained, the
            // start Y is recorded and the unhandled move count resets.
            case MotionEvent.ACTION_DOWN: {
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                lastTouchY = event.getY();
                velocityTracker.addMovement(event);
                unhandledMoves = 0;

            }
            break;

            case MotionEvent.ACTION_MOVE: {
                velocityTracker.addMovement(event);
                // The drag delta is added only while the edge flag for the current page is set.
                // Offset is clamped to -maxScroll..0, and position flips when a clamp is hit: with
                // maxScroll 1600 and offset -1590, a move of -30 gives -1620, clamped to -1600
                // with position 1.
                if (canDragUp && position == 0) { //! 位于第一页底部
                    offset += event.getY() - lastTouchY;
                    if (offset > 0) {
                        offset = 0;
                        position = 0;

                    } else if (offset < -maxScroll) {
                        offset = -maxScroll;
                        position = 1;
                    }

                } else if (canDragDown && position == 1) {
                    offset += event.getY() - lastTouchY;
                    if (offset < -maxScroll) {
                        offset = -maxScroll;
                        position = 1;
                    } else if (offset > 0) {
                        offset = 0;
                        position = 0;
                    }

                } else {
                    unhandledMoves++;
                }

                // Updated even for unhandled moves, so a drag that becomes allowed mid-gesture
                // only picks up deltas from that point.
                lastTouchY = event.getY();
                requestLayout();
            }
            break;

            case MotionEvent.ACTION_UP: {
                lastTouchY = event.getY();
                velocityTracker.addMovement(event);
                // Velocity is in pixels per 700 ms. Only a release between the two ends animates:
                // below 800, the half of maxScroll decides (with 1600, -900 goes up and -700 goes
                // down); at 800 or more the sign decides, with negative meaning up.
                velocityTracker.computeCurrentVelocity(700);
                float velocity = velocityTracker.getYVelocity();
                if (offset != 0 && offset != -maxScroll) {
                    if (Math.abs(velocity) < 800) {
                        if (offset <= -maxScroll / 2) {
                            direction = DIRECTION_UP;
                        } else if (offset > -maxScroll / 2) {
                            direction = DIRECTION_DOWN;
                        }
                    } else {
                        if (velocity < 0) {
                            direction = DIRECTION_UP;
                        } else {
                            direction = DIRECTION_DOWN;
                        }
                    }
                    scrollTimer.start(2);
                }
            }
            break;

            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP: {
                // Extra pointers set the count to -1.
                unhandledMoves = -1;
            }
            break;

            default: {
            }
            break;
        }
        // Children still get every event, and returning true keeps this view receiving the rest of
        // the gesture.
        super.dispatchTouchEvent(event);
        return true;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping the task and cancelling the Timer ends its background thread; start creates a
        // new Timer if one is needed again.
        scrollTimer.stop();
        if (scrollTimer.timer != null) {
            scrollTimer.timer.cancel();
            scrollTimer.timer = null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Both pages keep their measured heights, and the details' top always meets the first
        // page's bottom: with a 1600-high first page and offset -1600, the details start at 0.
        firstPage.layout(0, (int) offset, viewWidth, firstPage.getMeasuredHeight() + (int) offset);
        detailContainer.layout(0,
                firstPage.getMeasuredHeight() + (int) offset,
                viewWidth,
                firstPage.getMeasuredHeight() + (int) offset + detailContainer.getMeasuredHeight());

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Runs once. It needs child 0 to hold R.id.frist_page_scrollview and child 1 to be a
        // ViewGroup with at least five children, where index 2 is the pull-up view, 3 the tab and
        // 4 the back-to-top view.
        if (!initialized) {
            initialized = true;

            maxScroll = getMeasuredHeight();
            viewWidth = getMeasuredWidth();
            firstPage = this.getChildAt(0); //! 第一页
            firstPageScrollView = firstPage.findViewById(R.id.frist_page_scrollview);

            detailContainer = (ViewGroup) this.getChildAt(1); //! 详情页
            pullUpView = detailContainer.getChildAt(2);
            tabView = detailContainer.getChildAt(3);
            backToTopView = detailContainer.getChildAt(4); //! 回退顶部

            // Both views must be ScrollViews, because the edge listeners cast to that type.
            pullUpView.setOnTouchListener(topEdgeListener);
            firstPage.setOnTouchListener(bottomEdgeListener);

            backToTopView.setOnClickListener(new ScrollToTopClickListener(this));

        }
    }


}
