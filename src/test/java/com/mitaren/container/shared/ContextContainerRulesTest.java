/*
 * Checks, under Robolectric, how the context container behaves across contexts and with late
 * creation. A ContextWrapper's resolver must be a child of the application's container. A
 * @ContextSingleton binding made in the application container must give one instance per context.
 * A @LateInitialization binding must return a proxy that creates the real object only on the first
 * call and tries again after a failed creation. Late's static flags steer its constructor and
 * call, so the test sets them before binding.
 */
package com.mitaren.container.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.ContextWrapper;

import com.mitaren.container.annotations.ContextSingleton;
import com.mitaren.container.annotations.LateInitialization;
import com.mitaren.container.interfaces.IContainer;
import com.mitaren.container.interfaces.IResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ContextContainerRulesTest {
    /**
     * One instance per context: the application and the wrapper context each keep their own,
     * though only the application container has the binding.
     */
    @ContextSingleton public static class PerContext implements Runnable {
        public void run() {}
    }

    /**
     * sCreated counts successful constructions, sFailCreation makes the constructor throw, and
     * sFailure makes call throw that exact exception.
     */
    @LateInitialization public static class Late implements Callable<String> {
        static int sCreated;
        static boolean sFailCreation;
        static Exception sFailure;
        public Late() {
            if (sFailCreation) throw new IllegalStateException();
            sCreated++;
        }
        public String call() throws Exception {
            if (sFailure != null) throw sFailure;
            return "late";
        }
    }

    @Test
    public void contextSingletonPerContextAndLateInitializationOnFirstCall() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        IContainer appContainer = (IContainer) ContextContainer.getResolver(app);
        Context other = new ContextWrapper(app);
        IResolver otherResolver = ContextContainer.getResolver(other);
        // A wrapping context gets a child container whose parent is the application's, so the
        // wrapper sees the application's bindings.
        assertSame(appContainer, ((IContainer) otherResolver).getParent());

        appContainer.configure().bind(Runnable.class).toClass(PerContext.class);
        Runnable inApp = appContainer.resolve(Runnable.class);
        Runnable inOther = otherResolver.resolve(Runnable.class);
        assertSame(inApp, appContainer.resolve(Runnable.class));
        assertSame(inOther, otherResolver.resolve(Runnable.class));
        assertNotSame(inApp, inOther);

        Late.sCreated = 0;
        Late.sFailCreation = true;
        appContainer.configure().bind(Callable.class).toClass(Late.class);
        Callable<?> late = appContainer.resolve(Callable.class);
        // Resolving returns a dynamic proxy and has not built Late yet, so sCreated is still 0.
        assertTrue(Proxy.isProxyClass(late.getClass()));
        assertEquals(0, Late.sCreated);
        // A failed creation is tried again on the next call; the real object's own exception
        // reaches the caller as it is.
        try {
            // The constructor throws IllegalStateException, which is a RuntimeException, so the
            // failed creation reaches the caller.
            late.call();
            fail();
        } catch (RuntimeException expected) {
        }
        Late.sFailCreation = false;
        assertEquals("late", late.call());
        late.call();
        // After the first successful call, later calls reuse the same object, so two successful
        // calls give one creation.
        assertEquals(1, Late.sCreated);
        Late.sFailure = new IOException();
        try {
            late.call();
            fail();
        } catch (Exception e) {
            // A checked exception from the real call must reach the caller unwrapped, so it is the
            // very same object.
            assertSame(Late.sFailure, e);
        }
    }
}
