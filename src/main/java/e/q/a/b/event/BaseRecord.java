package e.q.a.b.event;

/**
 * Base type of the queued records.
 */
public abstract class BaseRecord {
}
