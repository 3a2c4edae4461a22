package com.ralnevex.insurance.customer;

import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.ralnevex.insurance.customer.ud5ua026ua268u4e7;

import java.io.IOException;

public class ShapeTrimPathParser {
  /**
   * The key order fixes the case numbers in parse: s=0, e=1, o=2, nm=3, m=4, hd=5.
   */
  public static JsonReader.ud5ud3ua0eaua0b2 options =
      JsonReader.ud5ud3ua0eaua0b2.ᵔˑᵢ("s", "e", "o", "nm", "m", "hd");

  public static ShapeTrimPath parse(
      JsonReader reader, ParserContext context) throws IOException {
    String name = null;
    ShapeTrimPath.Type type = null;
    ud5ua026ua268u4e7 start = null;
    ud5ua026ua268u4e7 end = null;
    ud5ua026ua268u4e7 offset = null;
    boolean hidden = false;
    while (reader.ˆـʻי()) {
      switch (reader.יᴵʻ(options)) {
        case 0:
          start = JsonValueParser.parseValue(reader, context, false);
          break;
        case 1:
          end = JsonValueParser.parseValue(reader, context, false);
          break;
        case 2:
          offset = JsonValueParser.parseValue(reader, context, false);
          break;
        case 3:
          name = reader.ⁱⁱˎˑ();
          break;
        case 4:
          int typeInt = reader.ᵔᴵʽ();
          type = ShapeTrimPath.Type.ˑˆˊ(typeInt);
          break;
        case 5:
          hidden = reader.ˏⁱـ();
          break;
        // Keys that are not in options land here and are not stored.
        default:
          reader.ˈᐧˏ();
      }
    }
    // Any key that never appeared leaves its value null, or false for hidden.
    return new ShapeTrimPath(name, type, start, end, offset, hidden);
  }
}
