package common

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * App-wide event stream: whatever is published reaches every current listener.
 */
object RxBus {
    private val events = PublishSubject.create<Any>()

    fun publish(event: Any) = events.onNext(event)

    fun listen(): Observable<Any> = events
}
