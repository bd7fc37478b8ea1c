/*
 * Creates threads named from the "Alpha Thread #" prefix and an atomic counter that starts at 1
 * and is shared by every thread this factory makes.
 */
package app.thread;

import app.util.text.TextFormatter;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class AlphaThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCounter = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, TextFormatter.appendAndIncrement(threadCounter, TextFormatter.newBuilderFromString("Alpha Thread #")));
    }
}
