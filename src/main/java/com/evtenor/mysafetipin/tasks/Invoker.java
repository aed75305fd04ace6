package com.evtenor.mysafetipin.tasks;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

/**
 * <p>This is an utility class that provides as a "minimum-overhead-bridge" into running stuff outside
 * the main UI thread.</p>
 */
public class Invoker {

  /**
   * <p>This method takes in a task encapsulated within a {@link EvtenorTask} instance, as well as the
   * inputs for that task and executes that task on another thread. Once the task has finished the main
   * UI thread is wakened and the method {@link EvtenorTask#updateUI(Object)} is invoked. The user
   * can also pass in an {@link com.evtenor.mysafetipin.tasks.IProgressWatcher} that serves as a watchdog
   * for the progress of the asynchronous task that is run.</p>
   *
   */
  public static <Input, Output> ICancelableTask run(
      final EvtenorTask<Input, Output> mTask,
      final IProgressWatcher mProgressWatcher,
      Input... inputs) {

    // AsyncTask runs doInBackground on a worker thread and the other callbacks on the UI thread,
    // so the watcher callbacks and updateUI run on the UI thread.
    final AsyncTask<Input, Void, Output> mAsyncTask = new AsyncTask<Input, Void, Output>() {
      @Override
      protected void onPreExecute() {
        super.onPreExecute();

        // This is called in order to signal that the asynchronous task has started to execute.
        if ( mProgressWatcher != null ) {
          mProgressWatcher.onTaskBegins();
        }
      }

      @Override
      protected Output doInBackground(Input... input) {

        try {
          // A task whose own flag is already set returns null without calling performOperation.
          if ( !mTask.isTaskCancelled() ) {
            return mTask.performOperation(input);
          }
          else {
            return null;
          }
        }
        catch ( Exception ex ) {
          // Any exception from performOperation becomes a null output, so updateUI must accept
          // null.
          ex.printStackTrace();
          return null;
        }
      }

      // AsyncTask calls this only for a run that was not cancelled; a cancelled run goes to
      // onCancelled instead, so onTaskEnds fires once either way.
      protected void onPostExecute(Output output) {
        super.onPostExecute(output);

        // This is called in order to signal that the asynchronous task has stopped executing.
        if ( mProgressWatcher != null ) {
          mProgressWatcher.onTaskEnds();
        }

        if ( mTask.isTaskCancelled() ) {
          return;
        }

        mTask.updateUI(output);
      }

      @Override
      protected void onCancelled() {
        super.onCancelled();

        // Once the task has been cancelled, we must also properly clean up the stuff that we've initialized
        // in the onPreExecute() method.
        if ( mProgressWatcher != null ) {
          mProgressWatcher.onTaskEnds();
        }

        // This sets the task's flag only when its shouldCancel returns true.
        mTask.onTaskCancelled();
      }
    };

    // We prepare the task for the client code to be able to control and monitor it.
    final ICancelableTask mCancelableTask = new ICancelableTask() {

      @Override
      public void cancel() {
        // Passing true interrupts the worker thread if it is already running; performOperation
        // stops early only if it reacts to interruption.
        mAsyncTask.cancel(true);
      }

      @Override
      public boolean isCancelled() {
        return mAsyncTask.isCancelled();
      }

      public boolean isFinished() {
        return ( mAsyncTask.getStatus() == AsyncTask.Status.FINISHED );
      }
    };

    // The task starts before the handle is returned, so it may already be finished when the caller
    // first gets it.
    execute(mAsyncTask, inputs);

    return mCancelableTask;
  }

  /**
   * <p>Executes the provided async. task depending on the current API level. Below {@code Honeycomb} the
   * task is started with {@link AsyncTask#execute(Object[])}; from {@code Honeycomb} on it is run on
   * {@link AsyncTask#THREAD_POOL_EXECUTOR}.</p>
   *
   * @param task An AsyncTask which will perform the background operation.
   * @param <Input> The type of the input for the task.
   */
  @SuppressLint("NewApi")
  private static <Input> void execute(AsyncTask<Input, ?, ?> task, Input... input) {
    if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ) {
      task.execute(input);
    }
    else { // For Honeycomb and above use ThreadPoolExecutor.
      task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, input);
    }
  }
}
