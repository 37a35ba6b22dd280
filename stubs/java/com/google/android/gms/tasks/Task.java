// Stand-in for Play services Task: an already finished result or failure whose listeners are called later on the main thread.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final TResult result;
    private final Exception error;

    public Task(TResult result, Exception error) { this.result = result; this.error = error; }

    public boolean isSuccessful() { return error == null; }

    public TResult getResult() {
        // The SDK throws RuntimeExecutionException here; this stub throws IllegalStateException.
        if (error != null) throw new IllegalStateException(error);
        return result;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> l) {
        main.post(() -> l.onComplete(this));
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener l) {
        if (error != null) main.post(() -> l.onFailure(error));
        return this;
    }
}
