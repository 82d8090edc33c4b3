/*
 * Checks that read splits bytes into lines under an optional line terminator, that
 * SequencePairComparer compares lines across and within two sequences, and that SubWindowSequence
 * compares only the lines its window maps to.
 */
package norterex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class SequencePairComparerTest {

    private static Sequence read(final String text, final String eol) throws Exception {
        return SequencePairComparer.read(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)),
            eol == null ? null : eol.getBytes(StandardCharsets.UTF_8));
    }

    private static String lines(final Sequence sequence) throws Exception {
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < sequence.size(); i++) {
            builder.append('[').append(sequence.get(i).getText()).append(']');
        }
        return builder.toString();
    }

    @Test
    void readSplitsOnEveryTerminator() throws Exception {
        // With "\n" given, CRLF and a lone CR each end a line and become "\n". A final
        // unterminated line is kept as is.
        assertEquals("[a\n][b\n][c]", lines(read("a\r\nb\rc", "\n")));
        // With null, each line keeps its own terminator.
        assertEquals("[a\r\n][b\r][c]", lines(read("a\r\nb\rc", null)));
        assertEquals("", lines(read("", "\n")));
    }

    @Test
    void comparesLinesAcrossAndWithinSequences() throws Exception {
        final SequencePairComparer comparer = new SequencePairComparer(read("a\nb\na\n", "\n"), read("b\r\nc\r\na", "\n"));
        assertTrue(comparer.linesEqual(1, 0));
        assertFalse(comparer.linesEqual(0, 1));
        assertFalse(comparer.linesEqual(2, 2), "the last line lacks its terminator");
        assertTrue(comparer.firstLinesEqual(0, 2));
        assertFalse(comparer.secondLinesEqual(0, 1));
    }

    @Test
    void windowComparesTheLinesItMapsTo() throws Exception {
        final SubWindowSequence window = new SubWindowSequence(
            new SequencePairComparer(read("x\na\nb\n", "\n"), read("a\nb\ny\n", "\n")));
        // Read as inclusive one-based bounds, the window covers a, b in both sequences. firstSize
        // is then 3 - 2 + 1 = 2, and window index 1 compares a with a.
        window.setWindow(2, 3, 1, 2);
        assertEquals(2, window.firstSize());
        assertTrue(window.linesEqual(1, 1));
        assertTrue(window.linesEqual(2, 2));
        assertFalse(window.linesEqual(1, 2));
        // Index 3 lies outside the two-line window, so the call throws.
        assertThrows(CheckFailedException.class, () -> window.linesEqual(3, 1));
        // A start of 2 past an end of 0 is rejected.
        assertThrows(CheckFailedException.class, () -> new SelectionBounds().setBounds(2, 0, 1, 0));
    }
}
