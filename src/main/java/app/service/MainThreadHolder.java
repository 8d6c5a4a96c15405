/*
 * Provides one shared instance, built at class load from a new LogSink and the main thread's
 * Looper, exposing only the sink as a public field.
 */
package app.service;

import android.os.Looper;

import app.logging.LogSink;

public final class MainThreadHolder {
    public static final MainThreadHolder INSTANCE = new MainThreadHolder(new LogSink(11), Looper.getMainLooper());
    public final LogSink dispatcher;

    public MainThreadHolder(LogSink dispatcher, Looper looper) {
        this.dispatcher = dispatcher;
    }
}
