package norterex;

/**
 * Is told when the user confirms a ConfirmDialog. Nothing is called when the user cancels.
 */
interface ConfirmCallback {

    void confirmed();
}
