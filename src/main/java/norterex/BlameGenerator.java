/*
 * Computes line-by-line blame for one file in a JGit repository and hands the result to an
 * annotation view. annotate resolves the starting commit through a short-lived session, then blame
 * walks history: each BlameNode follows first parents from its start commit, adding a revision
 * wherever the file's blob changes, while every extra parent of a merge becomes a new node pushed
 * to the front of the work list. A node that reaches a change commit already recorded links to it
 * and stops. mergePending then pushes each finished node's line attributions back into the merge
 * revision that spawned it, and the first node's structure is cached and returned.
 */
package norterex;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.SneakyThrows;

import org.eclipse.jgit.lib.Constants;
import org.eclipse.jgit.lib.FileMode;
import org.eclipse.jgit.lib.MutableObjectId;
import org.eclipse.jgit.lib.ObjectReader;
import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.revwalk.RevCommit;
import org.eclipse.jgit.revwalk.RevWalk;
import org.eclipse.jgit.treewalk.TreeWalk;
import org.eclipse.jgit.treewalk.filter.PathFilter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.syntevo.common.gui.UiExecutor;

public final class BlameGenerator {

    /**
     * One static formatter shared by every call; it only formats committer dates for progress
     * messages.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    private static final Logger LOG = Logging.getLogger("norterex.annotate.generator");

    private final Repository repository;
    private final RevisionSource revisionSource;

    public static AnnotateView annotate(
        @NotNull final AnnotateRequest request,
        final LogOptions logOptions,
        @NotNull final GitContext context,
        @NotNull final FileSystemInfo fileSystemInfo,
        @NotNull final ProgressMonitor monitor,
        @NotNull final BlameOptions blameOptions,
        @NotNull final TaskContext taskContext) throws BlameException {

        LOG.info("Annotate " + request);

        // Opened before the try so the finally only ever closes a session that exists; it is
        // closed whether the blame succeeds or throws.
        final RepositorySession session = context.sessions().open(request.getRevision(), 0, taskContext);
        final BlameStructure structure;

        final CommitHash commitId;
        try {
            final RepositoryContext repositoryContext = session.getContext();
            final ResolvedCommit resolvedCommit = CommitResolver.resolve(repositoryContext, request.getPath(), logOptions);
            // A missing commit or a path that is not a file stops here, before any history walk;
            // the message falls back to "HEAD" when no commit hash was resolved.
            if (resolvedCommit == null) {
                throw new BlameException("Could not determine commit to start the blame.");
            }

            commitId = resolvedCommit.getCommit();
            if (resolvedCommit.getType() != NodeType.FILE) {
                throw new BlameException(request.getPath() + " is no file at commit " +
                    (commitId != null ? Hashes.toText(commitId) : "HEAD"));
            }

            // The generator uses the session's repository, and the whole walk finishes inside the
            // try, before the finally closes the session.
            final BlameGenerator generator = new BlameGenerator(repositoryContext.getRepository(),
                repositoryContext.getRevisionSource());

            structure = generator.blame(request.getPath(), commitId, monitor, blameOptions);
        } finally {
            session.close();
        }

        // A null structure yields null without building a view.
        if (structure == null) {
            return null;
        }

        // The view itself is produced by BlameResultFactory.create, run through UiExecutor.call,
        // with the resolved commit used for its display name.
        return (AnnotateView) UiExecutor.call(new BlameResultFactory(request, fileSystemInfo, structure, commitId, context));
    }

    public BlameGenerator(final Repository repository, final RevisionSource revisionSource) {
        this.repository = repository;
        this.revisionSource = revisionSource;
    }

    @SneakyThrows
    @SuppressWarnings({"ConstantConditions", "PMD.NcssMethodCount"})
    public BlameStructure blame(
        @NotNull final Path path,
        @Nullable final CommitHash commitId,
        @NotNull final ProgressMonitor monitor,
        @NotNull final BlameOptions blameOptions) {
        final BlameNode root;
        try (RevWalk revWalk = new RevWalk(repository)) {

            // A null commitId means start from whatever HEAD resolves to.
            final RevCommit headCommit = revWalk.parseCommit(commitId != null ? Hashes.toObjectId(commitId) : repository.resolve(Constants.HEAD));
            if (headCommit == null) {
                throw new BlameException("HEAD commit not found.");
            }

            final ObjectReader objectReader = revWalk.getObjectReader();
            // One TreeWalk and one RenameTracker serve the whole run; findFileBlob resets the
            // walk's filter and tree on every call, so lookups must not interleave.
            final TreeWalk treeWalk = new TreeWalk(objectReader);
            treeWalk.setRecursive(true);
            final RenameTracker renameTracker = RenameTracker.forRepository(repository);

            // Work list of nodes still to walk, taken from index 0; rootsToMerge holds processed
            // or pending merge-parent nodes whose attributions still have to be pushed into their
            // merge revision, also front first.
            final List unprocessedRoots = new LinkedList();
            root = new BlameNode(headCommit, path, null);
            unprocessedRoots.add(root);
            LOG.debug("Starting with root " + root);

            final List rootsToMerge = new LinkedList();

            // discoveredFullHashes holds every commit reached as a node start or on a first-parent
            // walk; unmergedConnections maps each recorded change commit's hash to the node and
            // revision that recorded it.
            final Set discoveredFullHashes = new HashSet();
            final Map unmergedConnections = new HashMap();

            // Progress runs from counter over total; total grows by one for every merge parent
            // queued.
            int counter = 0;
            int total = 1;

            BlameNode currentRoot = unprocessedRoots.size() > 0 ? (BlameNode) unprocessedRoots.remove(0) : null;
            while (currentRoot != null) {
                LOG.debug("Processing root " + currentRoot);

                // add returns false when this commit was already reached, either as an earlier
                // node or on some first-parent walk; such a node is not walked again but connected
                // into the merge revision that spawned it and dropped from the merge list.
                if (!discoveredFullHashes.add(toHash(currentRoot.commit))) {
                    connectRoot(currentRoot, unmergedConnections);
                    LOG.debug("  Removing root-to-merge " + currentRoot);
                    rootsToMerge.remove(currentRoot);
                    mergePending(rootsToMerge, "  ");
                    Checks.require(currentRoot.parent);
                } else {
                    // A non-null structure is what tells mergePending the node has been processed.
                    currentRoot.structure = new BlameStructure(false);

                    // The percentage is truncated: with counter 3 and total 8 it is 3 / 8 * 100 =
                    // 37.5, shown as 37%.
                    monitor.report(Messages.formatProgress("Processing commit " + DATE_FORMAT.format(currentRoot.commit.getCommitterIdent().getWhen())) + (int) ((double) counter / total * 100.0) + "%");

                    Path currentPath = currentRoot.path;
                    RevCommit currentCommit = currentRoot.commit;

                    CommitHash currentBlobId = findFileBlob(currentCommit, currentPath, treeWalk);
                    if (currentBlobId == null) { // file does not exist at this commit
                        // Missing on the starting node aborts the blame; a merge-parent node whose
                        // side lacks the file keeps its empty structure and stays in rootsToMerge.
                        if (currentRoot.parent == null) {
                            throw new BlameException("File '" + currentRoot.path + "' not found");
                        }

                        // Try to merge pending roots (if any)
                        mergePending(rootsToMerge, "  ");
                    } else {
                        final RevisionBuilder structureBuilder = new RevisionBuilder(currentRoot.structure, repository, revisionSource);

                        // Each pass records one change commit; the loop ends when findChangeCommit
                        // reports no older version (nextCommit null) or when it links to an
                        // already-recorded commit.
                        while (currentCommit != null) {
                            final ChangeResult changeResult = findChangeCommit(currentCommit, currentPath, currentBlobId,
                                discoveredFullHashes, treeWalk, revWalk, renameTracker);
                            final RevCommit revisionCommit = changeResult.commit;
                            if (LOG.isDebugEnabled())
                                if (revisionCommit.getParentCount() > 1) {
                                    LOG.debug("  Merge at " + revisionCommit);
                                } else {
                                    if (changeResult.nextCommit == null) {
                                        LOG.debug("  Creation at " + revisionCommit);
                                    } else {
                                        LOG.debug("  Change at " + revisionCommit);
                                    }
                                }

                            final CommitHash revisionId = toHash(revisionCommit);
                            // ChangeResult.blobId must match the blob this pass started with.
                            Checks.verify(currentBlobId.equals(changeResult.blobId));
                            final Revision revision = structureBuilder.addRevision(revisionCommit,
                                changeResult.path);

                            // A hit means another node already recorded this exact change commit,
                            // so the rest of this history is already covered there.
                            final ConnectedEntry found = (ConnectedEntry) unmergedConnections.get(revisionId);
                            if (found == null) {
                                // Recorded before the merge parents are queued, so any later node
                                // that reaches this commit links here instead of walking it again.
                                unmergedConnections.put(revisionId, new ConnectedEntry(currentRoot, revision));
                                final RevCommit[] parents = revisionCommit.getParents();
                                // Only parents from index 1 on become new nodes; the first parent
                                // is followed by this same loop through nextCommit.
                                if (parents.length > 1) {
                                    for (int iparent = 1; iparent < parents.length; iparent++) {
                                        final RevCommit parentCommit = revWalk.parseCommit(parents[iparent]);

                                        // The file may have another name on that parent's side, so
                                        // rename detection between the parent's tree and the merge
                                        // tree picks the path; without a match the merge's path is
                                        // kept.
                                        final RenameMatch renameMatch = renameTracker.detect(parentCommit.getTree(),
                                            revisionCommit.getTree(), changeResult.path);
                                        final Path mergeParentPath;
                                        if (renameMatch != null) {
                                            mergeParentPath = renameMatch.getPath();
                                        } else {
                                            mergeParentPath = changeResult.path;
                                        }

                                        final BlameNode parentRoot =
                                            new BlameNode(parentCommit, mergeParentPath, new ConnectionLink(currentRoot, revisionCommit,
                                                changeResult.path, revision));
                                        LOG.debug("    Adding root " + parentRoot);
                                        // Front insertion makes both lists last-in-first-out: for
                                        // a merge with parents P0, P1, P2, P1 is inserted at 0 and
                                        // then P2, so P2 is walked and merged before P1, and both
                                        // before anything queued earlier.
                                        unprocessedRoots.add(0, parentRoot);
                                        currentRoot.children.add(parentRoot);
                                        LOG.debug("    Adding root-to-merge " + parentRoot);
                                        rootsToMerge.add(0, parentRoot);
                                        total++;
                                    }
                                }
                                currentCommit = changeResult.nextCommit;
                                currentPath = changeResult.nextPath;
                                currentBlobId = changeResult.nextBlobId;
                            } else {
                                // Found connection to an already processed commit with the same commit id
                                if (LOG.isDebugEnabled()) {
                                    LOG.debug("    Connecting " + revisionCommit + " to " + found);
                                }
                                // The link records which node and revision this one now depends
                                // on; breaking stops the walk because the older history belongs to
                                // found.
                                currentRoot.connection = new ConnectionLink(found.node, revisionCommit,
                                    changeResult.path, found.revision);
                                break;
                            }
                        }
                        // Only the starting node can fail the whole blame on binary content.
                        if (currentRoot == root && structureBuilder.isBinary()) {
                            throw new BlameException("Can't blame binary files.",
                                "All revisions of " + path + " have binary content.");
                        }

                        final ConnectionLink connected = currentRoot.connection;
                        // The structure is marked as a root exactly when its chain ended at a file
                        // creation rather than at a link.
                        structureBuilder.setRoot(connected == null);

                        if (!currentRoot.structure.hasContent()) {
                            LOG.warn("Empty structure encountered for " + currentRoot.commit.name());
                        }

                        // Attributions are copied now only if the linked revision is already
                        // complete; otherwise mergePending copies them once it is.
                        if (connected != null && isFinished(connected.node, connected.revision)) {
                            copyFromConnected(currentRoot);
                        }

                        // Try to merge pending roots (if any)
                        mergePending(rootsToMerge, "    ");

                        if (LOG.isDebugEnabled()) {
                            LOG.debug("  Processed, finished nodes:");
                            for (final Revision revision : (List<Revision>) currentRoot.structure.getRevisions()) {
                                if (isFinished(currentRoot, revision)) {
                                    LOG.debug("    " + revision.getCommitId() + " is finished node.");
                                }
                            }
                        }
                    }
                }

                currentRoot = unprocessedRoots.size() > 0 ? (BlameNode) unprocessedRoots.remove(0) : null;
                counter++;
            }
            // A last drain after the work list is empty; any node still pending could never be
            // merged, and the exception names them.
            mergePending(rootsToMerge, "  ");
            if (!rootsToMerge.isEmpty()) {
                throw new CheckFailedException(rootsToMerge.toString());
            }
        } catch (final IOException e) {
            // JGit IOExceptions surface as BlameException.
            throw new BlameException(e);
        }

        // The starting node's structure now carries the attributions pushed back from all merged
        // nodes; it is cached before being returned.
        BlameCache.store(root.structure);
        return root.structure;
    }

    /**
     * Drains pending from the front and stops at the first node that cannot be merged yet, either
     * because it has no structure (not processed) or because its linked revision still has
     * unattributed lines. Since removal is strictly from the front, a blocked head also holds back
     * every node behind it. A merged node's attributions go into the merge revision it came from,
     * through a LineMapping or, when none is produced, by giving all remaining lines that
     * revision's new revision.
     */
    private void mergePending(final List pending, final String indent) throws IOException {
        while (pending.size() > 0) {
            final BlameNode mergeRoot = (BlameNode) pending.get(0);
            LOG.debug(indent + "Trying to merge " + mergeRoot);
            if (mergeRoot.structure == null) {
                LOG.debug(indent + "Has no structure.");
                break;
            }

            final ConnectionLink connected = mergeRoot.connection;
            if (connected != null && !isFinished(connected.node, connected.revision)) {
                // Debug-only listing; returning after the first unattributed line leaves pending
                // untouched, just as the break does.
                if (LOG.isDebugEnabled()) {
                    LOG.debug(indent + "  Is not finished (" + "connected.root=" + connected.node + ";connected.revision=" + connected.revision + ")");
                    final LineList connectedLines = connected.node.structure.linesOf(connected.revision);
                    for (int i = 0; i < connectedLines.size(); i++) {
                        final LineEntry l = connectedLines.get(i);
                        if (l.getRevision() == null) {
                            LOG.debug(indent + "    " + l.toString() + " has no revision");
                            return;
                        }
                    }
                }
                break;
            }

            LOG.debug(indent + "Merging root-to-merge " + mergeRoot);

            final LineMapping mapping;
            // A linked node first takes the linked attributions, and its mapping includes the
            // linked commit and path; an unlinked node passes nulls for them.
            if (connected != null) {
                copyFromConnected(mergeRoot);
                final ConnectionLink parent = (ConnectionLink) Checks.require(mergeRoot.parent);
                mapping = LineMapping.create(parent.commit, parent.path, mergeRoot.commit, mergeRoot.path,
                    connected.commit, connected.path, repository);
            } else {
                final ConnectionLink parent = (ConnectionLink) Checks.require(mergeRoot.parent);
                mapping = LineMapping.create(parent.commit, parent.path, mergeRoot.commit, mergeRoot.path,
                    null, null, repository);
            }

            if (mapping == null) {
                copyUnchanged(mergeRoot);
            } else {
                // The mapping path needs the node's last revision fully attributed; otherwise the
                // whole tree is logged and the blame fails.
                if (!isFinished(mergeRoot, lastRevision(mergeRoot))) {
                    logState(mergeRoot);
                    throw new CheckFailedException();
                }
                transferStructure(mergeRoot, mapping);
            }

            // Removed only after a successful merge, so a node that breaks out of the loop stays
            // at the head for the next call.
            pending.remove(0);
        }
    }

