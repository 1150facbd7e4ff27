package common

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * App-wide event stream: a listener gets every event published after it subscribed.
 */
object RxBus {
    /**
     * Nothing is kept, so a listener misses events published before it subscribed.
     */
    private val events = PublishSubject.create<Any>()

    fun listen(): Observable<Any> = events
}
