package app.registry;

import java.util.concurrent.Callable;

import kd.j_2;

import wc.i_2;

/**
 * Registers lazily created instances through md.a_2 when the class is loaded.
 */
public final class ServiceRegistry {

    // Instance returned by md.a_2 for the TaskD registration
    public static final i_2 service;

    // Lazily created instance
    public static final class HolderA {
        /**
         * Created when HolderA is first initialized, which the JVM does once and thread-safely,
         * not when ServiceRegistry loads.
         */
        public static final i_2 instance = new kd.a_2();
    }

    // Lazily created instance
    public static final class HolderG {
        public static final i_2 instance = new kd.i_2();
    }

    // Lazily created instance
    public static final class HolderE {
        public static final i_2 instance = new kd.c_2();
    }

    // Lazily created instance
    public static final class HolderD {
        public static final i_2 instance = new kd.b_2();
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
        md.a_2.a(new TaskG());
        md.a_2.a(new TaskA());
        service = md.a_2.a(new TaskD());
        // reading the field makes sure j_2 is initialized
        j_2 shared = j_2.a;
        j_2 sharedAgain = j_2.a;
        // j_2 is initialized before E is registered; moving the reads changes when its static
        // initializer runs relative to these calls.
        md.a_2.a(new TaskE());
    }
}