    /**
     * Handles a merge-parent node whose commit was already reached. It finds the merge revision
     * that spawned the node by the link's commit hash, requires the revision just before it in the
     * parent's list to be fully attributed (skipped when it is first or absent), then marks every
     * still-unattributed line of the merge revision as belonging to that merge revision itself,
     * which the final verify confirms.
     */
    private static void connectRoot(final BlameNode currentRoot, final Map unmergedConnections) {
        // Import the data from the connected structure
        final ConnectionLink parent = currentRoot.parent;
        final ConnectedEntry entry =
            (ConnectedEntry) unmergedConnections.get(Hashes.toHash(parent.commit));
        final BlameStructure parentStructure = parent.node.structure;

        final List parentRevisions = parentStructure.getRevisions();
        final int pos = parentRevisions.indexOf(entry.revision);
        if (pos > 0) {
            final Revision lastRevision = (Revision) parentRevisions.get(pos - 1);
            if (!isFinished(parent.node, lastRevision)) {
                logState(currentRoot);
                throw new CheckFailedException();
            }
        }

        final LineList lines = parentStructure.linesOf(entry.revision);
        // Merge from the connected structure
        for (int i = 0; i < lines.size(); i++) {
            final LineEntry l = lines.get(i);
            if (l.getRevision() == null) {
                l.setRevision(entry.revision);
            }
        }
        Checks.verify(isFinished(parent.node, entry.revision));
    }

