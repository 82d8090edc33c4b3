/*
 * Registers pending files and directories on ScanStateTracker, marks their statuses as sent, and
 * checks the unscanned and scanned depth states it derives against a DepthIndex.
 */
package norterex;

import static norterex.PathTest.e;
import static norterex.PathTest.p;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ScanStateTrackerTest
{
    private static DepthIndex index(DepthEntry... entries)
    {
        return new DepthIndex(List.of(entries), PathKeyMode.CASE_SENSITIVE);
    }


    @Test
    void scanStates()
    {
        final ScanStateTracker tracker = new ScanStateTracker();
        tracker.registerPendingFile(p("/d/f1"));
        tracker.registerPendingFile(p("/d/f2"));
        tracker.registerPendingDirectory(p("/d/e"));
        final DepthIndex all = index(e("/", Depth.INFINITY));
        // Pending files under /d and the pending directory /d/e yield INFINITY for both /d and
        // /d/e when the index allows everything.
        assertEquals("/d<infinity>/d/e<infinity>", tracker.getUnscannedPaths(all).toString());
        // Limited to FILES on /d, the result keeps /d at FILES and reports the deeper index entry
        // /d/e/x as unscanned.
        assertEquals("/d<files>/d/e/x<infinity>",
            tracker.getUnscannedPaths(index(e("/d", Depth.FILES), e("/d/e/x", Depth.INFINITY))).toString());

        tracker.notifyFileStatusSent(p("/d/f1"));
        tracker.notifyFileStatusSent(p("/z/x"));
        // Here f2 and /d/e are still pending, so assertEmpty throws. The unregistered /z/x does
        // not block it later.
        assertThrows(CheckFailedException.class, tracker::assertEmpty);
        tracker.notifyFileStatusSent(p("/d/f2"));
        assertEquals(Set.of(e("/d", Depth.FILES)), tracker.getScannedStates(all));
        tracker.notifyDirectoryStatusSent(p("/d/e"));
        // Once the directory is sent as well, /d reaches IMMEDIATES; under an index of FILES it
        // stays at FILES.
        assertTrue(tracker.getScannedStates(all).contains(e("/d", Depth.IMMEDIATES)));
        assertEquals(Set.of(e("/d", Depth.FILES)), tracker.getScannedStates(index(e("/d", Depth.FILES))));
        tracker.assertEmpty();
    }
}
