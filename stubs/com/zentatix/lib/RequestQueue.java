// Stand-in for a missing class of the ZentaTix tag-management SDK (com.zentatix.lib):
// RequestQueue, init(context) and add(request), the members HttpInterceptor calls. Hits are sent
// one at a time, in order; a hit that fails is kept (up to MAX_RETRIES tries) and the queue waits
// OFFLINE until TrackingCore reports the network back.
package com.zentatix.lib;

import android.content.Context;

import com.zentatix.lib.core.HttpRequest;
import com.zentatix.lib.core.HttpSender;
import com.zentatix.lib.core.Logger;

import java.util.ArrayDeque;
import java.util.Deque;

public class RequestQueue {

    static final int MAX_RETRIES = 3;
    static final int MAX_SIZE = 500;

    private final Deque<HttpRequest> pending = new ArrayDeque<>();
    private ExecutionStatus status = ExecutionStatus.WAITING;
    private Context appContext;

    public synchronized void init(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
    }

    public synchronized void add(HttpRequest request) {
        if (pending.size() >= MAX_SIZE) {
            Logger.getInstance().log("Queue full, dropping oldest hit", 5);
            pending.pollFirst();
        }
        pending.addLast(request);
        if (status == ExecutionStatus.WAITING) {
            sendNext();
        }
    }

    public synchronized int size() {
        return pending.size();
    }

    public synchronized ExecutionStatus getStatus() {
        return status;
    }

    /** Called when the network comes back: retries what is waiting. */
    public synchronized void resume() {
        if (status == ExecutionStatus.OFFLINE) {
            status = ExecutionStatus.WAITING;
            sendNext();
        }
    }

    private void sendNext() {
        HttpRequest next = pending.peekFirst();
        HttpSender sender = HttpInterceptor.getInstance().getSender();
        if (next == null || sender == null) {
            status = ExecutionStatus.WAITING;
            return;
        }
        status = ExecutionStatus.EXECUTING;
        sender.send(next, this::onResult);
    }

    synchronized void onResult(HttpRequest request, boolean success) {
        if (success) {
            pending.remove(request);
        } else {
            request.retryCount++;
            if (request.retryCount >= MAX_RETRIES) {
                Logger.getInstance().log("Giving up on " + request, 5);
                pending.remove(request);
            } else {
                status = ExecutionStatus.OFFLINE;
                return;
            }
        }
        status = ExecutionStatus.WAITING;
        sendNext();
    }
}
