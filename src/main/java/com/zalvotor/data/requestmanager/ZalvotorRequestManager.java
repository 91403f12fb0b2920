package com.zalvotor.data.requestmanager;

import android.content.Context;

import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.zalvotor.data.service.ZalvotorRequestService;

/**
 * Singleton RequestManager that runs requests through the ZalvotorRequestService.
 */
public final class ZalvotorRequestManager extends RequestManager {
    /**
     * Created on first use and shared by every caller for the life of the process.
     */
    private static ZalvotorRequestManager sInstance;

    /**
     * Synchronized so concurrent first calls build only one instance. Only the context from that
     * first call reaches the superclass; later contexts are ignored.
     */
    public static synchronized ZalvotorRequestManager from(Context context) {
        if (sInstance == null) {
            sInstance = new ZalvotorRequestManager(context);
        }

        return sInstance;
    }

    private ZalvotorRequestManager(Context context) {
        // Requests issued through this manager are executed by ZalvotorRequestService.
        super(context, ZalvotorRequestService.class);
    }
}
