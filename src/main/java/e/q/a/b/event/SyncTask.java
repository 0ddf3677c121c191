package e.q.a.b.event;

public class SyncTask implements Runnable {
	public final Worker worker;

	public SyncTask(Worker worker) {
		this.worker = worker;
	}

	@Override
	public void run() {
		// running is cleared after the four steps, whether or not they succeed.
		try {
			worker.readPending();
			worker.processPending();
			worker.dispatchPending();
			worker.clearPending();
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			(this.worker.running).set(false);
		}
	}
}
