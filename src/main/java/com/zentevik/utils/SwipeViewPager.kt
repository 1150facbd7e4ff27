/*
 * Limits which way the user can drag pages in a ViewPager. Both touch handlers record the x of the
 * down event and judge each move by its sign relative to that point. They pass events to ViewPager
 * only when allowed. NONE refuses every event, ALL refuses none, and LEFT or RIGHT each block one
 * sign of drag as blocksMove decides.
 */
package com.zentevik.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import common.SwipeDirection

class SwipeViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    /**
     * Shared by both handlers, so every move of a drag is measured from where it began.
     */
    private var touchStartX = 0f
    private var allowedSwipeDirection = SwipeDirection.ALL

    override fun onTouchEvent(event: MotionEvent): Boolean {
        var allowSwipe = true
        if (allowedSwipeDirection != SwipeDirection.ALL) {
            if (allowedSwipeDirection == SwipeDirection.NONE) {
                allowSwipe = false
            } else {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    touchStartX = event.x
                } else if (event.action == MotionEvent.ACTION_MOVE) {
                    // In this branch, up and cancel events keep allowSwipe true and still reach
                    // ViewPager.
                    val touchDiffX = event.x - touchStartX
                    allowSwipe = !blocksMove(touchDiffX)
                }
            }
        }
        return if (allowSwipe) {
            super.onTouchEvent(event)
        } else {
            // False tells the framework this view did not handle the event.
            false
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // A swipe that begins on a clickable child reaches the pager only here: the same rule
        // applies, and its down position is the one later moves are measured from.
        if (event.action == MotionEvent.ACTION_DOWN) touchStartX = event.x
        val blocked = allowedSwipeDirection == SwipeDirection.NONE ||
            event.action == MotionEvent.ACTION_MOVE && blocksMove(event.x - touchStartX)
        // When blocked, super is never called, so ViewPager cannot begin a drag from this move.
        return !blocked && super.onInterceptTouchEvent(event)
    }

    /**
     * Positive means a rightward drag. For example, a down at x=100 and a move to 140 give 40,
     * which is blocked under RIGHT and allowed under LEFT; a difference of 0 is never blocked.
     */
    private fun blocksMove(touchDiffX: Float) =
        touchDiffX > 0 && allowedSwipeDirection == SwipeDirection.RIGHT ||
            touchDiffX < 0 && allowedSwipeDirection == SwipeDirection.LEFT

    fun setAllowedSwipeDirection(direction: SwipeDirection) {
        allowedSwipeDirection = direction
    }
}
