package e.q.a.a.formatter.thread;

import e.q.a.a.formatter.Formatter;

/**
 * Returns a name of msg, which is a Thread object.
 * 
 */
public class ThreadFormatter implements Formatter {
	
	/** Construct a new ThreadFormatter. */
	public ThreadFormatter() {
	}
	
	@Override
	public String format(Object msg) {
		Thread t = (Thread)msg;
		// For a thread named main this returns "Thread: main"; null throws NullPointerException.
		return new StringBuffer().append("Thread: ").append(t.getName()).toString();
	}
}
