package com.evvelix.core;

import com.evvelix.script.RunningChecker;

/**
 * Holds whether a program is running, for the interpreter's stop check and for commands that wait
 * on the screen while it runs: a program runs from the start to the end of its function's run
 * until the checker the runner installed answers false.
 */
public class ProgramRunner {

    /**
     * Volatile, so a change made on one thread is seen by another thread polling isRunning.
     */
    private static volatile boolean running;
    private static volatile RunningChecker checker;

    public static boolean isRunning() {
        // Both must hold: setRunning(false) stops a program even while its checker still answers
        // true; with no checker the flag alone decides.
        return running && (checker == null || checker.isRunning());
    }

    public static void setRunningChecker(RunningChecker checker) {
        ProgramRunner.checker = checker;
    }

    public static void setRunning(boolean running) {
        ProgramRunner.running = running;
    }
}
