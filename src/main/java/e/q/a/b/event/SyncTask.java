package e.q.a.b.event;

public class SyncTask implements Runnable {
	public final Worker worker;

	public SyncTask(Worker worker) {
		this.worker = worker;
	}

	@Override
	public void run() {
		// running is cleared only when all four steps succeed; an exception leaves it set.
		try {
			worker.readPending();
			worker.processPending();
			worker.dispatchPending();
			worker.clearPending();
			(this.worker.running).set(false);
		} catch (Throwable e) {}
	}
}
