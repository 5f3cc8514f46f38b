/*
 * Collects runnables, possibly from several threads, in a concurrent queue, and runs them in
 * insertion order when activate drains it.
 */
package com.mitaren.container.shared;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

class RunQueue {
    private final Queue<Runnable> mRunnables = new ConcurrentLinkedQueue<>();

    public void add(Runnable runnable){
        mRunnables.add(runnable);
    }

    public void activate(){
        while (!mRunnables.isEmpty()){
            mRunnables.poll().run();
        }
    }
}
