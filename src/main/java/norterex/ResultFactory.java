package norterex;

/**
 * Creates a result on the UI thread, called by UiExecutor.
 */
public interface ResultFactory {

    Object create();
}
