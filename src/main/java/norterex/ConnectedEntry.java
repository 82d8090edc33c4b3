package norterex;

/**
 * The node that first recorded a commit, and the revision it recorded for it.
 */
final class ConnectedEntry {

    final BlameNode node;
    final Revision revision;

    ConnectedEntry(final BlameNode node, final Revision revision) {
        this.node = node;
        this.revision = revision;
    }
}
