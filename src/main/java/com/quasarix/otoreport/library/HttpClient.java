/*
 * Runs callables on a shared cached thread pool and posts each result, or null on an exception, to
 * the main thread. Several calls can run in parallel and complete in any order, so callers must
 * not rely on their callbacks arriving in the order the calls were made.
 */
package com.quasarix.otoreport.library;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Runs a call on a background thread and hands its result (null when it throws) to the callback on the main thread. */
public class HttpClient {
    private static final Executor executor = Executors.newCachedThreadPool();

    public interface Callback<R> {
        void onComplete(R result);
    }

    public <R> void executeAsync(Callable<? extends R> callable, Callback<R> callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            R result = null;
            try {
                result = callable.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Copied into a final local because the posted lambda may capture only effectively
            // final variables.
            R value = result;
            handler.post(() -> callback.onComplete(value));
        });
    }
}
