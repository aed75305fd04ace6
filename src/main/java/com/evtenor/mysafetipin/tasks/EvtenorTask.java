package com.evtenor.mysafetipin.tasks;

/**
 * <p>A class that encapsulates/consolidates the whole behavior of a certain asynchronous task that might
 * need to be executed (anywhere, be it on a seperate thread on the device itself or in an external Web service
 * or other asynchronous executable tool).</p>
 *
 * @param <Input> The input of this task.
 * @param <Output> The output of this task.
 */
public abstract class EvtenorTask<Input, Output> {

  /**
   * <p>For tasks that do support being cancelled ({@link #shouldCancel()} returned {@code true}), this
   * flag indicates whether this particular task should be cancelled or not.</p>
   */
  private boolean mTaskCancel = false;

  /**
   * <p>This method gets called whenever a cancellation of the task is required.</p>
   */
  protected void onTaskCancelled() {
    // Tasks that keep the default shouldCancel never get the flag set, so isTaskCancelled stays
    // false for them even after cancel.
    if ( this.shouldCancel() ) {
      mTaskCancel = true;
    }
  }

  /**
   * <p>Returns whether the task should be cancelled or not.</p>
   *
   * @return {@code true} if the task has been cancelled or {@code false} otherwise
   */
  public boolean isTaskCancelled() {
    // Once set, the flag is never cleared, so a cancelled instance stays cancelled for any later
    // run.
    return mTaskCancel;
  }

  /**
   * <p>Define whether a task is cancelable or not.</p>
   *
   * @return {@code true} if this asynchronous task is cancelable or {@code false} otherwise
   */
  protected boolean shouldCancel() {
    // Subclasses return true here to let onTaskCancelled set the cancel flag.
    return false;
  }

  /**
   * <p>Encapsulates typical operations that are invoked whenever an asynchronous task needs to be run.</p>
   *
   * @param inputs The inputs to be processed by this method.
   * @return The output of this asynchronous operation.
   * @throws Exception In case an abnormal error occurred during operation execution.
   */
  public abstract Output performOperation(Input... inputs) throws Exception;

  /**
   * <p>Updates the UI to reflect real-time data that must be displayed to the user.</p>
   *
   * @param output The output that must be reflected onto the UI.
   */
  public abstract void updateUI(Output output);
}
