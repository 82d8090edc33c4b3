/*
 * Follows a tree scan as results arrive. Callers first register each file and directory they
 * expect, then send a notification as each status is sent. Pending items are kept in sets keyed by
 * parent path. When a parent's set empties, the parent is recorded as scanned at FILES or
 * IMMEDIATES and taken out of the unscanned states. Results are read back against a DepthIndex,
 * and assertEmpty fails if anything registered was never reported.
 */
package norterex;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Keeps track of received (comparison) states and of the states which are still missing.
 */
public class ScanStateTracker
{
	/**
	 * The path is ignored; only the log's debug flag decides.
	 */
	public static boolean isDebugEnabled(Path path)
	{
		return log.isDebugEnabled();
	}

	private static final DebugLog log = DebugLogs.getLog("q.io.path.scanning");

	/**
	 * Every path on the chain to src/dvcsbase/src/com/vendor except the root and "src", held in a
	 * read-only set.
	 */
	public static final Set excludedPaths;

	static
	{
		final Set paths = new HashSet(Paths.pathChain(Path.create("src/dvcsbase/src/com/vendor")));
		paths.remove(Path.ROOT);
		paths.remove(Path.create("src"));
		excludedPaths = Collections.unmodifiableSet(paths);
	}

	/**
	 * Parent path to the files still awaited under it; a parent's entry is removed as soon as its
	 * set is empty.
	 */
	private final Map pendingFilesByParent;
	/**
	 * Parent path to the child directories still awaited, keyed by getParent rather than
	 * requireParent as in the file map.
	 */
	private final Map pendingDirectoriesByParent = new HashMap();
	private final PathStates scannedPaths;
	private final PathStates unscannedPaths;

	public ScanStateTracker()
	{
		pendingFilesByParent = new HashMap();
		scannedPaths = new PathStates();
		unscannedPaths = new PathStates();
	}

	public void registerPendingFile(Path path)
	{
		if (isDebugEnabled(path))
		{
			log.debug("registerPendingFile " + path);
		}
		final Path parentPath = path.requireParent();
		Set pendingFiles = (Set) pendingFilesByParent.get(parentPath);
		if (pendingFiles == null)
		{
			pendingFiles = new HashSet();
			pendingFilesByParent.put(parentPath, pendingFiles);
		}
		pendingFiles.add(path);

		// The parent counts as missing its files until every file registered under it has been
		// reported.
		unscannedPaths.addEntry(new DepthEntry(parentPath, Depth.FILES));
		logState();
	}

	public void registerPendingDirectory(Path path)
	{
		if (isDebugEnabled(path))
		{
			log.debug("registerPendingDirectory " + path);
		}
		final Path parentPath = path.getParent();
		Set pendingDirectories = (Set) pendingDirectoriesByParent.get(parentPath);
		if (pendingDirectories == null)
		{
			pendingDirectories = new HashSet();
			pendingDirectoriesByParent.put(parentPath, pendingDirectories);
		}
		pendingDirectories.add(path);

		// Unlike a file, the directory itself, not its parent, is marked unscanned, at IMMEDIATES
		// depth.
		unscannedPaths.addEntry(new DepthEntry(path, Depth.IMMEDIATES));
		logState();
	}

	public void notifyFileStatusSent(Path path)
	{
		if (isDebugEnabled(path))
		{
			log.debug("notifyFileStatusSent " + path);
		}
		final Path parentPath = path.requireParent();
		final Set pendingFiles = (Set) pendingFilesByParent.get(parentPath);
		// A file that was never registered, or whose parent has already completed, is ignored.
		if (pendingFiles == null)
		{
			return;
		}
		pendingFiles.remove(path);
		if (!pendingFiles.isEmpty())
		{
			return;
		}
		pendingFilesByParent.remove(parentPath);

		/*
		 * All pending files of the parent were reported, so mark the parent as scanned
		 */
		final Depth scannedDepth;
		// Example: a parent p with files f1 and f2 and no pending directories is scanned at
		// IMMEDIATES once both files are sent; with a pending subdirectory it only reaches FILES.
		if (isNullOrEmpty((Set) pendingDirectoriesByParent.get(parentPath)))
		{
			scannedDepth = Depth.IMMEDIATES;
		}
		else
		{
			// Child directories are still missing, so we only scanned files, yet
			scannedDepth = Depth.FILES;
		}
		scannedPaths.addEntry(new DepthEntry(parentPath, scannedDepth));
		// unscannedPaths keeps the parent if scannedDepth doesn't cover the depth stored there.
		unscannedPaths.removeState(parentPath, scannedDepth);
		logState();
	}