    private static CommitHash toHash(final RevCommit revisionCommit) {
        return Hashes.toHash(revisionCommit.toObjectId());
    }

    /**
     * Assumes a non-empty revision list; copyFromConnected uses this entry as the one linked to
     * another node.
     */
    private static Revision firstRevision(final BlameNode root) {
        return (Revision) root.structure.getRevisions().get(0);
    }

    /**
     * The last entry of the revision list; mergePending and transferStructure use it as the side
     * mapped against the merge revision.
     */
    @NotNull
    private static Revision lastRevision(final BlameNode root) {
        final List revisions = root.structure.getRevisions();
        return (Revision) revisions.get(revisions.size() - 1);
    }


    /**
     * Follows first parents from currentCommit while the file's blob stays equal to currentBlobId,
     * following renames, and returns the oldest commit still holding that blob, plus the parent,
     * path and blob to continue from when an older version exists. Example: for C3 to C2 to C1
     * where C3 and C2 hold blob B and C1 holds A, starting at C3 gives commit C2, blob B, next C1
     * with A. Every parent visited goes into discoveredFullHashes, which is how later merge-parent
     * nodes learn they are already covered.
     */
    @SuppressWarnings({"PMD.NcssMethodCount", "PMD.CyclomaticComplexity", "PMD.NPathComplexity", "PMD.ExcessiveMethodLength"})
    private static ChangeResult findChangeCommit(RevCommit currentCommit, Path currentPath,
        final CommitHash currentBlobId,
        final Set discoveredFullHashes,
        final TreeWalk treeWalk,
        final RevWalk revWalk,
        final RenameTracker renameTracker) throws IOException {
        if (currentCommit.getParentCount() == 0) {
            // Initial commit: there is no parent to compare with
            return new ChangeResult(currentCommit, currentPath, currentBlobId, null, null, null);
        }
        // oldestPath tracks the name in the parent being inspected; currentPath only moves to it
        // once the blob is known to be unchanged across the rename.
        Path oldestPath = currentPath;
        // Iterate along the first parents until the blob changes
        RevCommit p = revWalk.parseCommit(currentCommit.getParent(0));
        while (true) {
            discoveredFullHashes.add(toHash(p));
            final CommitHash parentBlobId = findFileBlob(p, oldestPath, treeWalk);
            if (currentBlobId.equals(parentBlobId)) {
                // Same blob: keep going
                if (p.getParentCount() <= 0) {
                    return new ChangeResult(p, oldestPath, parentBlobId, null, null, null);
                }
                currentCommit = p;
            } else {
                if (parentBlobId != null) {
                    // Found parent with different blob: use as next change commit
                    return new ChangeResult(currentCommit, currentPath, currentBlobId, p, oldestPath, parentBlobId);
                }
                // The file is absent in the parent under this name, so a rename from the parent's
                // tree into the current tree is looked for before treating this commit as the
                // creation.
                final RenameMatch renameMatch = renameTracker.detect(p.getTree(), currentCommit.getTree(), currentPath);
                if (renameMatch == null) {
                    // Found no blob for current file
                    return new ChangeResult(currentCommit, currentPath, currentBlobId, null, null, null);
                }
                // When the renamed blob differs, the result keeps the newer name for this commit
                // and hands the old name on as nextPath.
                oldestPath = renameMatch.getPath();

                final CommitHash oldestBlobId = findFileBlob(p, oldestPath, treeWalk);
                if (!currentBlobId.equals(oldestBlobId)) {
                    // Found parent with different blob: use as next change commit
                    return new ChangeResult(currentCommit, currentPath, currentBlobId, p, oldestPath, oldestBlobId);
                }
                if (p.getParentCount() <= 0) {
                    return new ChangeResult(p, oldestPath, oldestBlobId, null, null, null);
                }
                currentCommit = p;
                currentPath = oldestPath;
            }
            p = revWalk.parseCommit(p.getParent(0));
        }
    }

