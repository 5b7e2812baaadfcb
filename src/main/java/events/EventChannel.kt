package events

import app.growth.MeasurementRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

/**
 * A queue of child or measurement events from the cloud, drained by ChildRecordManager.processEvents.
 */
class EventChannel(val scope: CoroutineScope) {
    val channel = Channel<MeasurementRecord>(Channel.UNLIMITED)

    /** Queues the event, then runs the callback. */
    fun post(event: MeasurementRecord, callback: () -> Unit) {
        channel.trySend(event)
        callback()
    }

    /** The next queued event, or null when none is queued. */
    fun receive(): MeasurementRecord? = channel.tryReceive().getOrNull()

    fun clear() {
        while (channel.tryReceive().isSuccess) {
        }
    }
}
