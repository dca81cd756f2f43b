package app.component.applog;

public class AppLogState {
    /**
     * Read by the id listener so the identity is set only once.
     */
    public static volatile boolean initialized;
    public static boolean available = true;
    // Probes the AppLog SDK once; a failure marks it unavailable for good.
    public static boolean isAvailable() {
        if(!available){
            return available;
        }
        try {
            com.bytedance.applog.a_2.d();
        } catch (Throwable throwable) {
            available = false;
        }
        return available;
    }

    /**
     * Returns the value passed in, not the previous state.
     */
    public static boolean markInitialized(boolean initialized) {
        AppLogState.initialized = initialized;
        return initialized;
    }
}
