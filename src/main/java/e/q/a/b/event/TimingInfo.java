/*
 * A plain holder of a timestamp, a message and a level that starts at 0.
 */
package e.q.a.b.event;

public class TimingInfo {
	public long timestamp;
	public String message;
	public int level = 0;
}
