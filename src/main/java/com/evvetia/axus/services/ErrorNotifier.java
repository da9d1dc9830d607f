/*
 * Collects error messages from across the app and shows them batched in a single toast on the main
 * thread. reportError logs each error and queues a message. The first queued message starts a
 * 60-second timer, and messages queued later join that same batch. When the timer completes, the
 * queue is drained, each message is mapped to user text by toUserMessage, and the distinct results
 * are shown together.
 */
package com.evvetia.axus.services;

import android.widget.Toast;

import com.android.volley.ServerError;
import com.android.volley.TimeoutError;

import com.evvetia.axus.Application;
import com.evvetia.axus.utils.AppUtils;
import com.evvetia.axus.utils.ErrorLogger;

import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ErrorNotifier {

    private final static ErrorNotifier INSTANCE = new ErrorNotifier();

    public static ErrorNotifier getInstance() {
        return INSTANCE;
    }

    private final ConcurrentLinkedQueue<String> pendingErrors = new ConcurrentLinkedQueue<>();
    /**
     * Non-null while a timer is waiting. This is what limits each 60-second window to one batch.
     */
    private Subscription pendingSubscription;

    /**
     * Queues the error message; queued messages are shown together in one toast after 60 seconds.
     */
    private synchronized void enqueueError(Throwable error) {
        // Null, TimeoutError and ServerError are swapped for fixed texts so they map predictably
        // later. "Timeout error" becomes the network message, while "unexpected response code" and
        // "Unknown Error" map to null in toUserMessage and never reach the toast.
        if (error == null) {
            error = new Throwable("Unknown Error");
        }
        if (error instanceof TimeoutError) {
            error = new Throwable("Timeout error");
        }
        if (error instanceof ServerError) {
            error = new Throwable("unexpected response code");
        }
        // Uses "Unknown Error" when the message is null, so the queue never holds null.
        pendingErrors.add(AppUtils.firstNonNull(error.getMessage(), "Unknown Error"));
        if (pendingSubscription != null) {
            // A timer is already pending, so this message waits for that batch.
            return;
        }
        pendingSubscription = Observable.timer(60L, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {

                    @Override
                    public void onNext(Long response) {
                    }

                    @Override
                    public void onError(Throwable error) {
                        ErrorLogger.logError(error);
                    }

                    @Override
                    public void onCompleted() {
                        // Cleared before draining, so an error queued from now on starts a fresh
                        // timer instead of relying on this batch.
                        pendingSubscription = null;
                        // The TreeSet drops duplicates and sorts the results. Example: three
                        // timeouts and one location failure show as "Failed connect to the
                        // network, Failed to acquire location".
                        Set<String> messages = new TreeSet<>();
                        while (true) {
                            String message = pendingErrors.poll();
                            if (message == null) {
                                break;
                            }
                            message = toUserMessage(message);
                            if (message != null) {
                                messages.add(message);
                            }
                        }
                        if (!messages.isEmpty()) {
                            Toast.makeText(Application.getInstance().getApplicationContext(), AppUtils.join(", ", messages),
                            Toast.LENGTH_LONG).show();
                        }
                    }

                });
    }

    public void reportError(Throwable error) {
        ErrorLogger.logError(error);
        enqueueError(error);
    }

    /**
     * Checks run in order on the lowercased text, and the first match wins. A null result means
     * the message is not shown. Unmatched text comes back lowercased, e.g. "Bad Token" returns
     * "bad token".
     */
    public static String toUserMessage(String errorMessage) {
        if (errorMessage == null) {
            return errorMessage;
        }
        errorMessage = errorMessage.toLowerCase();
        if (AppUtils.containsAny(errorMessage, "timeout", "unable to resolve host", "failed to connect", "eofexception")) {
            return "Failed connect to the network";
        }
        if (errorMessage.contains("failed to fetch location")) {
            return "Failed to acquire location";
        }
        if (AppUtils.containsAny(errorMessage, "expected begin_object")) {
            return "Invalid response received from the server, please try again";
        }
        if (AppUtils.containsAny(errorMessage, "unknown")) {
            return null;
        }
        if (AppUtils.containsAny(errorMessage, "unexpected response code")) {
            return null;
        }
        if (AppUtils.containsAny(errorMessage, "no authentication challenges found")) {
            return null;
        }
        return errorMessage;
    }

}
