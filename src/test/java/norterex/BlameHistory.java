package norterex;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.api.MergeCommand;
import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.revwalk.RevCommit;

/**
 * Builds a history: A creates f.txt (one, two, three), B changes "two", S on a side branch from A
 * changes "three", M merges S without fast forward, R renames f.txt to g.txt and C changes "one".
 */
final class BlameHistory {

    final Git git;
    final Repository repository;
    final RevCommit a, b, s, m, r, c;

    BlameHistory(final File dir) throws Exception {
        git = Git.init().setDirectory(dir).setInitialBranch("main").call();
        repository = git.getRepository();
        a = commit("f.txt", "one\ntwo\nthree\n", "A");
        git.branchCreate().setName("side").setStartPoint(a).call();
        b = commit("f.txt", "one\ntwo B\nthree\n", "B");
        git.checkout().setName("side").call();
        s = commit("f.txt", "one\ntwo\nthree S\n", "S");
        git.checkout().setName("main").call();
        // The changes of B and S touch adjacent lines, so the merge conflicts; M commits the resolution.
        git.merge().include(s).setFastForward(MergeCommand.FastForwardMode.NO_FF).call();
        m = commit("f.txt", "one\ntwo B\nthree S\n", "M");
        git.rm().addFilepattern("f.txt").call();
        r = commit("g.txt", "one\ntwo B\nthree S\n", "R");
        c = commit("g.txt", "one C\ntwo B\nthree S\n", "C");
    }

    RevCommit commit(final String name, final String content, final String message) throws Exception {
        Files.write(new File(repository.getWorkTree(), name).toPath(), content.getBytes(StandardCharsets.UTF_8));
        git.add().addFilepattern(name).call();
        return git.commit().setMessage(message).setAuthor(message, message.toLowerCase() + "@example.com").call();
    }
}
