package unnamed;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A task scheduler singleton. It schedules timer tasks on a
 * shared daemon timer and forwards events to a listener;
 * gesture events are also passed to the screen event handler.
 */
public final class TaskScheduler implements ActionHandler {

    public static TaskScheduler instance = null;

    public ActionHandler listener;
    public ScreenListener eventHandler;

    public HashMap cache = 
            new HashMap();

    /**
     * A daemon timer does not keep the JVM running. All tasks share its single thread, so a slow
     * task delays the others.
     */
    public Timer timer = new Timer(true);
    private Runnable repeatingRunnable;
    private TimerTask repeatingTask;

    public TimerTask pendingTask = null;

    private TaskScheduler() {
        super();
    }

    public final static TaskScheduler getInstance() {
        if(TaskScheduler.instance == null) {
            TaskScheduler.instance = new TaskScheduler();
        }
        return TaskScheduler.instance;
    }

    /**
     * Keeps at most one pending task and cancels the previous one first. The first run is after
     * 500 ms, then one every interval ms. interval must be positive, and a task already scheduled
     * or cancelled makes Timer throw IllegalStateException.
     */
    public final void schedulePending(TimerTask task, long interval) {
        if(this.pendingTask != null) {
            this.pendingTask.cancel();
        }
        this.pendingTask = task;
        
        timer.schedule(task, 500, interval);
    }

    public final void cancelPending() {
        if(this.pendingTask != null) {
            this.pendingTask.cancel();
            this.pendingTask = null;
        }
    }
    
    /**
     * The cache is emptied once it holds more than 10 entries. Without a listener the event is
     * dropped and gestures are not forwarded. Gesture type 0 is a click and 1 a press-held; other types
     * are ignored. eventHandler must be set whenever listener is.
     */
    public final void handle(BaseEvent event) {
        if(cache.size() > 10)
            cache.clear();
        
        if(listener != null) {
            listener.handle(event);
        } else {
            return;
        }

        if(event instanceof GestureEvent) { 
            GestureEvent g = (GestureEvent) event;
            if(g.getType() == 0) {
                this.eventHandler.handleClick(g);
            } else 
            if(g.getType() == 1) {
                this.eventHandler.handleWidgetAction(g);
            }
        }           
    }

    /**
     * The runnable is cleared even when no task exists, so the next scheduleRepeating call is
     * accepted.
     */
    public final void cancelRepeating() {
        if(this.repeatingTask != null) {
            this.repeatingTask.cancel();
            this.repeatingTask = null;
            Logger.log("Repeating Task cancelled()");
        }   
    
        this.repeatingRunnable = null;
    }

    /**
     * Only one repeating job runs at a time; later calls are ignored until cancelRepeating. The
     * first run is after 250 ms.
     */
    public final void scheduleRepeating(final Runnable runnable, long interval) {
        if(this.repeatingRunnable != null) {
            // a background job is already running
            return;
        }

        this.repeatingRunnable = runnable;
        this.repeatingTask = new TimerTask() {
            @Override
            public final void run() {
                runnable.run();
            }
            
            @Override
            public final boolean cancel() {
                return super.cancel();
            }

        };

        timer.schedule(this.repeatingTask, 250, interval);
    }
}
