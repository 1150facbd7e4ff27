package common

/**
 * Which swipes a SwipeViewPager lets through: all, none, or all but those to the left or right.
 */
enum class SwipeDirection {
    ALL,
    NONE,
    LEFT,
    RIGHT,
}
