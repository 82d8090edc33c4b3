package norterex;

public final class Messages {

    /** A progress text, to which the caller appends the percentage. */
    public static String formatProgress(final String text) {
        return text + "... ";
    }

    /** The label of the answer that goes back to choose another name. */
    public static String chooseDifferentName() {
        return "Cancel";
    }

    private Messages() {
    }
}
