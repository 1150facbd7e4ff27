package common

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * App-wide event bus: post() hands an AppEvent to everyone listening at that moment.
 */
object EventBus {
    /**
     * Serialized, so post() may be called from several threads at once and listeners still get
     * events one at a time.
     */
    private val events = PublishSubject.create<AppEvent>().toSerialized()

    fun post(event: AppEvent) {
        events.onNext(event)
    }

    fun listen(): Observable<AppEvent> = events
}
