/*
 * Checks that BlameGenerator attributes each line of a file to the commit that wrote it, across
 * merges, renames, missing files and binary content. Each test builds a small Git history with
 * BlameHistory in a JUnit temporary directory, sometimes extends it, and then calls the blame
 * helper. The helper runs the generator and turns the blamed revision's lines into one string,
 * which the test compares with an expected string.
 */
package norterex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jgit.revwalk.RevCommit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BlameGeneratorTest {

    @TempDir
    File dir;

    /** The blamed revision's lines as "message[<origin message] text", joined with ", ". */
    private static String blame(final BlameHistory h, final String path, final RevCommit commit) throws Exception {
        // A null commit passes a null hash. The tests use this to blame the branch tip, since it
        // yields C's text for g.txt. The progress callback ignores any text it is given.
        final BlameStructure structure = new BlameGenerator(h.repository, new RevisionSource())
            .blame(Path.create(path), commit == null ? null : Hashes.toHash(commit), text -> { }, new BlameOptions());
        final List revisions = structure.getRevisions();
        // The helper treats the last entry of getRevisions as the revision being blamed.
        final LineList lines = structure.linesOf((Revision) revisions.get(revisions.size() - 1));
        final List<String> result = new ArrayList<>();
        for (int i = 0; i < lines.size(); i++) {
            final LineEntry line = lines.get(i);
            final Revision origin = line.getOrigin();
            // A line written on a side branch and carried in by a merge renders as, for example,
            // "S<M three S": S wrote it and M is its origin.
            result.add(line.getRevision().getMessage() + (origin != null ? "<" + origin.getMessage() : "")
                + " " + line.getLine().getText());
        }
        return String.join(", ", result);
    }

    @Test
    void blamesMergedSideBranchAndRename() throws Exception {
        final BlameHistory h = new BlameHistory(dir);
        // At C, "one C" comes from C and "two B" from B. "three S" comes from S by way of merge M,
        // because the blame follows the rename R back into f.txt.
        assertEquals("C one C, B two B, S<M three S", blame(h, "g.txt", null));
        // Blaming at B ignores the later side branch, so only B's change differs from A.
        assertEquals("A one, B two B, A three", blame(h, "f.txt", h.b));
    }

    @Test
    void attributesLinesThatMergesBringOrWrite() throws Exception {
        final BlameHistory h = new BlameHistory(dir);
        h.git.checkout().setCreateBranch(true).setName("side2").call();
        h.commit("h.txt", "x\ny\n", "D");
        h.git.checkout().setName("main").call();
        h.commit("g.txt", "one C\ntwo B\nthree E\n", "E");
        // N merges side2, whose file h.txt the first parent lacks, and writes "n" and "z" itself.
        h.git.merge().include(h.repository.resolve("side2")).setCommit(false).call();
        // Inserting "n" into g.txt makes N write a line of its own into a file that both parents
        // have.
        Files.writeString(new File(dir, "g.txt").toPath(), "one C\nn\ntwo B\nthree E\n");
        h.git.add().addFilepattern("g.txt").call();
        h.commit("h.txt", "x\nz\ny\n", "N");
        assertEquals("D<N x, N z, D<N y", blame(h, "h.txt", null));
        assertEquals("C one C, N n, B two B, E three E", blame(h, "g.txt", null));
    }

    @Test
    void rejectsMissingAndBinaryFiles() throws Exception {
        final BlameHistory h = new BlameHistory(dir);
        // R deleted f.txt, so it is missing at the tip; the message quotes the path in its
        // absolute form "/f.txt".
        assertEquals("File '/f.txt' not found",
            assertThrows(BlameException.class, () -> blame(h, "f.txt", null)).getMessage());
        h.commit("b.dat", "\0\1", "X");
        assertEquals("Can't blame binary files.",
            assertThrows(BlameException.class, () -> blame(h, "b.dat", null)).getMessage());
        // A lone CR ends a line; only a NUL byte makes content binary.
        h.commit("b.dat", "x\ry\n", "T");
        // "x\ry\n" splits into two lines, and both belong to T.
        assertEquals("T x, T y", blame(h, "b.dat", null));
    }

    @Test
    void followsUnchangedRenameOffTheRootCommit() throws Exception {
        final BlameHistory h = new BlameHistory(dir);
        // The branch starts at root commit A and replaces f.txt with g.txt of identical content.
        // Every line should then trace back through this unchanged rename to A.
        h.git.checkout().setCreateBranch(true).setName("moved").setStartPoint(h.a).call();
        h.git.rm().addFilepattern("f.txt").call();
        final RevCommit moved = h.commit("g.txt", "one\ntwo\nthree\n", "R2");
        assertEquals("A one, A two, A three", blame(h, "g.txt", moved));
    }
}
