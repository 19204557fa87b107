package com.evvelix.script;

/**
 * Tells a running program whether to go on; asked before its first statement and at each
 * statement after.
 */
public interface RunningChecker {

    /**
     * False ends the run at the next check; true lets the program go on.
     */
    boolean isRunning();
}
