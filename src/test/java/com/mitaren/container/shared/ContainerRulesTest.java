/*
 * Exercises Container directly, without Android. It covers binding order and unbinding, keyed
 * bindings, lazily installed modules, parent and child containers, lifestyles chosen by annotation
 * or by binding, release of destroyed children and weak instances, array resolving, and
 * constructor choice with its error text. Each test builds its own containers. The only state
 * shared between tests is the static sModuleApplied counter, which its test resets first.
 */
package com.mitaren.container.shared;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mitaren.container.annotations.ContainerSingleton;
import com.mitaren.container.annotations.Inject;
import com.mitaren.container.annotations.Singleton;
import com.mitaren.container.annotations.ThreadSingleton;
import com.mitaren.container.annotations.Transient;
import com.mitaren.container.interfaces.IContainer;
import com.mitaren.container.interfaces.IModule;
import com.mitaren.container.resolvers.ArrayResolver;
import com.mitaren.container.resolvers.ResolvingException;

import org.junit.Test;

import java.lang.ref.WeakReference;

public class ContainerRulesTest {
    public interface IPart {
        String name();
    }

    public static class PartA implements IPart {
        public String name() { return "A"; }
    }

    /**
     * Its constructor asks the container for IPart, so resolving a Wrapper shows which IPart
     * binding is used while the Wrapper binding itself is being built.
     */
    public static class Wrapper implements IPart {
        private final IPart mInner;
        public Wrapper(IPart inner) { mInner = inner; }
        public String name() { return "W(" + mInner.name() + ")"; }
    }

    @Singleton public static class Single extends PartA implements Runnable {
        public void run() {}
    }
    @Transient public static class Fresh extends PartA {}
    @ThreadSingleton public static class PerThread extends PartA {}
    @ContainerSingleton public static class PerContainer extends PartA {}

    public static class TwoConstructors {
        final IPart mPart;
        public TwoConstructors() { mPart = null; }
        @Inject public TwoConstructors(IPart part) { mPart = part; }
    }

    /**
     * Runnable has no binding, so the second parameter cannot be resolved; the error message
     * counts from zero and calls it parameter 1.
     */
    public static class NeedsRunnable {
        public NeedsRunnable(IPart part, Runnable runnable) {}
    }

    /**
     * Static, so it carries over between tests;
     * whenRequestedInstallsTheModuleOnceBeforeTheFirstResolve resets it before use.
     */
    static int sModuleApplied;

    public static class PartModule implements IModule {
        public void apply(IContainer.Configurator configurator) {
            // Counts apply calls, so the test can tell whether the module was installed more than
            // once.
            sModuleApplied++;
            configurator.bind(IPart.class).toClass(PartA.class);
        }
    }

    @Test
    public void newestBindingWinsAndSkipsTheEntryInUse() {
        Container container = new Container();
        container.bind(IPart.class).toClass(PartA.class);
        assertEquals("A", container.resolve(IPart.class).name());
        // The wrapper asks for IPart itself and gets the older binding.
        IContainer.Unbinder wrapper = container.bind(IPart.class).toClass(Wrapper.class);
        assertEquals("W(A)", container.resolve(IPart.class).name());
        // Unbinding removes only the Wrapper binding, so the older PartA binding answers again.
        wrapper.unbind();
        assertEquals("A", container.resolve(IPart.class).name());
    }

    @Test
    public void keyedBindingsAndKeyedResolvers() {
        Container container = new Container();
        IPart b1 = new PartA(), b2 = new PartA();
        container.bind(IPart.class).toClass(PartA.class);
        container.bind(IPart.class).withKey("b").toInstance(b1);
        // Two instances under the same key: resolve must return the newest, b2, and resolveAll
        // lists them newest first, {b2, b1}.
        container.bind(IPart.class).withKey("b").toInstance(b2);

        assertSame(b2, container.getKeyedResolver("b").resolve(IPart.class));
        assertArrayEquals(new IPart[]{b2, b1}, container.getKeyedResolver("b").resolveAll(IPart.class));
        // Asking for an unbound class binds nothing.
        assertEquals(0, container.getKeyedResolver("b").resolveAll(Runnable.class).length);
        assertFalse(container.canResolve(Runnable.class));
        // No key: only the binding without a key.
        IPart unkeyed = container.getKeyedResolver(null).resolve(IPart.class);
        // The unkeyed binding is built from PartA, so the result is a new object and neither keyed
        // instance.
        assertTrue(unkeyed != b1 && unkeyed != b2);
        // A child falls back to its parent's keyed bindings.
        assertSame(b2, container.createChildContainer().getKeyedResolver("b").resolve(IPart.class));
        try {
            container.getKeyedResolver("c").resolve(IPart.class);
            fail();
        } catch (ResolvingException ex) {
            // The message gives the simple class name and the key that failed.
            assertEquals("Could not resolve IPart for key: c", ex.getMessage());
        }
    }

    @Test
    public void whenRequestedInstallsTheModuleOnceBeforeTheFirstResolve() {
        sModuleApplied = 0;
        Container container = new Container();
        // Either class triggers installation; registering the trigger alone must not apply the
        // module, as the next line checks.
        container.whenRequested(Runnable.class, IPart.class).installModule(PartModule.class);
        assertEquals(0, sModuleApplied);
        assertEquals("A", container.resolve(IPart.class).name());
        container.resolve(IPart.class);
        // The count stays 1 after a second resolve and after canResolve on the other trigger, and
        // the module binds only IPart, so Runnable stays unresolvable.
        assertFalse(container.canResolve(Runnable.class));
        assertEquals(1, sModuleApplied);
    }

