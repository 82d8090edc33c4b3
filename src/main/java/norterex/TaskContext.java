package norterex;

/**
 * The context a task runs in: the program's one run, handed to sessions and dialogs.
 */
public final class TaskContext {
}
