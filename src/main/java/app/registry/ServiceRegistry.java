package app.registry;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Registers lazily created instances through RxJavaPlugins when the class is loaded.
 */
public final class ServiceRegistry {

    // Instance returned by RxJavaPlugins for the TaskD registration
    public static final Scheduler service;

    // Lazily created instance
    public static final class HolderA {
        /**
         * Created when HolderA is first initialized, which the JVM does once and thread-safely,
         * not when ServiceRegistry loads.
         */
        public static final Scheduler instance = Schedulers.computation();
    }

    // Lazily created instance
    public static final class HolderG {
        public static final Scheduler instance = Schedulers.single();
    }

    // Lazily created instance
    public static final class HolderE {
        public static final Scheduler instance = Schedulers.newThread();
    }

    // Lazily created instance
    public static final class HolderD {
        public static final Scheduler instance = Schedulers.io();
    }

    // Supplies the instance from HolderA
    public static final class TaskA implements Callable {
        @Override
        public Object call() throws Exception {
            return HolderA.instance;
        }
    }

    // Supplies the instance from HolderG
    public static final class TaskG implements Callable {
        @Override
        public Object call() throws Exception {
            return HolderG.instance;
        }
    }

    // Supplies the instance from HolderE
    public static final class TaskE implements Callable {
        @Override
        public Object call() throws Exception {
            return HolderE.instance;
        }
    }

    // Supplies the instance from HolderD
    public static final class TaskD implements Callable {
        @Override
        public Object call() throws Exception {
            return HolderD.instance;
        }
    }

    static {
        // Runs once, when ServiceRegistry is initialized. Registration order is G, A, D, E, and
        // only the result for D is kept.
        RxJavaPlugins.initSingleScheduler(new TaskG());
        RxJavaPlugins.initComputationScheduler(new TaskA());
        service = RxJavaPlugins.initIoScheduler(new TaskD());
        // reading the trampoline scheduler makes sure it is initialized
        Scheduler shared = Schedulers.trampoline();
        Scheduler sharedAgain = Schedulers.trampoline();
        // The trampoline scheduler is initialized before E is registered; moving the reads changes when its static
        // initializer runs relative to these calls.
        RxJavaPlugins.initNewThreadScheduler(new TaskE());
    }
}
