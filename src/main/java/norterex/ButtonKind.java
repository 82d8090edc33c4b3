package norterex;

/**
 * The role of a button in a dialog's button row.
 */
enum ButtonKind {
    /** Does the dialog's work. */
    ACTION,
    /** Leaves the dialog; set apart from the action buttons. */
    SECONDARY
}