	public void notifyDirectoryStatusSent(Path path)
	{
		if (isDebugEnabled(path))
		{
			log.debug("notifyDirectoryStatusSent " + path);
		}
		/*
		 * The directory itself was scanned
		 */
		scannedPaths.addEntry(new DepthEntry(path, Depth.EMPTY));
		// A directory with nothing pending under it is complete as soon as its own status arrives.
		if (isNullOrEmpty((Set) pendingDirectoriesByParent.get(path)) && isNullOrEmpty((Set) pendingFilesByParent.get(path)))
		{
			// No pending directories or files => scan complete
			unscannedPaths.removeState(path, Depth.IMMEDIATES);
			scannedPaths.addEntry(new DepthEntry(path, Depth.IMMEDIATES));
		}


		final Path parentPath = path.getParent();
		final Set pendingDirectories = (Set) pendingDirectoriesByParent.get(parentPath);
		// A directory never registered under this parent leaves the parent untouched; this early
		// return and the next one skip trace logging.
		if (pendingDirectories == null)
		{
			// No pending directories registered for the parent
			return;
		}
		pendingDirectories.remove(path);
		if (!pendingDirectories.isEmpty())
		{
			return;
		}
		/*
		 * Last pending directory removed
		 */
		Checks.assertTrue(isNullOrEmpty((Set) pendingFilesByParent.get(parentPath)));
		pendingDirectoriesByParent.remove(parentPath);
		// A null parent has no entry to mark.
		if (parentPath != null)
		{
			// putState merges this IMMEDIATES with any FILES entry recorded when the parent's
			// files finished.
			scannedPaths.putState(parentPath, Depth.IMMEDIATES);
			unscannedPaths.removeState(parentPath, Depth.IMMEDIATES);
		}

		logState();
	}

	public void assertEmpty()
	{
		if (!(pendingFilesByParent.isEmpty() &&
			pendingDirectoriesByParent.isEmpty() &&
			unscannedPaths.isEmpty()))
		{
			// The message lists everything still pending, so a failure shows which paths were
			// never reported.
			throw new CheckFailedException(pendingFilesByParent + "\n" + pendingDirectoriesByParent + "\n" + unscannedPaths);
		}
	}

	/**
	 * Each scanned entry is cut down to the depth the index asks for at its path; paths for which
	 * the index returns no depth are skipped.
	 */
	public Set getScannedStates(DepthIndex depthIndex)
	{
		final Set scannedStates = new HashSet();
		for (Iterator i = scannedPaths.getEntries().iterator(); i.hasNext(); )
		{
			final DepthEntry entry = (DepthEntry) i.next();
			final Path path = entry.getPath();
			final Depth depth = depthIndex.getDepth(path, false);
			/*
			 * Path without depth is not of interest
			 */
			if (depth == null)
			{
				continue;
			}
			// The intersection keeps only what was both asked for and scanned.
			final Depth intersected = Depth.intersect(depth, entry.getDepth());
			scannedStates.add(new DepthEntry(path, intersected));
		}
		return scannedStates;
	}

	public PathStates getUnscannedPaths(DepthIndex depthIndex)
	{
		if (log.isDebugEnabled())
		{
			log.debug("Calculating unscanned paths for " + depthIndex);
		}
		final PathStates states = new PathStates();
		final Set notFoundPaths = new HashSet();

		/*
		 * Get all unscanned paths
		 */
		for (Iterator i = unscannedPaths.simplified().iterator(); i.hasNext(); )
		{
			final DepthEntry entry = (DepthEntry) i.next();

			final Path path = entry.getPath();
			// Paths the index already gives a depth are added with that depth.
			final Depth depth = depthIndex.getDepth(path, false);
			if (depth != null)
			{
				states.putState(path, depth);
				if (log.isDebugEnabled())
				{
					log.debug("  Unscanned (but reached): " + entry.getPath() + ":" + depth);
				}
			}
			// An INFINITY depth already includes every descendant, so such a path skips
			// filterPaths; any other result, null included, goes on to filterPaths.
			if (depth == Depth.INFINITY)
			{
				/*
				 * Ignore child paths, too
				 */
				continue;
			}
			notFoundPaths.add(path);
		}

		/*
		 * Add the paths which the depth index returns for the remaining paths
		 */
		final Set filteredPaths = depthIndex.filterPaths(notFoundPaths, false, false);
		// The set from filterPaths is added as DepthEntry items, merged with any depth already put
		// for the same path.
		states.addAllEntries(filteredPaths);
		if (log.isDebugEnabled())
		{
			log.debug("  Unscanned (not yet reached): " + filteredPaths);
		}

		return states;
	}

	private void logState()
	{
		// Returns at once unless tracing is on, since simplified() copies and sorts both state
		// maps.
		if (!log.isTraceEnabled())
		{
			return;
		}

		log.trace("Scanned/unscanned states");
		log.trace(" parentToPendingFiles=" + pendingFilesByParent);
		log.trace(" parentToPendingDirectories=" + pendingDirectoriesByParent);
		log.trace(" scannedPaths=" + scannedPaths.simplified());
		log.trace(" unscannedPaths=" + unscannedPaths.simplified());
	}

	private static boolean isNullOrEmpty(Set set)
	{
		// A parent with no map entry and a parent with an empty set both mean nothing is pending.
		return set == null || set.isEmpty();
	}
}
