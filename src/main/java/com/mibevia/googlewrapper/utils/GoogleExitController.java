/*
 * Holds Google API results that are still awaited and cancels every one of them on dispose.
 * addResult records a result and wraps its callback so the result is dropped from the list before
 * the caller's callback runs.
 */
package com.mibevia.googlewrapper.utils;

import com.mibevia.androidlifecycle.SingleTon;
import com.mibevia.androidlifecycle.signal.DisposableSignal;
import com.mibevia.androidlifecycle.task.Scheduler;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

import java.util.ArrayList;

public class GoogleExitController implements SingleTon, DisposableSignal
{

    private ArrayList<PendingResult> results = new ArrayList<PendingResult>();

    @Override
    public void onDispose(Scheduler scheduler)
    {
        for (PendingResult result : results)
        {
            result.cancel();
        }
        results.clear();
    }

    public <R extends Result> void addResult(final PendingResult<R> pendingResult, final ResultCallback<R> callback)
    {
        results.add(pendingResult);
        pendingResult.setResultCallback(new ResultCallback<R>()
        {
            @Override
            public void onResult(R result)
            {
                // Removing first keeps onDispose from cancelling a result that has already
                // arrived.
                results.remove(pendingResult);
                callback.onResult(result);
            }
        });
    }
}
