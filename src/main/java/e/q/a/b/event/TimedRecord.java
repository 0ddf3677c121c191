package e.q.a.b.event;

/**
 * A timed element.
 */
public class TimedRecord extends BaseRecord {
   /**
    * elapsed is 0 until a caller assigns it.
    */
   public long elapsed;
}
