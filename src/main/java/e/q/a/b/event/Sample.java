/*
 * A plain holder of a name, an int count and a long time.
 */
package e.q.a.b.event;

public class Sample {
	public String name;
	public int count;
	public long time;
}
