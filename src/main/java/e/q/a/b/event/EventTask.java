/*
 * Re-sends one ReportItem as a delayed EVENT message, but only if the reporter has not yet
 * recorded its key.
 */
package e.q.a.b.event;

import app.kit.util.concurrent.task.TaskExecutor;

public class EventTask extends TaskExecutor {
	public final AccountManager reporter;
	public final String key;
	public final ReportItem data;

	public EventTask(AccountManager reporter, String key, ReportItem data) {
		super(false);
		this.reporter = reporter;
		this.key = key;
		this.data = data;
	}

	@Override
	public void run() {
		super.run();
		try {
			// The fields are copied into a new ReportItem with delayed set to true, so the
			// original data stays unchanged; extra is copied by reference, so both items share it.
			if (!this.reporter.isRecorded(this.key)) {
				ReportItem vAdj = new ReportItem();
				vAdj.name = this.data.name;
				vAdj.tag = this.data.tag;
				vAdj.value = this.data.value;
				vAdj.startTime = this.data.startTime;
				vAdj.endTime = this.data.endTime;
				vAdj.delayed = true;
				vAdj.success = this.data.success;
				vAdj.session = this.data.session;
				vAdj.sequence = this.data.sequence;
				vAdj.extra = this.data.extra;

				AccountManager.Message m = new AccountManager.Message(AccountManager.MessageType.EVENT);
				m.item = vAdj;
				reporter.sendMessage(m);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
