/*
 * Runs submitted callables one after another, in submission order, on an AsyncTask background
 * thread. addTask wraps each callable in an Invocation whose callback is the TaskImplementation
 * returned to the caller, queues it, and starts a drain task if none is running. The drain task
 * polls until the queue is empty, then clears mInvocationTask under the same lock addTask takes,
 * so the next addTask starts a fresh one. Each outcome is stored in its TaskImplementation and,
 * when a callback was given, posted to the main looper.
 */
package com.mitaren.container.dispatching;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.mitaren.container.annotations.Transient;
import com.mitaren.container.interfaces.ITaskQueue;

import java.util.concurrent.ConcurrentLinkedQueue;

@Transient
public class TaskQueue implements ITaskQueue {
    /**
     * Pairs a callable with the callback that receives its outcome. invoke runs on the drain
     * thread.
     */
    static class Invocation<T> {
        final TaskQueue queue;
        private ITaskQueue.Callable<T> mCallable;
        private ITaskQueue.Callback<T> mCallback;

        public Invocation(TaskQueue queue, ITaskQueue.Callable<T> callable, ITaskQueue.Callback<T> callback) {
            this.queue = queue;
            this.mCallable = callable;
            this.mCallback = callback;
        }

        public void invoke() {
            try {
                // A Throwable from either run or onCompleted is routed to onException.
                T result = mCallable.run();
                mCallback.onCompleted(result);
            } catch (Throwable ex) {
                mCallback.onException(ex);
            }
        }
    }

    /**
     * Acts both as the Task handed back by addTask and as the callback its Invocation reports to.
     * Its fields are written only while holding mMonitor.
     */
    static class TaskImplementation<T> implements ITaskQueue.Callback<T>, ITaskQueue.Task<T> {
        private final Object mMonitor;
        final ITaskQueue.Callback<T> mCallback;
        final TaskQueue queue;
        private boolean mCompleted;
        private T mResult;
        private Throwable mException;

        public TaskImplementation(TaskQueue queue, Callback<T> optionalCallback) {
            this.queue = queue;
            this.mMonitor = new Object();
            this.mCompleted = false;
            mCallback = optionalCallback;
        }

        @Override
        public void onCompleted(final T result) {
            synchronized (mMonitor) {
                mResult = result;
                mCompleted = true;
                // notifyAll wakes any thread waiting on mMonitor. The optional user callback is
                // posted to the main looper instead of being called on the worker thread.
                mMonitor.notifyAll();
                if (mCallback != null) {
                    queue.mCallbackHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCallback.onCompleted(result);
                        }
                    });
                }
            }
        }

        @Override
        public void onException(final Throwable exception) {
            synchronized (mMonitor) {
                // A failure is recorded the same way, and mResult stays null.
                mException = exception;
                mCompleted = true;
                mMonitor.notifyAll();
                if (mCallback != null) {
                    queue.mCallbackHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCallback.onException(exception);
                        }
                    });
                }
            }
        }
    }

    static class InvocationTask extends AsyncTask<Void, Void, Void> {
        final TaskQueue queue;

        InvocationTask(TaskQueue queue) {
            this.queue = queue;
        }

        @Override
        protected Void doInBackground(Void... params) {
            while (true) {
                // poll does not block: it returns null as soon as the queue is empty.
                Invocation job = this.queue.mInvocations.poll();
                if (job != null) {
                    job.invoke();
                } else {
                    // Re-check under the lock so a task added meanwhile is not lost
                    synchronized (queue.mInvocations) {
                        if (queue.mInvocations.isEmpty()) {
                            // Because this happens inside the lock, addTask either saw a running
                            // task that will still reach its item, or now sees null and starts a
                            // new one.
                            queue.mInvocationTask = null;
                            break;
                        }
                    }
                }
            }
            return null;
        }
    }

    final ConcurrentLinkedQueue<Invocation> mInvocations = new ConcurrentLinkedQueue<>();
    /**
     * Main-looper handler shared by every task of this queue for delivering callbacks.
     */
    final Handler mCallbackHandler;
    /**
     * Non-null while a drain task is running. It is read and written only inside synchronized
     * (mInvocations).
     */
    InvocationTask mInvocationTask;

    public TaskQueue() {
        this.mCallbackHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public <T> Task<T> addTask(ITaskQueue.Callable<T> callable, Callback<T> optionalCallback) {
        // The caller receives the same object the invocation will report its outcome into.
        TaskImplementation<T> task = new TaskImplementation<>(this, optionalCallback);
        synchronized (mInvocations) {
            mInvocations.add(new Invocation<T>(this, callable, task));
            // Queuing and checking the running task under one lock pairs with the drain task's
            // empty re-check.
            if (mInvocationTask == null) {
                mInvocationTask = new InvocationTask(this);
                mInvocationTask.execute();
            }
            return task;
        }
    }
}
