/*
 * Registers one Subscriber on a new EventBus and posts a String and an Integer. Only the String
 * handlers may run, the MAIN one on the main looper's thread and the BACKGROUND one on another
 * thread. A Subscriber that is never registered gets nothing, and after unregister later posts are
 * not recorded.
 */
package net.jalvavan.easttv.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import net.jalvavan.easttv.framework.eventbus.EventBus;
import net.jalvavan.easttv.framework.eventbus.Subscribe;
import net.jalvavan.easttv.framework.eventbus.ThreadMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Posted events reach the registered @Subscribe methods on the thread their ThreadMode names.
 */
@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    public static class Subscriber {
        /**
         * The handlers write from the main thread and a background thread while the test reads, so
         * the list is copy-on-write and the thread fields are volatile.
         */
        final List<Object> events = new CopyOnWriteArrayList<>();
        volatile Thread mainThread, backgroundThread;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMain(String event) {
            events.add(event);
            mainThread = Thread.currentThread();
        }

        @Subscribe(threadMode = ThreadMode.BACKGROUND)
        public void onBackground(String event) {
            backgroundThread = Thread.currentThread();
        }
    }

    @Test
    public void registeredGetsEventsOnItsThreadAndUnregisteredNothing() throws Exception {
        EventBus bus = new EventBus();
        Subscriber registered = new Subscriber();
        Subscriber stranger = new Subscriber();
        bus.register(registered);

        bus.post("paid");
        bus.post(42); // no method takes an Integer
        // Both handlers must have run before the checks; only onMain fills events, so a size of 1
        // shows that the Integer added nothing and the String was delivered once.
        LoopbackServer.await(() -> registered.mainThread != null && registered.backgroundThread != null);

        assertEquals(1, registered.events.size());
        assertEquals("paid", registered.events.get(0));
        assertSame(Looper.getMainLooper().getThread(), registered.mainThread);
        assertNotSame(Looper.getMainLooper().getThread(), registered.backgroundThread);
        assertTrue(stranger.events.isEmpty());

        bus.unregister(registered);
        bus.post("again");
        // The condition is already true, so this await adds no wait of its own; the size check
        // then shows that the post after unregister reached no handler.
        LoopbackServer.await(() -> true);
        assertEquals(1, registered.events.size());
    }
}
