// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), not the real SDK: it keeps what it is given in memory and sends nothing.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    private final List<String> logs = Collections.synchronizedList(new ArrayList<>());
    private final List<Throwable> recordedExceptions = Collections.synchronizedList(new ArrayList<>());
    /**
     * Starts false in this stub, unlike the real Crashlytics, where collection is on by default
     * unless the manifest turns it off.
     */
    private volatile boolean collectionEnabled;
    private volatile String userId;

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public boolean isCrashlyticsCollectionEnabled() {
        return collectionEnabled;
    }

    public void log(String message) {
        logs.add(message);
    }

    public void recordException(Throwable throwable) {
        recordedExceptions.add(throwable);
    }

    public void setUserId(String identifier) {
        userId = identifier;
    }

    public String getUserId() {
        return userId;
    }

    public List<String> getLogs() {
        return logs;
    }

    public List<Throwable> getRecordedExceptions() {
        return recordedExceptions;
    }
}
