/*
 * Maps each path to a Depth telling how much of it is covered, and merges the depths when the same
 * path is added more than once. Entries come in through putState, addEntry or the static
 * factories. They can be read back sorted, as a set, or in a simplified form where an entry
 * implied by an ancestor's entry is folded into that ancestor. removeState drops a path once the
 * given depth covers its stored depth, and INFINITY also drops every descendant.
 */
package norterex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PathStates
{
	public static PathStates fromEntry(DepthEntry entry)
	{
		final PathStates result = new PathStates();
		result.addEntry(entry);
		return result;
	}

	public static PathStates fromCollection(Collection c)
	{
		final PathStates result = new PathStates();
		result.addAllEntries(c);
		return result;
	}

	public static PathStates fromPaths(Collection paths)
	{
		final PathStates result = new PathStates();
		for (Iterator i = paths.iterator(); i.hasNext(); )
		{
			final Path path = (Path) i.next();
			// Each path starts at Depth.EMPTY and is merged with any earlier entry for the same
			// path in the collection.
			result.putState(path, Depth.EMPTY);
		}
		return result;
	}

	/**
	 * Path to Depth; putState keeps exactly one merged depth per path.
	 */
	private final Map states = new HashMap();

	public PathStates()
	{
	}

	public String toString()
	{
		final StringBuilder buffer = new StringBuilder();
		// Sorting makes the text independent of hash order.
		for (Iterator i = CollectionUtil.sort(states.keySet(), PathComparator.PLAIN_ORDER).iterator(); i.hasNext(); )
		{
			final Path path = (Path) i.next();
			buffer.append(path);
			buffer.append("<");
			buffer.append(states.get(path));
			buffer.append(">");
		}
		return buffer.toString();
	}

	public List getEntries()
	{
		return toSortedList(states);
	}

	/**
	 * Works on a copy, so the stored states never change. Example: a/b at EMPTY with a at FILES
	 * folds into a at IMMEDIATES, and a/b/c with a at INFINITY disappears into a.
	 */
	public List simplified()
	{
		/*
		 * Make local copy of states
		 */
		final Map localStates = new HashMap(states);

		/*
		 * Sort paths in reverse order and merge entries if possible
		 */
		final List sortedPaths = PathComparator.sortPlainOrder(localStates.keySet());
		Collections.reverse(sortedPaths);
		for (Iterator i = sortedPaths.iterator(); i.hasNext(); )
		{
			final Path path = (Path) i.next();
			final DepthEntry entry = new DepthEntry(path, (Depth) localStates.get(path));

			final List pathChain = Paths.pathChain(path);
			Collections.reverse(pathChain);
			// The path is removed from its own chain so that it is only tried against its
			// ancestors.
			pathChain.remove(path);
			for (Iterator j = pathChain.iterator(); j.hasNext(); )
			{
				Path basePath = (Path) j.next();
				final Depth baseDepth = (Depth) localStates.get(basePath);
				if (baseDepth == null)
				{
					// An ancestor with no entry, including one already folded away earlier in this
					// loop, can't absorb the path.
					continue;
				}
				else
				{
					// mergeEntries gets the ancestor as a and the descendant as b, which is the
					// order its cases check.
					final DepthEntry newEntry = mergeEntries(new DepthEntry(basePath, baseDepth), entry);
					if (newEntry != null)
					{
						// Merged entry must belong to one of both paths
						Checks.assertTrue(newEntry.getPath().equals(path) || newEntry.getPath().equals(basePath));
						// Removing before putting keeps an entry if the merged result belongs to
						// the path itself.
						localStates.remove(path);
						localStates.put(newEntry.getPath(), newEntry.getDepth());
						// The first ancestor that merges takes the path, and no further ancestors
						// are tried.
						break;
					}
				}
			}
		}

		return toSortedList(localStates);
	}

	public Set getEntrySet()
	{
		final Set result = new HashSet();
		for (Iterator i = states.keySet().iterator(); i.hasNext(); )
		{
			final Path path = (Path) i.next();
			final Depth depth = (Depth) states.get(path);
			result.add(new DepthEntry(path, depth));
		}
		return result;
	}

	public Set getPaths()
	{
		// Returns a copy, so changes to the result leave the stored keys alone.
		return new HashSet(states.keySet());
	}

	public boolean isEmpty()
	{
		return states.isEmpty();
	}

	public void addEntry(DepthEntry entry)
	{
		putState(entry.getPath(), entry.getDepth());
	}

	public void addAllEntries(Collection collection)
	{
		for (Iterator i = collection.iterator(); i.hasNext(); )
		{
			final DepthEntry entry = (DepthEntry) i.next();
			addEntry(entry);
		}
	}

	public void putState(Path path, Depth depth)
	{
		/*
		 * Merge with existing depth
		 */
		final Depth oldDepth = (Depth) states.get(path);
		// oldDepth is null for a new path, and Depth.merge receives it as is.
		final Depth newDepth = Depth.merge(oldDepth, depth);
		states.put(path, newDepth);
	}

	public void removeState(Path path, Depth depth)
	{
		final Depth oldDepth = (Depth) states.get(path);
		if (oldDepth == null)
		{
			return;
		}
		// Drops the entry only when depth covers all of the stored one; partial cover leaves the
		// entry unchanged.
		if (Depth.covers(depth, oldDepth))
		{
			/*
			 * Fully covers all old depth, so remove entry
			 */
			states.remove(path);
		}
		// This is an identity check, so only the INFINITY constant clears descendants, even if the
		// path's own entry stayed. It iterates a copy of the keys so that removing during the loop
		// is allowed.
		if (depth == Depth.INFINITY)
		{
			/*
			 * Remove children
			 */
			for (Iterator i = new HashSet(states.keySet()).iterator(); i.hasNext(); )
			{
				final Path childPath = (Path) i.next();
				if (path.isAncestorOrSelf(childPath))
				{
					states.remove(childPath);
				}
			}
		}
	}

	public boolean containsRelatedPath(Path path, boolean inJustFolder)
	{
		for (Iterator i = states.keySet().iterator(); i.hasNext(); )
		{
			final Path recordPath = (Path) i.next();
			final Depth recordDepth = (Depth) states.get(recordPath);
			// Returns true at the first stored entry related to the path; inJustFolder is passed
			// through unchanged.
			if (DepthEntry.matchesRelated(recordPath, recordDepth, path, inJustFolder))
			{
				return true;
			}
		}
		return false;
	}

	public boolean containsPath(Path path)
	{
		return states.containsKey(path);
	}

	public Depth getState(Path path)
	{
		// Returns null when the path has no entry.
		return (Depth) states.get(path);
	}

	private static List toSortedList(Map map)
	{
		final List result = new ArrayList();
		for (Iterator i = map.keySet().iterator(); i.hasNext(); )
		{
			final Path path = (Path) i.next();
			final Depth depth = (Depth) map.get(path);
			result.add(new DepthEntry(path, depth));
		}
		// Entries are ordered by path in plain order.
		Collections.sort(result, new DepthEntryComparator(PathComparator.PLAIN_ORDER));
		return result;
	}

	/**
	 * Does *not* check whether entries have the same path
	 */
	private static DepthEntry mergeEntries(DepthEntry a, DepthEntry b)
	{
		// Equal entries merge to themselves.
		if (a.equals(b))
		{
			return a;
		}

		final Depth aDepth = a.getDepth();
		final Depth bDepth = b.getDepth();
		// Example: a at FILES plus its direct child a/b at EMPTY gives a at IMMEDIATES, covering
		// the files and the child folder.
		if (aDepth == Depth.FILES && bDepth == Depth.EMPTY && b.getPath().getParent().equals(a.getPath()))
		{
			return new DepthEntry(a.getPath(), Depth.IMMEDIATES);
		}
		// IMMEDIATES already includes a direct child at EMPTY.
		if (aDepth == Depth.IMMEDIATES && bDepth == Depth.EMPTY && a.getPath().equals(b.getPath().getParent()))
		{
			return a;
		}
		// INFINITY covers the path itself and every descendant at any depth.
		if (aDepth == Depth.INFINITY && a.getPath().isAncestorOrSelf(b.getPath()))
		{
			return a;
		}
		// Null tells simplified to try the next ancestor.
		return null;
	}
}