    /**
     * Returns the blob id at path in the commit's tree, or null when the path is absent or names
     * something that is not a blob. isDone becomes true once the walk sits exactly on the filtered
     * path, so the first such entry decides the result.
     */
    private static CommitHash findFileBlob(
        final RevCommit currentCommit,
        final Path path,
        final TreeWalk treeWalk) throws IOException {
        final PathFilter pathFilter = PathFilter.create(path.toRelativePath());
        final MutableObjectId foundId = new MutableObjectId();
        treeWalk.setFilter(pathFilter);
        treeWalk.reset(currentCommit.getTree());
        while (treeWalk.next()) {
            if (pathFilter.isDone(treeWalk)) {
                final FileMode fileMode = treeWalk.getFileMode(0);
                if (fileMode.getObjectType() == Constants.OBJ_BLOB) {
                    treeWalk.getObjectId(foundId, 0);
                    return Hashes.toHash(foundId.toObjectId());
                }
                return null;
            }
            if (treeWalk.isSubtree()) {
                treeWalk.enterSubtree();
            }
        }

        return null;
    }

    /**
     * Fills the unattributed lines of the node's first revision from the linked revision, position
     * by position; both line lists must have the same length and the linked one must be finished,
     * and lines that already have a revision are kept.
     */
    private static void copyFromConnected(final BlameNode root) {
        final ConnectionLink connected = root.connection;
        final LineList pendingLines = root.structure.linesOf(firstRevision(root));
        final LineList connectedLines = connected.node.structure.linesOf(connected.revision);

        Checks.verify(pendingLines.size() == connectedLines.size());
        Checks.verify(isFinished(connected.node, connected.revision));
        for (int i = 0; i < pendingLines.size(); i++) {
            final LineEntry lp = pendingLines.get(i);
            final LineEntry lc = connectedLines.get(i);

            if (lp.getRevision() == null) {
                lp.setRevision(lc.getRevision());
            }
        }
    }

