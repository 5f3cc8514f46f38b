/*
 * Queues a Callable whose result or thrown error goes to a Callback and returns a Task handle;
 * Task itself declares no members.
 */
package com.mitaren.container.interfaces;

import com.mitaren.SmartFlashLight.exceptions.AppException;

public interface ITaskQueue {
    public static interface Task<T> {
    }

    public static interface Callable<T> {
        T run() throws AppException;
    }

    public static interface Callback<T> {
        void onCompleted(T result);
        void onException (Throwable t);
    }

    <T> Task<T> addTask(Callable<T> callable, Callback<T> callback);
}
