package com.github.johnpersano.supertoasts.a;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Lets the user swipe a view sideways to dismiss it. The view then collapses its height and the
 * callback is told it can be removed.
 */
@SuppressLint("NewApi")
public class d implements View.OnTouchListener
{
    /**
     * The callback interface used by {@link d} to inform its client
     * about a successful swipe dismiss of the view.
     */
    public interface a
    {
        /**
         * Called once the view can be removed.
         */
        void a(View view);
    }

    // Cached ViewConfiguration and system-wide constant values
    private final int a;

    /**
     * Fling velocity bounds in pixels per second. A fling only dismisses when its speed lies
     * between these values.
     */
    private final int b;

    private final int c;

    /**
     * Duration in milliseconds for the slide, snap-back and collapse animations.
     */
    private final long d;

    // View to be swiped
    final View e;

    // Callback to be invoked when the view has been dismissed
    final a f;

    // Current X translation of the View
    private float j;

    // Swipe start x coordinate
    private float g;

    // Track when the user is swiping
    private boolean h;

    // Captures velocity of Touch events
    private VelocityTracker i;

    public d(View view, a dismissCallback)
    {
        // Cache ViewConfiguration values
        final ViewConfiguration viewConfiguration = ViewConfiguration.get(view.getContext());
        a = viewConfiguration.getScaledTouchSlop();
        b = viewConfiguration.getScaledMinimumFlingVelocity();
        c = viewConfiguration.getScaledMaximumFlingVelocity();
        d = view.getContext().getResources().getInteger(
                android.R.integer.config_shortAnimTime
        );

        // Cache the view and dismiss callback
        this.e = view;
        this.f = dismissCallback;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        // Offset the motion event from the view's translationX
        motionEvent.offsetLocation(j, 0);

        // Cache the width of the view
        final int viewWidth = e.getWidth();

        switch (motionEvent.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
            {
                // Capture the start X coordinate
                g = motionEvent.getRawX();

                // Obtain a VelocityTracker and add the motion event
                i = VelocityTracker.obtain();
                // The tracker exists only after ACTION_DOWN. UP and MOVE events arriving without
                // it are ignored.
                i.addMovement(motionEvent);

                // Pass the down event to the view
                view.onTouchEvent(motionEvent);

                // ACTION_DOWN has been handled
                return true;
            }

            // Dismisses when the view was dragged past half its width, or when it was flung mainly
            // sideways within the velocity bounds. Otherwise it animates back into place.
            case MotionEvent.ACTION_UP:
            {
                // If there is no VelocityTracker running, the finger
                // isn't on the screen
                if (i == null)
                {
                    break;
                }

                // Update currentX
                final float currentX = motionEvent.getRawX();

                // Get the delta between the startX and currentX
                final float deltaX = currentX - g;

                // Add the motion event to the VelocityTracker
                i.addMovement(motionEvent);

                // Compute the current velocity
                i.computeCurrentVelocity(1000);

                // These values are in pixels per second because computeCurrentVelocity was given
                // 1000.
                final float absoluteVelocityX = Math.abs(i.getXVelocity());
                final float absoluteVelocityY = Math.abs(i.getYVelocity());

                // Variables to determine dismiss state
                boolean dismiss = false;
                boolean dismissRight = false;

                // If the absolute value of the delta is greater than half the width of the View,
                // then register it as a dismiss
                if (Math.abs(deltaX) > viewWidth / 2)
                {
                    // The half width uses integer division. A 301 px view needs a drag of more
                    // than 150 px.
                    dismiss = true;
                    dismissRight = deltaX > 0;
                } else if (b <= absoluteVelocityX && absoluteVelocityX <= c &&
                        absoluteVelocityY < absoluteVelocityX && h)
                {
                    // A fling counts only if its horizontal speed is within the bounds and beats
                    // the vertical speed. With bounds of 50 to 8000, a fling at 1200 horizontal
                    // and 300 vertical dismisses, but one at 9000 horizontal does not.
                    dismiss = true;
                    // The direction comes from the velocity sign, because a short fling may have
                    // almost no drag distance.
                    dismissRight = i.getXVelocity() > 0;
                }

                if (dismiss)
                {
                    // Animate to the logical end position
                    e.animate()
                            .translationX(dismissRight ? viewWidth : -viewWidth)
                            .alpha(0).setDuration(d)
                            .setListener(new AnimatorListenerAdapter()
                            {
                                @Override
                                public void onAnimationEnd(Animator animation)
                                {
                                    // Collapse the dismissed view
                                    a();
                                }
                            });
                } else
                {
                    // Animate to the initial position
                    e.animate()
                            .translationX(0)
                            .alpha(1)
                            .setDuration(d)
                            .setListener(null);
                }

                // Recycle the VelocityTracker
                i.recycle();
                // Clears the offset, start point and swipe flag so the next gesture starts from
                // zero.
                j = 0;
                g = 0;
                h = false;
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            {
                if (i == null)
                {
                    break;
                }

                // Animate to the initial position
                e.animate()
                        .translationX(0)
                        .alpha(1)
                        .setDuration(d)
                        .setListener(null);

                // Recycle the VelocityTracker
                i.recycle();
                i = null;
                j = 0;
                g = 0;
                h = false;
                break;
            }

            case MotionEvent.ACTION_MOVE:
            {
                if (i == null)
                {
                    break;
                }

                // Add the motion event to the VelocityTracker
                i.addMovement(motionEvent);

                // Get the current X
                final float currentX = motionEvent.getRawX();

                // Get the delta between currentX and startX
                final float deltaX = currentX - g;

                // If the absolute value of the delta is greater than the touch slop,
                // the user is swiping
                if (Math.abs(deltaX) > a)
                {
                    // Mark the swiping flag as true
                    h = true;

                    // Disallow touch events from the parent
                    e.getParent().requestDisallowInterceptTouchEvent(true);

                    // Capture and modify a cancel event
                    final MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
                    // Keeps the pointer index bits so the view gets a cancel for the same pointer
                    // and drops any pressed state.
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL | (motionEvent.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));

                    // Avoid strange View behavior when User is swiping
                    e.onTouchEvent(cancelEvent);

                    // Recycle the cancelEvent
                    cancelEvent.recycle();
                }

                // If the user is swiping, translate the view to the current
                // finger position and modify the alpha based on swipe distance
                if (h)
                {
                    j = deltaX;
                    e.setTranslationX(deltaX);
                    // Alpha falls linearly and reaches 0 at half the width. On a 400 px view a 100
                    // px drag gives 0.5, and 200 px or more gives 0.
                    e.setAlpha(Math.max(0f, Math.min(1f, 1f - (2 * Math.abs(deltaX) / viewWidth))));

                    // Touch event has been handled
                    return true;
                }
                // While the drag is still under the slop this returns false, so taps still reach
                // the view.
                break;
            }
        }

        // Touch event is still not handled
        return false;
    }

    /**
     * Shrinks the view's height over d ms. When it ends, the callback runs and alpha and
     * translation are restored.
     */
    final void a()
    {
        final ViewGroup.LayoutParams layoutParams = e.getLayoutParams();

        // Animates from the current height down to 1 px.
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(e.getHeight(), 1).setDuration(d);

        valueAnimator.addListener(new AnimatorListenerAdapter()
        {

            // The callback runs while the view is still faded and offset. The reset comes after
            // it.
            @Override
            public void onAnimationEnd(Animator animation)
            {
                // Call the dismiss callback
                f.a(e);

                // Reset the alpha to 1
                e.setAlpha(1f);

                // Reset the translation
                e.setTranslationX(0);
            }
        });

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {

            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                // Assign temp to the view's animated height
                final int temp = ((Integer) animation.getAnimatedValue()).intValue();

                // The minimum height is lowered along with the layout height, so the minimum
                // cannot hold the view open.
                e.setMinimumHeight(temp);
                layoutParams.height = temp;

                // Set the layoutParams
                e.setLayoutParams(layoutParams);
            }
        });

        valueAnimator.start();
    }
}
