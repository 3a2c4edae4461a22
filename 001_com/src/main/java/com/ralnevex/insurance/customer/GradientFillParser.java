/*
 * Reads one gradient fill object from a Lottie-style JSON stream and builds a GradientFill from
 * it. The loop matches each key against NAMES by index, hands nested values to ValueParsers along
 * with the shared composition, and leaves each field at its default until its key appears. The
 * reader must already be inside the object, since parse reads its members but neither opens nor
 * closes it.
 */
package com.ralnevex.insurance.customer;

import android.graphics.Path;

import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.Collections;

public class GradientFillParser {

    /**
     * The position of each key here is the case number the switch in parse acts on, so reordering
     * entries changes which branch handles which key.
     */
    public static final JsonReader.Options NAMES = JsonReader.Options.of(
            "nm",
            "g",
            "o",
            "t",
            "s",
            "e",
            "r",
            "hd"
    );

    public static final JsonReader.Options GRADIENT_NAMES = JsonReader.Options.of(
            "p",
            "k"
    );

    public static GradientFill parse(JsonReader reader, Composition composition) throws IOException {
        String name = null;
        GradientType gradientType = null;
        Path.FillType fillType = Path.FillType.WINDING;
        DashPatternData dashPatternData = null;
        KeyframeList keyframes = null;
        AnimatablePoint startPoint = null;
        AnimatablePoint endPoint = null;
        boolean hidden = false;

        while (reader.hasNext()) {
            // When no key matches, selectName returns -1 without consuming the name, which is why
            // the default branch skips both the name and its value.
            switch (reader.selectName(NAMES)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    reader.beginObject();
                    // Stays -1 if the "k" member comes before "p" in the nested object, and that
                    // -1 is then what parseDashPatternData receives.
                    int positions = -1;
                    while (reader.hasNext()) {
                        switch (reader.selectName(GRADIENT_NAMES)) {
                            case 0:
                                positions = reader.nextInt();
                                break;
                            case 1:
                                dashPatternData = ValueParsers.parseDashPatternData(reader, composition, positions);
                                break;
                            default:
                                reader.skipName();
                                reader.skipValue();
                                break;
                        }
                    }
                    // Closing the nested object here is required, or the outer hasNext loop would
                    // go on reading inside it.
                    reader.endObject();
                    break;
                case 2:
                    keyframes = ValueParsers.parseKeyframeList(reader, composition);
                    break;
                case 3:
                    // Only the value 1 selects LINEAR; 2, 0 or any other number gives RADIAL.
                    // Without a "t" key the type stays null.
                    gradientType = reader.nextInt() == 1 ? GradientType.LINEAR : GradientType.RADIAL;
                    break;
                case 4:
                    startPoint = ValueParsers.parsePoint(reader, composition);
                    break;
                case 5:
                    endPoint = ValueParsers.parsePoint(reader, composition);
                    break;
                case 6:
                    // 1 keeps WINDING and any other value switches to EVEN_ODD; an absent "r"
                    // leaves the WINDING default.
                    fillType = reader.nextInt() == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD;
                    break;
                case 7:
                    hidden = reader.nextBoolean();
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }

        if (keyframes == null) {
            // Default to a single keyframe with the value 100 when none is given.
            keyframes = new KeyframeList(Collections.singletonList(
                    new KeyframeValue<Integer>(100)));
        }

        return new GradientFill(name, gradientType, fillType, dashPatternData, keyframes,
                startPoint, endPoint, null, null, hidden);
    }

}
