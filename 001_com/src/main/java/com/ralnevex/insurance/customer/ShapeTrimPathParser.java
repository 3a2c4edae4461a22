/*
 * Reads one trim-path shape object from a Lottie JSON stream into a ShapeTrimPath, walking its
 * keys once and keeping the last value seen for each.
 */
package com.ralnevex.insurance.customer;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.parser.AnimatableValueParser;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class ShapeTrimPathParser {
  /**
   * Key positions are the switch cases in parse: s is 0 for start, e is 1 for end, o is 2 for
   * offset, nm is 3 for name, m is 4 for the type id, hd is 5 for hidden.
   */
  public static JsonReader.Options options =
      JsonReader.Options.of("s", "e", "o", "nm", "m", "hd");

  public static ShapeTrimPath parse(
      JsonReader reader, LottieComposition context) throws IOException {
    String name = null;
    ShapeTrimPath.Type type = null;
    AnimatableFloatValue start = null;
    AnimatableFloatValue end = null;
    AnimatableFloatValue offset = null;
    boolean hidden = false;
    // Keys the options do not list fall to default and are skipped, so unknown properties do not
    // stop parsing.
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case 0:
          start = AnimatableValueParser.parseFloat(reader, context, false);
          break;
        case 1:
          end = AnimatableValueParser.parseFloat(reader, context, false);
          break;
        case 2:
          offset = AnimatableValueParser.parseFloat(reader, context, false);
          break;
        case 3:
          name = reader.nextString();
          break;
        case 4:
          int typeInt = reader.nextInt();
          type = ShapeTrimPath.Type.forId(typeInt);
          break;
        case 5:
          hidden = reader.nextBoolean();
          break;
        default:
          reader.skipValue();
      }
    }
    // Absent keys leave their values null, or hidden false, and the object is built with them
    // anyway.
    return new ShapeTrimPath(name, type, start, end, offset, hidden);
  }
}
