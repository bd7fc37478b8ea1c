package app.startup;

/**
 * Points in start-up that other code can hook into. Nothing is attached to them in this app.
 */
public final class StartupHooks {
    private StartupHooks() {
    }

    /**
     * Runs once, when PageTracker's single instance is created.
     */
    public static void onTrackerCreated() {
    }
}
