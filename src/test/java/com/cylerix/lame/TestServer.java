package com.cylerix.lame;

import android.os.Handler;

import com.cylerix.lame.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Starts the replacement server for the tests, with its seed data, and waits for what the app's
 * background jobs post.
 */
public final class TestServer {

    private static StubServer server;

    /** Starts the server once, and restores its seed data. */
    public static StubServer start() throws IOException {
        if (server == null) {
            server = StubServer.start(Integer.getInteger("server.port", 18080));
        }
        server.reset();
        wakeMainThreadPoster();
        return server;
    }

    /**
     * Robolectric drops the main looper's messages between tests. A MAIN-thread event posted just
     * before a test ended leaves EventBus waiting for a message that never comes, and no later
     * test would get MAIN-thread events: one more message wakes it.
     */
    private static void wakeMainThreadPoster() {
        try {
            Field field = EventBus.class.getDeclaredField("mainThreadPoster");
            field.setAccessible(true);
            Handler poster = (Handler) field.get(EventBus.getDefault());
            poster.sendMessage(poster.obtainMessage());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** The server's data: while a test holds its lock, the server answers nothing. */
    public static Object data() throws ReflectiveOperationException {
        Field store = StubServer.class.getDeclaredField("store");
        store.setAccessible(true);
        return store.get(server);
    }

    /** Runs the main looper until the condition holds, for at most 15 seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Collects the events of one type that the jobs post. */
    public static class Events<T> {
        private final Class<T> type;
        private final BlockingQueue<T> queue = new LinkedBlockingQueue<>();

        public Events(Class<T> type) {
            this.type = type;
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void onEvent(Object event) {
            if (type.isInstance(event)) {
                queue.add(type.cast(event));
            }
        }

        public T next() throws InterruptedException {
            T event = queue.poll(15, TimeUnit.SECONDS);
            EventBus.getDefault().unregister(this);
            if (event == null) {
                throw new AssertionError("no " + type.getSimpleName());
            }
            return event;
        }
    }
}
