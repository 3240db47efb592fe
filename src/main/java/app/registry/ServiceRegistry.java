package app.registry;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Registers lazily created instances through RxJavaPlugins when the class is loaded.
 */
public final class ServiceRegistry {

    // Instance returned by RxJavaPlugins for the IoTask registration
    public static final Scheduler service;

    // Lazily created instance
    public static final class ComputationHolder {
        /**
         * Created when ComputationHolder is first initialized, which the JVM does once and
         * thread-safely, not when ServiceRegistry loads.
         */
        public static final Scheduler instance = Schedulers.computation();
    }

    // Lazily created instance
    public static final class SingleHolder {
        public static final Scheduler instance = Schedulers.single();
    }

    // Lazily created instance
    public static final class NewThreadHolder {
        public static final Scheduler instance = Schedulers.newThread();
    }

    // Lazily created instance
    public static final class IoHolder {
        public static final Scheduler instance = Schedulers.io();
    }

    // Supplies the instance from ComputationHolder
    public static final class ComputationTask implements Callable {
        @Override
        public Object call() throws Exception {
            return ComputationHolder.instance;
        }
    }

    // Supplies the instance from SingleHolder
    public static final class SingleTask implements Callable {
        @Override
        public Object call() throws Exception {
            return SingleHolder.instance;
        }
    }

    // Supplies the instance from NewThreadHolder
    public static final class NewThreadTask implements Callable {
        @Override
        public Object call() throws Exception {
            return NewThreadHolder.instance;
        }
    }

    // Supplies the instance from IoHolder
    public static final class IoTask implements Callable {
        @Override
        public Object call() throws Exception {
            return IoHolder.instance;
        }
    }

    static {
        // Runs once, when ServiceRegistry is initialized. Registration order is single,
        // computation, io, new thread, and only the result for io is kept.
        RxJavaPlugins.initSingleScheduler(new SingleTask());
        RxJavaPlugins.initComputationScheduler(new ComputationTask());
        service = RxJavaPlugins.initIoScheduler(new IoTask());
        // reading the trampoline scheduler makes sure it is initialized
        Schedulers.trampoline();
        // The trampoline scheduler is initialized before new thread is registered; moving the read
        // changes when its static initializer runs relative to these calls.
        RxJavaPlugins.initNewThreadScheduler(new NewThreadTask());
    }
}
