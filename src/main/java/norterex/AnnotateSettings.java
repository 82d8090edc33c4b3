package norterex;

import org.jetbrains.annotations.NotNull;

/**
 * The settings of the annotate view: the pattern of its date column.
 */
public final class AnnotateSettings {

    private final String datePattern;

    public AnnotateSettings(@NotNull final String datePattern) {
        this.datePattern = datePattern;
    }

    /** A java.text.SimpleDateFormat pattern. */
    @NotNull
    public String getDatePattern() {
        return datePattern;
    }
}
