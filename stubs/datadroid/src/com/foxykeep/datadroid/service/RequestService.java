package com.foxykeep.datadroid.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.util.Log;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.exception.CustomRequestException;
import com.foxykeep.datadroid.exception.DataException;
import com.foxykeep.datadroid.requestmanager.Request;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the DataDroid request library (stubs/datadroid): the service that runs each
 * request's Operation off the main thread and sends the outcome back to the RequestManager.
 */
public abstract class RequestService extends Service {

    /** The work of one request type. */
    public interface Operation {
        Bundle execute(Context context, Request request)
                throws ConnectionException, DataException, CustomRequestException;
    }

    public static final String INTENT_EXTRA_REQUEST = "com.foxykeep.datadroid.extra.request";
    public static final String INTENT_EXTRA_RECEIVER = "com.foxykeep.datadroid.extra.receiver";
    public static final String BUNDLE_EXTRA_STATUS_CODE = "com.foxykeep.datadroid.extra.statusCode";

    public static final int SUCCESS = 0;
    public static final int ERROR_CONNECTION = 1;
    public static final int ERROR_DATA = 2;
    public static final int ERROR_CUSTOM = 3;

    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    /** The Operation that runs requests of the given type. */
    public abstract Operation getOperationForType(int requestType);

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final Request request = intent.getParcelableExtra(INTENT_EXTRA_REQUEST);
        final ResultReceiver receiver = intent.getParcelableExtra(INTENT_EXTRA_RECEIVER);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Bundle result = new Bundle();
                int code = SUCCESS;
                try {
                    result = getOperationForType(request.getRequestType())
                            .execute(RequestService.this, request);
                } catch (ConnectionException e) {
                    code = ERROR_CONNECTION;
                    result.putInt(BUNDLE_EXTRA_STATUS_CODE, e.getStatusCode());
                } catch (DataException e) {
                    code = ERROR_DATA;
                } catch (CustomRequestException e) {
                    code = ERROR_CUSTOM;
                } catch (RuntimeException e) {
                    // an answer that does not parse
                    Log.e("RequestService", "Request " + request.getRequestType() + " failed", e);
                    code = ERROR_DATA;
                }
                receiver.send(code, result);
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        mExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
