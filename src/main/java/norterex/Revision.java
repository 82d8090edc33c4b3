/*
 * Captures a parsed commit's id, author name, author date and full message once, at construction,
 * so later reads need no access to the commit. Equality and hash use only the commit id, so two
 * instances for one commit compare equal and can share a hash-map slot.
 */
package norterex;

import java.util.Date;

import org.eclipse.jgit.lib.PersonIdent;
import org.eclipse.jgit.revwalk.RevCommit;
import org.jetbrains.annotations.NotNull;

/**
 * A commit as blame shows it: id, author, author date and message. Equal by commit.
 */
public final class Revision {

    private final CommitHash commitId;
    private final String author;
    private final Date date;
    private final String message;

    Revision(@NotNull final RevCommit commit) {
        final PersonIdent ident = commit.getAuthorIdent();
        this.commitId = Hashes.toHash(commit);
        this.author = ident.getName();
        // The date comes from the author identity, like the name, not from the committer.
        this.date = Date.from(ident.getWhenAsInstant());
        this.message = commit.getFullMessage();
    }

    @NotNull
    public CommitHash getCommitId() {
        return commitId;
    }

    /** The full hex id. */
    @NotNull
    public String getId() {
        return Hashes.toText(commitId);
    }

    public String getAuthor() {
        return author;
    }

    public Date getDate() {
        return date;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public boolean equals(final Object obj) {
        return obj instanceof Revision && commitId.equals(((Revision) obj).commitId);
    }

    @Override
    public int hashCode() {
        return commitId.hashCode();
    }

    @Override
    public String toString() {
        // Prints the short form derived from the full hex id that getId gives.
        return Hashes.shorten(getId());
    }
}
