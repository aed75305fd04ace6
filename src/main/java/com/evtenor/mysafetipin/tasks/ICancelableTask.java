package com.evtenor.mysafetipin.tasks;

/**
 * <p>Returned when a task is scheduled to be cancelable. When a certain task is performed by a
 * certain executor - a synchronous or an asynchronous one - it's usually useful to report some kind of
 * information about that task. The variety that the tasks themselves, and the executors that are used to
 * run the tasks however aren't bounded at compile-time. The solution to this problem is to make the task
 * invoker to return a task that does all the above.</p>
 */
public interface ICancelableTask {

    /**
     * <p>This is called whenever we want to try and force stop a certain task.</p>
     */
    public void cancel();

    /**
     * <p>Checks whether or not the task is cancelled.</p>
     *
     * @return {@code true} if the task is already cancelled, or {@code false} otherwise
     */
    public boolean isCancelled();

    /**
     * <p>Checks whether or not the task is finished.</p>
     *
     * @return {@code true} if the task has finished, or {@code false} otherwise
     */
    public boolean isFinished();
}
