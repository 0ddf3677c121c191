package app.params

/**
 * A screen that sends its events through an EventSink.
 */
interface Params {
    val dispatcher: EventSink
}
