package selveria.cfmu.chmi.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.log.LoggerAccess;
import selveria.cfmu.chmi.model.TaskStatus;

/**
 * Runs tasks on worker threads. A launched task gets a new id; its controller hears, through its
 * stub, RUNNING and then one terminal status.
 */
public final class TaskRunner {

    /**
     * Ids start at 1 and are never reused while the application runs.
     */
    private static final AtomicLong _nextId = new AtomicLong();
    private static final AtomicInteger _running = new AtomicInteger();
    private static final Object _idle = new Object();
    /**
     * A cached pool runs every launched task at once, with no queue. Daemon threads let the
     * application exit while tasks still run.
     */
    private static final ExecutorService _executor = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger _count = new AtomicInteger();

        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "chmi-task-" + _count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    private TaskRunner() {
    }

    /**
     * Starts the task on a worker thread.
     *
     * @param task the task
     * @param stub the stub of the launching controller; it receives the statuses
     * @return the id of the task
     */
    public static <S extends ControllerStub> long launch(final AbstractTask<S> task, final S stub) {
        final long id = _nextId.incrementAndGet();
        task.bind(stub);
        // Counted before submission, so an awaitIdle call made right after launch already waits
        // for this task.
        _running.incrementAndGet();
        _executor.execute(new Runnable() {
            public void run() {
                try {
                    execute(task, stub, id);
                } finally {
                    // The decrement and the wake-up are done under the lock awaitIdle waits on, so
                    // a waiter cannot miss the change between its check and its wait.
                    synchronized (_idle) {
                        _running.decrementAndGet();
                        _idle.notifyAll();
                    }
                }
            }
        });
        return id;
    }

    private static <S extends ControllerStub> void execute(AbstractTask<S> task, S stub, long id) {
        TaskStatus status;
        String message;
        try {
            // If RUNNING cannot be delivered, the task is not executed and ends as FINISHED_ERROR.
            stub.taskStatusChanged(id, TaskStatus.RUNNING, null);
            task.execute();
            status = task.getEndStatus();
            message = task.getEndMessage();
        } catch (Throwable t) {
            LoggerAccess.getLogger().log(t);
            status = TaskStatus.FINISHED_ERROR;
            message = t.getMessage();
        }
        try {
            stub.taskStatusChanged(id, status, message);
        } catch (Throwable t) {
            LoggerAccess.getLogger().log(t);
        }
    }

    /**
     * Waits until no task runs any more.
     *
     * @param timeoutMillis the longest wait
     * @return true when no task runs
     * @throws InterruptedException when interrupted
     */
    public static boolean awaitIdle(long timeoutMillis) throws InterruptedException {
        // The deadline is fixed once, so wake-ups that find tasks still running do not extend the
        // total wait.
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (_idle) {
            while (_running.get() > 0) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                _idle.wait(left);
            }
        }
        return true;
    }
}
