package com.evvelix.core;

/**
 * Holds whether a program is running, for commands that wait on the screen while it runs. The
 * code that starts and stops programs sets it.
 */
public class ProgramRunner {

    private static volatile boolean running;

    public static boolean isRunning() {
        return running;
    }

    public static void setRunning(boolean running) {
        ProgramRunner.running = running;
    }
}
