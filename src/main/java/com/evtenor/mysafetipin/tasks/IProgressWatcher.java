package com.evtenor.mysafetipin.tasks;

/**
 * <p>This interface is implemented by any component that needs to watch the progress
 * of a certain asynchronous operation, and take certain decisions based on this progress. It's a bit
 * similar with the {@link com.evtenor.mysafetipin.tasks.ICancelableTask} interface, as it allows the invoker
 * of the asynchronous operation to know (in a platform-agnostic way) the state of the task once it's been
 * submitted.</p>
 */
public interface IProgressWatcher {

  /**
   * <p>This method is called once the task begins executing.</p>
   */
  public void onTaskBegins();

  /**
   * <p>This method is called once the task ends executing.</p>
   */
  public void onTaskEnds();

  /**
   * Passes a free-form message from the running task to the watcher; what the message holds is up
   * to the caller.
   */
  public void onInfo(String msg);

}
