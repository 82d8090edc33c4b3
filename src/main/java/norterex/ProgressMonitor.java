package norterex;

/**
 * Receives the progress texts of a long-running task.
 */
public interface ProgressMonitor {

    void report(String text);
}
