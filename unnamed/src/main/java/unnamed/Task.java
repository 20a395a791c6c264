package unnamed;

/**
 * A unit of work for the Swing thread or the TaskManager.
 */
public interface Task extends Runnable {
}
