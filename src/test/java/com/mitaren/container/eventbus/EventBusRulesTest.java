/*
 * Checks, through the Robolectric application's context container, that an injected event-bus
 * subscription delivers published events to @Subscribe methods only while it is subscribed. A
 * repeated subscribe must count once, and the subscriber's destroy must end delivery. Injecting a
 * class whose @Subscribe method takes two parameters must fail. The subscriber gets its
 * subscription only by field injection, so injectTo has to run before any subscribe call.
 */
package com.mitaren.container.eventbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.mitaren.container.annotations.Inject;
import com.mitaren.container.annotations.Subscribe;
import com.mitaren.container.interfaces.IEventBus;
import com.mitaren.container.shared.ContextContainer;
import com.mitaren.container.shared.LifetimeNotifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventBusRulesTest {
    /**
     * Extends LifetimeNotifier so the test can end its lifetime with onDestroy; the handler is
     * private, so the bus must reach non-public methods.
     */
    static class Subscriber extends LifetimeNotifier {
        @Inject IEventBus.ISubscription mSubscription;
        final List<String> mReceived = new ArrayList<>();

        @Subscribe
        private void onText(String text) {
            mReceived.add(text);
        }
    }

    static class TwoParameters {
        @Inject IEventBus.ISubscription mSubscription;

        @Subscribe
        void onTexts(String a, String b) {}
    }

    @Test
    public void subscribeOnceUnsubscribeOnceAndAtTheEndOfLifetime() {
        Context app = RuntimeEnvironment.getApplication();
        IEventBus bus = ContextContainer.getResolver(app).resolve(IEventBus.class);
        Subscriber subscriber = new Subscriber();
        ContextContainer.injectTo(app, subscriber);

        bus.publishEvent("before subscribe");
        subscriber.mSubscription.subscribe();
        // A second subscribe while already subscribed must not register again, or "once" would
        // arrive twice.
        subscriber.mSubscription.subscribe();
        bus.publishEvent("once");
        subscriber.mSubscription.unsubscribe();
        bus.publishEvent("after unsubscribe");
        subscriber.mSubscription.subscribe();
        bus.publishEvent("again");
        // After this, publishing must no longer reach the handler, even though unsubscribe was
        // never called.
        subscriber.onDestroy(subscriber);
        bus.publishEvent("after destroy");
        // Trace: "before subscribe", "after unsubscribe" and "after destroy" are missed, leaving
        // only "once" and "again", each received once.
        assertEquals(Arrays.asList("once", "again"), subscriber.mReceived);

        try {
            ContextContainer.injectTo(app, new TwoParameters());
            fail();
        } catch (RuntimeException ex) {
            // Only the end of the message is matched, so any text the bus puts before the method
            // name does not matter.
            assertTrue(ex.getMessage().endsWith("onTexts cannot be annotated with @Subscribe: parameters number mismatch"));
        }
    }
}
