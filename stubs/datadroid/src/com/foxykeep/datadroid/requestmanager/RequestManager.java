package com.foxykeep.datadroid.requestmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import com.foxykeep.datadroid.service.RequestService;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the DataDroid request library (stubs/datadroid): starts the request service for
 * each request and hands the outcome to the request's listeners on the main thread. With memory
 * caching on, a successful result is kept for listeners that come back after the request ended.
 */
public abstract class RequestManager {

    /** Receives the outcome of a request. */
    public interface RequestListener {
        void onRequestFinished(Request request, Bundle resultData);

        void onRequestConnectionError(Request request, int statusCode);

        void onRequestDataError(Request request);

        void onRequestCustomError(Request request, Bundle resultData);
    }

    private final Context mContext;
    private final Class<? extends RequestService> mRequestService;
    private final HashMap<Request, Set<RequestListener>> mRequestsInProgress =
            new HashMap<Request, Set<RequestListener>>();
    private final HashMap<Request, Bundle> mMemoryCache = new HashMap<Request, Bundle>();

    protected RequestManager(Context context, Class<? extends RequestService> requestService) {
        mContext = context.getApplicationContext();
        mRequestService = requestService;
    }

    public final void execute(final Request request, RequestListener listener) {
        if (mRequestsInProgress.containsKey(request)) {
            addRequestListener(listener, request);
            return;
        }
        mRequestsInProgress.put(request, new LinkedHashSet<RequestListener>());
        addRequestListener(listener, request);
        mMemoryCache.remove(request);

        final Handler mainThread = new Handler(Looper.getMainLooper());
        // the outcome may arrive on any thread; listeners always hear of it on the main thread
        ResultReceiver receiver = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(final int resultCode, final Bundle resultData) {
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(request, resultCode, resultData);
                    }
                });
            }
        };
        Intent intent = new Intent(mContext, mRequestService);
        intent.putExtra(RequestService.INTENT_EXTRA_REQUEST, request);
        intent.putExtra(RequestService.INTENT_EXTRA_RECEIVER, receiver);
        mContext.startService(intent);
    }

    public final boolean isRequestInProgress(Request request) {
        return mRequestsInProgress.containsKey(request);
    }

    public final void addRequestListener(RequestListener listener, Request request) {
        Set<RequestListener> listeners = mRequestsInProgress.get(request);
        if (listeners != null && listener != null) {
            listeners.add(listener);
        }
    }

    public final void removeRequestListener(RequestListener listener) {
        for (Set<RequestListener> listeners : mRequestsInProgress.values()) {
            listeners.remove(listener);
        }
    }

    /** Hands a finished request's cached result to the listener; does nothing without one. */
    public final void callListenerWithCachedData(RequestListener listener, Request request) {
        if (request.isMemoryCacheEnabled() && mMemoryCache.containsKey(request)) {
            listener.onRequestFinished(request, mMemoryCache.get(request));
        }
    }

    private void deliver(Request request, int resultCode, Bundle resultData) {
        Set<RequestListener> listeners = mRequestsInProgress.remove(request);
        if (resultCode == RequestService.SUCCESS && request.isMemoryCacheEnabled()) {
            mMemoryCache.put(request, resultData);
        }
        if (listeners == null) {
            return;
        }
        for (RequestListener listener : listeners.toArray(new RequestListener[0])) {
            switch (resultCode) {
                case RequestService.SUCCESS:
                    listener.onRequestFinished(request, resultData);
                    break;
                case RequestService.ERROR_CONNECTION:
                    listener.onRequestConnectionError(request,
                            resultData.getInt(RequestService.BUNDLE_EXTRA_STATUS_CODE));
                    break;
                case RequestService.ERROR_DATA:
                    listener.onRequestDataError(request);
                    break;
                default:
                    listener.onRequestCustomError(request, resultData);
                    break;
            }
        }
    }
}