    @Test
    public void childFallsBackToParentAndGoesWithIt() {
        Container parent = new Container();
        parent.bind(IPart.class).toClass(PartA.class);
        IContainer child = parent.createChildContainer();
        assertSame(parent, child.getParent());
        assertEquals("A", child.resolve(IPart.class).name());
        // The child's own binding hides the parent's only in the child; its Wrapper gets its inner
        // IPart from the parent, giving "W(A)".
        child.configure().bind(IPart.class).toClass(Wrapper.class);
        assertEquals("W(A)", child.resolve(IPart.class).name());
        assertEquals("A", parent.resolve(IPart.class).name());

        parent.destroy();
        // After the parent is destroyed, the child resolves nothing, not even IContainer.
        assertFalse(child.canResolve(IPart.class));
        assertFalse(child.canResolve(IContainer.class));
    }

    @Test
    public void lifestyles() throws Exception {
        final Container parent = new Container();
        parent.bind(IPart.class).toClass(Single.class);
        parent.bind(Runnable.class).toClass(Single.class);
        // lifeTransient on the binding overrides the class's @Singleton annotation, so each
        // resolve of Single builds a new object.
        parent.bind(Single.class).toClass(Single.class).lifeTransient();
        parent.bind(Fresh.class).toClass(Fresh.class);
        parent.bind(PerThread.class).toClass(PerThread.class);
        parent.bind(PerContainer.class).toClass(PerContainer.class);

        // Singleton: one instance per binding.
        assertSame(parent.resolve(IPart.class), parent.resolve(IPart.class));
        // The IPart and Runnable bindings both use Single, yet each keeps its own instance.
        assertNotSame(parent.resolve(IPart.class), parent.resolve(Runnable.class));
        assertNotSame(parent.resolve(Single.class), parent.resolve(Single.class));
        assertNotSame(parent.resolve(Fresh.class), parent.resolve(Fresh.class));

        PerThread perThread = parent.resolve(PerThread.class);
        assertSame(perThread, parent.resolve(PerThread.class));
        final PerThread[] other = new PerThread[1];
        // A second thread must get its own PerThread; join makes its result visible before the
        // comparison.
        Thread thread = new Thread(() -> other[0] = parent.resolve(PerThread.class));
        thread.start();
        thread.join();
        assertNotSame(perThread, other[0]);

        IContainer child = parent.createChildContainer();
        PerContainer inParent = parent.resolve(PerContainer.class);
        PerContainer inChild = child.resolve(PerContainer.class);
        assertSame(inParent, parent.resolve(PerContainer.class));
        assertSame(inChild, child.resolve(PerContainer.class));
        // Parent and child each keep their own PerContainer, even though the child has no binding
        // of its own and uses the parent's.
        assertNotSame(inParent, inChild);
    }

    /**
     * System.gc is only a request, so it is repeated up to 20 times; the result is true only once
     * the referent has been cleared.
     */
    private static boolean collected(WeakReference<?> reference) {
        for (int i = 0; i < 20 && reference.get() != null; i++) {
            System.gc();
        }
        return reference.get() == null;
    }

    @Test
    public void holdsNeitherADestroyedChildNorAWeakInstance() {
        Container parent = new Container();
        Container child = (Container) parent.createChildContainer();
        WeakReference<Container> childReference = new WeakReference<>(child);
        child.destroy();
        // This drops the test's last strong reference, so collection succeeds only if the parent
        // holds no strong reference to the destroyed child.
        child = null;
        assertTrue(collected(childReference));

        IPart part = new PartA();
        WeakReference<IPart> partReference = new WeakReference<>(part);
        // A weak binding must not keep the instance alive; once it is collected, resolve must
        // return null rather than throw.
        parent.bind(IPart.class).toWeakInstance(part);
        assertSame(part, parent.resolve(IPart.class));
        part = null;
        assertTrue(collected(partReference));
        assertNull(parent.resolve(IPart.class));
    }

    @Test
    public void arrayResolverGivesEveryBinding() {
        Container container = new Container();
        // With the ArrayResolver installed, an array type resolves to one element per binding of
        // the component type.
        container.installResolver(ArrayResolver.class);
        IPart instance = new PartA();
        container.bind(IPart.class).toClass(PartA.class);
        container.bind(IPart.class).toInstance(instance);

        IPart[] parts = container.resolve(IPart[].class);
        assertEquals(2, parts.length);
        assertTrue(parts[0] instanceof PartA && parts[0] != instance);
        // Here the elements come out in binding order, oldest first: a new PartA from the class
        // binding, then the bound instance.
        assertSame(instance, parts[1]);
        // A component type with no bindings gives an empty array, not an exception.
        assertEquals(0, container.resolve(Runnable[].class).length);
    }

    @Test
    public void objectProviderChoosesTheInjectConstructorAndNamesTheFailingParameter() {
        Container container = new Container();
        container.bind(IPart.class).toClass(PartA.class);
        container.bind(TwoConstructors.class).toClass(TwoConstructors.class);
        container.bind(NeedsRunnable.class).toClass(NeedsRunnable.class);

        assertEquals("A", container.resolve(TwoConstructors.class).mPart.name());
        try {
            container.resolve(NeedsRunnable.class);
            fail();
        } catch (ResolvingException ex) {
            // The message names the zero-based parameter index and the constructor's class, then
            // adds the inner failure on a second line.
            assertEquals("Parameter 1 of constructor " + NeedsRunnable.class.getName()
                    + " could not be resolved\nCould not resolve Runnable", ex.getMessage());
        }
    }
}
