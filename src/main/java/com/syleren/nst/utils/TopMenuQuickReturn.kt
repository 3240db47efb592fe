/*
 * Slides the view it is attached to up out of sight once nested content scrolls far enough in the
 * positive dy direction, and slides it back as soon as scrolling reverses. onStartNestedScroll
 * accepts only vertical scrolls, so only those reach onNestedPreScroll, which adds up dy since the
 * last direction change and picks hide or show. The animation listeners keep animState current.
 * Together with the view's visibility, it lets isOrWillBeHidden and isOrWillBeShown skip
 * restarting an animation that is already heading the same way.
 */
package com.syleren.nst.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Interpolator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

class TopMenuQuickReturn(context: Context, attributeSet: AttributeSet) :

    CoordinatorLayout.Behavior<View>(context, attributeSet) {

    private val INTERPOLATOR = FastOutSlowInInterpolator()

    private var ANIM_STATE_NONE = 0
    private val ANIM_STATE_HIDING = 1
    private val ANIM_STATE_SHOWING = 2

    private var animState = ANIM_STATE_NONE

    /**
     * Running total of dy in the current scroll direction, reset to zero whenever the sign of dy
     * flips.
     */
    private var mDySinceDirectionChange = 0

    private fun hide(toolbar: View) {
        // Cancelling first stops a running show or hide, so the new animation starts from the
        // view's current offset.
        toolbar.animate().cancel()
        toolbar.animate()
            .translationY(-toolbar.height.toFloat())
            .setInterpolator(INTERPOLATOR)
            .setDuration(200)
            .setListener(object : AnimatorListenerAdapter() {

                // Stops a cancelled hide, for example one cut short by show(), from making the
                // view invisible while it is being shown again.
                var isCanceled = false

                override fun onAnimationCancel(animation: Animator) {
                    isCanceled = true
                }

                override fun onAnimationEnd(animation: Animator) {

                    animState = ANIM_STATE_NONE

                    if (!isCanceled) {
                        toolbar.visibility = View.INVISIBLE
                    }

                }

                override fun onAnimationStart(animation: Animator) {
                    animState = ANIM_STATE_HIDING
                    isCanceled = false
                    toolbar.visibility = View.VISIBLE
                }

            })
    }

    private fun isOrWillBeHidden(toolbar: View): Boolean {

        // A visible view counts as hidden only while a hide runs; a view that is not visible
        // counts as hidden unless a show is running.
        return if (toolbar.visibility == View.VISIBLE) {
            animState == ANIM_STATE_HIDING
        } else {
            animState != ANIM_STATE_SHOWING
        }

    }

    private fun isOrWillBeShown(toolbar: View): Boolean {

        return if (toolbar.visibility != View.VISIBLE) {
            animState == ANIM_STATE_SHOWING
        } else {
            animState != ANIM_STATE_HIDING
        }

    }

    private fun show(toolbar: View) {
        toolbar.animate().cancel()
        toolbar.animate()
            .translationY(0f)
            .setInterpolator(INTERPOLATOR)
            .setDuration(200)
            .setListener(object : AnimatorListenerAdapter() {

                override fun onAnimationEnd(animation: Animator) {
                    animState  = ANIM_STATE_NONE
                }

                override fun onAnimationStart(animation: Animator) {
                    animState = ANIM_STATE_SHOWING
                    // A view left invisible by a finished hide must be made visible before it
                    // slides back in.
                    toolbar.visibility = View.VISIBLE
                }

            })
    }


    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {

        // Reversal resets the total. For example, a total of 30 followed by dy -5 drops to 0 and
        // then -5, which shows the view at once.
        if ((dy > 0 && mDySinceDirectionChange < 0) ||
            (dy < 0 && mDySinceDirectionChange > 0)
        ) {

            mDySinceDirectionChange = 0
        }

        mDySinceDirectionChange += dy

        // Hiding needs more than the view's height. With a height of 56 and steps of 20, the
        // totals 20, 40 and 60 hide it only on the third step, while any negative total shows it.
        if (mDySinceDirectionChange > child.height && !isOrWillBeHidden(child)) {
            hide(child)
        } else if (mDySinceDirectionChange < 0 && !isOrWillBeShown(child)) {
            show(child)
        }

    }

    /**
     * The infix and binds tighter than !=, so this reads (axes and SCROLL_AXIS_VERTICAL) != 0 and
     * accepts only vertical scrolls.
     */
    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ) = axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0


}