    /**
     * True when every line of that revision has a revision assigned; an empty line list counts as
     * finished.
     */
    private static boolean isFinished(final BlameNode root, final Revision revision) {
        final LineList lines = root.structure.linesOf(revision);
        for (int i = 0; i < lines.size(); i++) {
            final LineEntry l = lines.get(i);
            if (l.getRevision() == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Pushes attributions from a merged node into the merge revision of its parent: each
     * still-unattributed line i of the merge revision is mapped to a line of the node's last
     * revision and takes that line's revision, with origin set to the merge revision, only when
     * both texts are equal. Lines with no mapping go to the merge lines' new revision with a
     * warning, and lines whose text differs stay unattributed.
     */
    private static void transferStructure(final BlameNode target, @NotNull final LineMapping mapping) {
        final ConnectionLink parent = (ConnectionLink) Checks.require(target.parent);
        final BlameStructure structure = parent.node.structure;
        final Revision oldRevision = parent.revision;

        final LineList oldLines = (LineList) Checks.require(structure.linesOf(oldRevision));
        final LineList pendingLines = (LineList) Checks.require(target.structure.linesOf(lastRevision(target)));

        final int oldLinesSize = oldLines.size();
        for (int i = 0; i < oldLinesSize; i++) {
            final LineEntry oldEntry = oldLines.get(i);
            if (oldEntry.getRevision() == null) {
                final Integer line = mapping.map(i);
                if (line == null) {
                    LOG.warn("Could not transform " + i + " from " + parent.commit.name() + " to " + target.commit.name());
                    oldEntry.setRevision(oldLines.getNewRevision());
                } else {
                    int lineIndex = line;
                    // With 10 pending lines an index of 10 becomes 9, while 11 would fail this
                    // verify.
                    Checks.verify(lineIndex <= pendingLines.size());
                    if (lineIndex == pendingLines.size()) {
                        // An index just past the end refers to the last line
                        --lineIndex;
                    }
                    final LineEntry pendingLine = pendingLines.get(lineIndex);
                    if (ObjectUtil.equal(oldEntry.getLine().getText(), pendingLine.getLine().getText()) /* content matches */) {
                        oldEntry.setRevision(pendingLine.getRevision());
                        oldEntry.setOrigin(oldRevision);
                    }
                }
            }
        }
    }

    /**
     * Used when no line mapping exists: every still-unattributed line of the merge revision is
     * given that line list's new revision.
     */
    private static void copyUnchanged(final BlameNode mergeRoot) {
        final ConnectionLink parent = (ConnectionLink) Checks.require(mergeRoot.parent);
        final BlameStructure structure = parent.node.structure;
        final Revision oldRevision = parent.revision;

        final LineList oldLines = (LineList) Checks.require(structure.linesOf(oldRevision));

        final int oldLinesSize = oldLines.size();
        for (int i = 0; i < oldLinesSize; i++) {
            final LineEntry oldEntry = oldLines.get(i);
            if (oldEntry.getRevision() == null) {
                oldEntry.setRevision(oldLines.getNewRevision());
            }
        }
    }

    /**
     * Climbs parent links to the top node so the whole tree is logged, not just the branch that
     * failed.
     */
    private static void logState(final BlameNode root) {
        LOG.info("State");
        BlameNode currentRoot = root;
        while (currentRoot.parent != null) {
            currentRoot = currentRoot.parent.node;
        }
        logNode(currentRoot, 0);
    }

    /**
     * Logs one node as its padded commit hash with its revision count, or "not yet processed" with
     * nothing below it. Each revision follows with "*" when finished and "-" otherwise, in
     * reversed order when the structure is reversed. Every child branching from that revision is
     * printed under it, indented four more spaces, and a linked node ends with a line naming the
     * linked revision and node.
     */
    private static void logNode(final BlameNode root, final int indent) {
        final StringBuilder sb = new StringBuilder();
        sb.append(StringUtil.pad("", indent, ' '));
        sb.append("<");
        sb.append(Hashes.toHash(root.commit.getId()));
        sb.append("> ");
        final BlameStructure structure = root.structure;
        if (structure == null) {
            sb.append("not yet processed");
        } else {
            sb.append(root.structure.getRevisions().size() + " revisions");
        }
        LOG.info(sb.toString());

        if (structure == null) {
            return;
        }

        final List revisions = new ArrayList(structure.getRevisions());
        if (structure.isReversed()) {
            ListOrder.reverse(revisions);
        }
        for (final Object element : revisions) {
            final Revision revision = (Revision) element;
            final CommitHash commitId = revision.getCommitId();
            final boolean finished = isFinished(root, revision);
            final StringBuilder revisionLine = new StringBuilder();
            revisionLine.append(StringUtil.pad("", indent, ' '));
            revisionLine.append(finished ? "*" : "-");
            revisionLine.append(commitId);
            LOG.info(revisionLine.toString());

            for (final Object child : root.children) {
                final BlameNode childRoot = (BlameNode) child;
                final ConnectionLink parent = (ConnectionLink) Checks.require(childRoot.parent);
                if (parent.node == root && parent.revision.equals(revision)) {
                    logNode(childRoot, indent + 4);
                }
            }
        }
        final ConnectionLink connected = root.connection;
        if (connected != null) {
            LOG.info(StringUtil.pad("", indent, ' ') + "... " + " " + connected.revision + "@" + connected.node);
        }
    }
}
