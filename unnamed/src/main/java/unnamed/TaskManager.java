package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs submitted tasks one after another, in order, on a single worker thread.
 */
public final class TaskManager {
	private ExecutorService worker = Executors.newSingleThreadExecutor();

	public final void submit(Task task, boolean urgent) {
		worker.execute(task);
	}

	public final void shutdown() {
		worker.shutdown();
	}
}
