// Stands in for the UT analytics SDK's init state (the maker's): whether the init runnable was
// submitted in this process.
package utsdk.init.task;

public class UTInitState {
    public static boolean started;
}
