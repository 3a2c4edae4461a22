/*
 * Builds a set of strings once, when the class loads, and uses it to drop any text insertion whose
 * whole content exactly equals one of those strings. A static block fills one shared static
 * HashSet through three helpers. addRange adds each code point in an inclusive span as its own
 * string, addCodePoint adds one code point, and addSequence joins several code points into a
 * single string. filter turns the incoming text into a plain String and looks it up in the set: a
 * hit replaces the insertion with an empty string, and a miss returns the source. Class
 * initialization completes before any instance can call filter, so lookups see the filled set.
 */
package com.ralnevex.insurance.customer;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.HashSet;
import java.util.Set;

/**
 * 表情过滤
 */
public class EmojiFilter implements InputFilter {

    /**
     * Single lookup table shared by every instance and by all helper calls. It must stay declared
     * above the static block, because static field initializers and static blocks run in textual
     * order. If the block ran first, this field would still be null, each helper would get a null
     * argument and return early, and this initializer would then install an empty set. The field
     * is public, non-final and a plain HashSet, so any change made elsewhere alters what every
     * instance blocks, and HashSet gives no synchronization for changes made from several threads.
     */
    public static Set<String> emojis = new HashSet<>();
    public static Set<Object> emptyObjects = new HashSet<>();

    /**
     * Adds one single-code-point string for each value from min to max, both ends included. The
     * set argument is read only by the null check; every string goes into the static
     * EmojiFilter.emojis field. Example: the 0x2702 to 0x27B0 call runs the loop 0xAE + 1 = 175
     * times. Values that an earlier call already added make HashSet.add return false, and the set
     * keeps a single copy.
     */
    public static void addRange(Set<String> emojis, int min, int max) {
        // A null set argument turns the whole call into a no-op, even though the static set it
        // would have written to exists.
        if (emojis == null) {
            return;
        }

        // An inverted span adds nothing. min equal to max adds exactly one string, which is the
        // same result addCodePoint gives.
        if (min > max) {
            return;
        }

        // Each pass builds a fresh one-element int array, so the loop allocates once per value in
        // the span.
        for (int i=min; i<=max; i++) {
            // new String(int[], offset, count) encodes the value as UTF-16. Values up to 0xFFFF
            // become a one-char string, and larger values become a two-char surrogate pair:
            // 0x1F601 yields a String of length 2. Java CharSequence text uses the same encoding,
            // so filter compares like with like. A value that is not a valid code point, such as
            // anything above 0x10FFFF, makes the constructor throw IllegalArgumentException.
            // Inside the static block, that exception would abort class initialization.
            EmojiFilter.emojis.add(new String(new int[] { i }, 0, 1));
        }
    }

    /**
     * Joins the whole array, in order, into one entry. It does not add the separate code points.
     * {9802, 65039} therefore matches only when both arrive together. A lone 9802 is blocked only
     * because the 9728 to 9982 span covers it. A null array makes sequence.length throw
     * NullPointerException.
     */
    public static void addSequence(Set<String> emojis, int[] sequence) {
        if (emojis == null) {
            return;
        }

        // Offset 0 and count sequence.length take the full array. The string gets one char for
        // each value up to 0xFFFF and two chars for each larger value, so {127464, 127475} becomes
        // a four-char string.
        EmojiFilter.emojis.add(new String(sequence, 0, sequence.length));
    }

    /**
     * Gives the same result as addRange with min equal to max: one entry holding only codePoint.
     * The set argument is only null-checked, and the add goes to the static field.
     */
    public static void addCodePoint(Set<String> emojis, int codePoint) {
        if (emojis == null) {
            return;
        }

        // Wrapping the int in a one-element array makes the String constructor treat it as a code
        // point. A value above 0xFFFF becomes a surrogate pair instead of being cut down to a
        // single char.
        EmojiFilter.emojis.add(new String(new int[] { codePoint }, 0, 1));
    }

    static {
        // Smileys & Emotion
        addRange(EmojiFilter.emojis, 0x1F601, 0x1F64F);

        // Dingbats
        addRange(EmojiFilter.emojis, 0x2702, 0x27B0);

        // After the two commented spans, this call adds 0x1F680 to 0x1F6C0 inclusive, which is 65
        // entries.
        addRange(EmojiFilter.emojis, 0x1F680, 0x1F6C0);

        // 9410 is stored here as a lone code point, and again further down followed by 65039.
        // Those are two different strings. filter needs both, because it only matches the whole
        // inserted text.
        addCodePoint(EmojiFilter.emojis, 9410);
        // This span covers 0x251 - 0x170 + 1 = 226 code points.
        addRange(EmojiFilter.emojis, 0x1F170, 0x1F251);
        // This span overlaps the first span in the block. 0x1F601 to 0x1F636 are already present,
        // so 0x1F600 is the only new entry out of 55.
        addRange(EmojiFilter.emojis, 0x1F600, 0x1F636);
        // This span overlaps the 0x1F680 to 0x1F6C0 span. Of its 69 values, only 0x1F6C1 to
        // 0x1F6C5 are new.
        addRange(EmojiFilter.emojis, 0x1F681, 0x1F6C5);
        // This span covers 0x567 - 0x30D + 1 = 603 code points, the widest single range in the
        // block.
        addRange(EmojiFilter.emojis, 0x1F30D, 0x1F567);   // globe

        // 0x1F004 equals 126980 in decimal, and that decimal form appears later in a pair with
        // 65039. The bare value and the pair are separate entries.
        addCodePoint(EmojiFilter.emojis, 0x1F004);
        addCodePoint(EmojiFilter.emojis, 0x1F0CF);

        // This span ends at 0x1F30D, which the span just above already starts with. It adds 13 new
        // entries out of 14.
        addRange(EmojiFilter.emojis, 0x1F300, 0x1F30D);
        // Written in decimal. The stored int is the same whichever base the code uses, so the mix
        // of hex and decimal across the block has no effect on matching. This call adds five code
        // points.
        addRange(EmojiFilter.emojis, 128507, 128511);

        // Values below 0x10000 become one-char strings, so a single typed char equal to any of
        // them is dropped on its own.
        addCodePoint(EmojiFilter.emojis, 0x00a9);
        addCodePoint(EmojiFilter.emojis, 0x00ae);
        // 0x0023 is blocked alone here. It is also stored later followed by 0x20e3, and 0x20e3 is
        // stored alone just below. Each of these three strings is its own entry.
        addCodePoint(EmojiFilter.emojis, 0x0023);
        addCodePoint(EmojiFilter.emojis, 0x203c);
        addCodePoint(EmojiFilter.emojis, 0x2049);
        addCodePoint(EmojiFilter.emojis, 0x20e3);
        addCodePoint(EmojiFilter.emojis, 0x2122);
        addCodePoint(EmojiFilter.emojis, 0x2139);
        // This span is six values. Each two-value span that follows, such as 0x21a9 to 0x21aa,
        // adds exactly two.
        addRange(EmojiFilter.emojis, 0x2194, 0x2199);
        addRange(EmojiFilter.emojis, 0x21a9, 0x21aa);
        addRange(EmojiFilter.emojis, 0x231a, 0x231b);
        // This span joins with 9200, 9203 and the later spans 9197 to 9199 and 9201 to 9202.
        // Together they form the unbroken run 9193 to 9203, eleven code points, split across
        // several calls.
        addRange(EmojiFilter.emojis, 9193, 9196);
        addCodePoint(EmojiFilter.emojis, 9200);
        addCodePoint(EmojiFilter.emojis, 9203);
        addRange(EmojiFilter.emojis, 0x25aa, 0x25ab);
        addRange(EmojiFilter.emojis, 0x25fb, 0x25fe);
        // 9728 to 9982 inclusive is 255 code points. Many later pairs start with a value in this
        // span, such as {9728, 65039}. The span blocks the lone code point, and the pair entry
        // blocks the two together.
        addRange(EmojiFilter.emojis, 9728, 9982);
        addRange(EmojiFilter.emojis, 0x2934, 0x2935);
        addRange(EmojiFilter.emojis, 0x2b05, 0x2b07);
        addRange(EmojiFilter.emojis, 0x2b1b, 0x2b1c);
        // Five of the six values added singly here, all except 12336, are added again further down
        // followed by 65039. Both the bare form and the two-code-point form then match.
        addCodePoint(EmojiFilter.emojis, 11088);
        addCodePoint(EmojiFilter.emojis, 11093);
        addCodePoint(EmojiFilter.emojis, 12336);
        addCodePoint(EmojiFilter.emojis, 12349);
        addCodePoint(EmojiFilter.emojis, 12951);
        addCodePoint(EmojiFilter.emojis, 12953);

        // 129360 to 129442 is 83 code points. The later span 129344 to 129359 ends right before
        // it, so together they cover 129344 to 129442 without a gap.
        addRange(EmojiFilter.emojis, 129360, 129442);
        addRange(EmojiFilter.emojis, 129456, 129462);
        // A two-value span. The next call adds six, from 129488 to 129493.
        addRange(EmojiFilter.emojis, 129473, 129474);
        addRange(EmojiFilter.emojis, 129488, 129493);
        // 129504 to 129519 meets the later span 129520 to 129535. Across the two calls they give
        // an unbroken 32-value run.
        addRange(EmojiFilter.emojis, 129504, 129519);
        // 129296 to 129327 is 32 values. 129328 is left out, and 129329 to 129331 follow on the
        // next call.
        addRange(EmojiFilter.emojis, 129296, 129327);
        addRange(EmojiFilter.emojis, 129329, 129331);
        // This adds the bare code point 129335. A four-value sequence further down starts with the
        // same value, and that sequence is a different string.
        addCodePoint(EmojiFilter.emojis, 129335);
        addCodePoint(EmojiFilter.emojis, 129338);
        addRange(EmojiFilter.emojis, 129344, 129359);
        addRange(EmojiFilter.emojis, 129520, 129535);
        // The calls from here through the 128747 to 128748 span use values between 128367 and
        // 128761. Call order does not matter, since a HashSet keeps no ordering.
        addRange(EmojiFilter.emojis, 128367, 128368);
        addRange(EmojiFilter.emojis, 128371, 128377);
        addRange(EmojiFilter.emojis, 128394, 128397);
        // 128405 and 128406 are also added later, each followed by 127995, as separate pair
        // entries.
        addRange(EmojiFilter.emojis, 128405, 128406);
        // 128400 is added bare here. A three-value sequence starting with it appears later as its
        // own entry.
        addCodePoint(EmojiFilter.emojis, 128400);
        addRange(EmojiFilter.emojis, 128420, 128421);
        addCodePoint(EmojiFilter.emojis, 128424);
        addRange(EmojiFilter.emojis, 128433, 128434);
        addCodePoint(EmojiFilter.emojis, 128444);
        addRange(EmojiFilter.emojis, 128450, 128452);
        addRange(EmojiFilter.emojis, 128465, 128467);
        addRange(EmojiFilter.emojis, 128476, 128478);
        addCodePoint(EmojiFilter.emojis, 128481);
        addCodePoint(EmojiFilter.emojis, 128483);
        addCodePoint(EmojiFilter.emojis, 128495);
        addCodePoint(EmojiFilter.emojis, 128499);
        addCodePoint(EmojiFilter.emojis, 128506);
        // This span and the single 128720 on the next line together cover 128715 to 128720.
        addRange(EmojiFilter.emojis, 128715, 128719);
        addCodePoint(EmojiFilter.emojis, 128720);
        addCodePoint(EmojiFilter.emojis, 128722);
        addCodePoint(EmojiFilter.emojis, 128752);
        // 128755 to 128761 is seven values. 128755 also appears later followed by 65039.
        addRange(EmojiFilter.emojis, 128755, 128761);
        // 128736 to 128741 is six values. 128741 also appears later paired with 65039.
        addRange(EmojiFilter.emojis, 128736, 128741);
        addCodePoint(EmojiFilter.emojis, 128745);
        addRange(EmojiFilter.emojis, 128747, 128748);
        // More values in the 9000 to 10175 area, each stored as a one-char string.
        addCodePoint(EmojiFilter.emojis, 9000);
        addRange(EmojiFilter.emojis, 9201, 9202);
        addRange(EmojiFilter.emojis, 9208, 9210);
        // This span is called after 9201 to 9202 but fills the gap between 9196 and 9200. The
        // order of the calls has no effect on the set.
        addRange(EmojiFilter.emojis, 9197, 9199);
        addRange(EmojiFilter.emojis, 9650, 9651);
        addCodePoint(EmojiFilter.emojis, 9665);
        // 10175 lies past the end of the 0x2702 to 0x27B0 span, which stops at 10160, so this
        // single call is what adds it.
        addCodePoint(EmojiFilter.emojis, 10175);

        // Sequences start here, and each array becomes exactly one entry. This one joins two
        // values above 0xFFFF into a four-char string. filter blocks it only if the inserted text
        // is those four chars and nothing else.
        addSequence(EmojiFilter.emojis, new int[] { 127464, 127475 });
        // Shape {value, 65039}. The trailing 65039 makes a string distinct from the bare value, so
        // the bare form and the pair each need their own entry. 9786 and 9785 also fall inside the
        // 9728 to 9982 span.
        addSequence(EmojiFilter.emojis, new int[] { 9786, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9785, 65039 });
        // Four values: a value above 0xFFFF, then 8205, then a value below 0xFFFF, then 65039. The
        // string is 2 + 1 + 1 + 1 = 5 chars. The calls down to the 129335 one repeat this shape
        // with other first values and 9792 or 9794 in third place.
        addSequence(EmojiFilter.emojis, new int[] { 129498, 8205, 9792, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 129498, 8205, 9794, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 129497, 8205, 9792, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 129497, 8205, 9794, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 129499, 8205, 9794, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 129499, 8205, 9792, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 129500, 8205, 9794, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 129500, 8205, 9792, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 129502, 8205, 9794, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 129502, 8205, 9792, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 129496, 8205, 9792, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 129496, 8205, 9794, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 129495, 8205, 9792, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 129495, 8205, 9794, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 129494, 8205, 9792, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 129494, 8205, 9794, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 129503, 8205, 9792, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 129503, 8205, 9794, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 129318, 8205, 9792, 65039 });
        // 129335 was added bare in the range section. This four-value string is a separate entry,
        // and neither one implies the other.
        addSequence(EmojiFilter.emojis, new int[] { 129335, 8205, 9794, 65039 });

        // Values joined with 8205 between each of the others. This seven-value array gives 4 × 2 +
        // 3 × 1 = 11 chars. The lookup in filter still compares the whole string against whole
        // entries.
        addSequence(EmojiFilter.emojis, new int[] {
                128104, 8205, 128105, 8205, 128103, 8205, 128102
        });

        // This array is the first five values of the previous array. A prefix is a different
        // string, so it needs its own entry. An insertion equal to only one of the two arrays
        // matches only that entry.
        addSequence(EmojiFilter.emojis, new int[] {
                128104, 8205, 128105, 8205, 128103
        });

        // Eight values: 2 + 1 + 1 + 1 + 1 + 2 + 1 + 2 = 11 chars, with 10084 and 65039 sitting
        // inside the joined chain.
        addSequence(EmojiFilter.emojis, new int[] {
                128104, 8205, 10084, 65039, 8205, 128139, 8205, 128104
        });

        // Same layout as the previous array with different end values. Changing any single value
        // yields a new string that needs its own entry.
        addSequence(EmojiFilter.emojis, new int[] {
                128105, 8205, 10084, 65039, 8205, 128139, 8205, 128105
        });

        // The previous eight-value shape without 128139 and one 8205. It is listed separately
        // because the longer entry does not cover it.
        addSequence(EmojiFilter.emojis, new int[] {
                128104, 8205, 10084, 65039, 8205, 128104
        });

        addSequence(EmojiFilter.emojis, new int[] {
                128105, 8205, 10084, 65039, 8205, 128105
        });

        // Variants from here on differ only in their last values. filter does no partial or
        // pattern matching, so each combination to be blocked has to be listed.
        addSequence(EmojiFilter.emojis, new int[] {
                128104, 8205, 128105, 8205, 128102, 8205, 128102
        });

        addSequence(EmojiFilter.emojis, new int[] {
                128104, 8205, 128105, 8205, 128103, 8205, 128103
        });

        addSequence(EmojiFilter.emojis, new int[] {
                128105, 8205, 128105, 8205, 128102
        });

        addSequence(EmojiFilter.emojis, new int[] {
                128105, 8205, 128105, 8205, 128103
        });

        addSequence(EmojiFilter.emojis, new int[] {
                128105, 8205, 128105, 8205, 128103, 8205, 128102
        });

        addSequence(EmojiFilter.emojis, new int[] {
                128105, 8205, 128105, 8205, 128102, 8205, 128102
        });

        addSequence(EmojiFilter.emojis, new int[] {
                128105, 8205, 128105, 8205, 128103, 8205, 128103
        });

        addSequence(EmojiFilter.emojis, new int[] {
                128104, 8205, 128104, 8205, 128102
        });

        addSequence(EmojiFilter.emojis, new int[] {
                128104, 8205, 128104, 8205, 128103, 8205, 128103
        });

        addSequence(EmojiFilter.emojis, new int[] {
                128104, 8205, 128104, 8205, 128102, 8205, 128102
        });

        addSequence(EmojiFilter.emojis, new int[] {
                128104, 8205, 128104, 8205, 128103, 8205, 128102
        });

        // This array is the first five values of the array just above it, stored as its own entry.
        addSequence(EmojiFilter.emojis, new int[] {
                128104, 8205, 128104, 8205, 128103
        });

        // Four arrays that share 129501 and 8205 and end in 65039, with third values 2642, 2640,
        // 9794 and 9792. They give four distinct entries.
        addSequence(EmojiFilter.emojis, new int[] { 129501, 8205, 2642, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 129501, 8205, 2640, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 129501, 8205, 9794, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 129501, 8205, 9792, 65039 });

        // A run of {value, 65039} pairs. In the middle of it, several pairs end with 127995
        // instead. That value is above 0xFFFF, so it adds two chars rather than one.
        addSequence(EmojiFilter.emojis, new int[] { 9802, 65039 });
        // 11088 was added bare in the single-value section. This entry covers it followed by
        // 65039.
        addSequence(EmojiFilter.emojis, new int[] { 11088, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9728, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9925, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9729, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9889, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9924, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 10052, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9748, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9749, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9917, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9918, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9971, 65039 });
        // The first of eight pairs ending in 127995. In the 9977 pair the first value is below
        // 0xFFFF, so that string is three chars. The other seven are four chars.
        addSequence(EmojiFilter.emojis, new int[] { 128692, 127995 });
        addSequence(EmojiFilter.emojis, new int[] { 127947, 127995 });
        addSequence(EmojiFilter.emojis, new int[] { 9977, 127995 });
        addSequence(EmojiFilter.emojis, new int[] { 128704, 127995 });
        addSequence(EmojiFilter.emojis, new int[] { 127940, 127995 });
        addSequence(EmojiFilter.emojis, new int[] { 127946, 127995 });
        addSequence(EmojiFilter.emojis, new int[] { 128675, 127995 });
        addSequence(EmojiFilter.emojis, new int[] { 128693, 127995 });
        // 9992 already lies in the 0x2702 to 0x27B0 span, so only this pair form is new here.
        addSequence(EmojiFilter.emojis, new int[] { 9992, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9973, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9875, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9981, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9970, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9978, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9962, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 8986, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9742, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 8987, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9993, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9986, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 10002, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 10084, 65039 });
        // Together with the earlier 9802 pair, the pairs from here through 9811 cover first values
        // 9800 to 9811, twelve in shuffled order.
        addSequence(EmojiFilter.emojis, new int[] { 9804, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9803, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9801, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9800, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9805, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9806, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9807, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9808, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9809, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9810, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9811, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 127514, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 10036, 65039 });
        // 12951 and 12953 were added bare earlier. 12953 followed by 65039 also appears as the
        // last two values of a longer array later, and each whole string is kept separate.
        addSequence(EmojiFilter.emojis, new int[] { 12951, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 12953, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9940, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9832, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 11093, 65039 });
        // {10071, 65039} is added here and again two calls later. The second add returns false and
        // leaves the set unchanged.
        addSequence(EmojiFilter.emojis, new int[] { 10071, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 8252, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 10071, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9888, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 12349, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9851, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 127535, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 10055, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 10035, 65039 });
        // This pair completes the bare 9410 entry from the start of the block.
        addSequence(EmojiFilter.emojis, new int[] { 9410, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9855, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 127359, 65039 });
        // Ten pairs whose first values cover 48 through 57, once each and out of order, each
        // followed by 8419. The lone 8419 is also in the set, because 0x20e3 was added bare.
        addSequence(EmojiFilter.emojis, new int[] { 48, 8419 });
        addSequence(EmojiFilter.emojis, new int[] { 49, 8419 });
        addSequence(EmojiFilter.emojis, new int[] { 50, 8419 });
        addSequence(EmojiFilter.emojis, new int[] { 57, 8419 });
        addSequence(EmojiFilter.emojis, new int[] { 56, 8419 });
        addSequence(EmojiFilter.emojis, new int[] { 55, 8419 });
        addSequence(EmojiFilter.emojis, new int[] { 52, 8419 });
        addSequence(EmojiFilter.emojis, new int[] { 51, 8419 });
        addSequence(EmojiFilter.emojis, new int[] { 53, 8419 });
        addSequence(EmojiFilter.emojis, new int[] { 54, 8419 });
        // The pair with 9664 differs from the later {9664, 65038} entry only in its last value, so
        // the two are separate entries.
        addSequence(EmojiFilter.emojis, new int[] { 9654, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9664, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 10145, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 11013, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 11014, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 11015, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 8599, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 8600, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 10548, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 8617, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 8618, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 8596, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 8597, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 8598, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 8601, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 10549, 65039 });

        // 0x20e3 is 8419, so this has the same shape as the ten pairs above, with 0x0023 as its
        // first value.
        addSequence(EmojiFilter.emojis, new int[] { 0x0023, 0x20e3 });

        // Three values. 0xfe0f equals 65039, so this hex-written array matches strings built from
        // decimal arrays exactly as the same value would.
        addSequence(EmojiFilter.emojis, new int[] { 0x002a, 0xfe0f, 0x20e3 });

        // 0x2139 was added bare earlier. This entry adds it followed by 0xfe0f.
        addSequence(EmojiFilter.emojis, new int[] { 0x2139, 0xfe0f });

        // 10004 and 10006 fall inside the 0x2702 to 0x27B0 span, so their bare forms are already
        // in the set and only these pairs are new.
        addSequence(EmojiFilter.emojis, new int[] { 10004, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 10006, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9899, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9898, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9745, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9642, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9725, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9726, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9723, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9724, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 11036, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 11035, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9643, 65039 });
        // 9830, 9829, 9827 and 9824 all fall inside the 9728 to 9982 span. These calls add only
        // the pair forms.
        addSequence(EmojiFilter.emojis, new int[] { 9830, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9829, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9827, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9824, 65039 });
        // 126980 is 0x1F004, the value added bare near the top. Here it is paired with 65039.
        addSequence(EmojiFilter.emojis, new int[] { 126980, 65039 });

        // Three values with 0x200d, which is 8205, in the middle. The result is a five-char
        // string.
        addSequence(EmojiFilter.emojis, new int[] { 0x1f441, 0x200d, 0x1f5e8 });

        // Two-value arrays drawn from 127462 to 127487 start here. The long run that follows and a
        // few later calls use the same shape, and each gives a four-char string.
        addSequence(EmojiFilter.emojis, new int[] { 127474, 127476 });
        addSequence(EmojiFilter.emojis, new int[] { 127469, 127472 });

        // Seven values, all above 0xFFFF, from 0x1f3f4 to 0xe007f, giving a 14-char string. It
        // matches only if the whole run arrives as one insertion.
        addSequence(EmojiFilter.emojis, new int[] { 0x1f3f4, 0xe0067, 0xe0062, 0xe0065, 0xe006e, 0xe0067, 0xe007f });

        addSequence(EmojiFilter.emojis, new int[] { 0x1f3f4, 0xe0067, 0xe0062, 0xe0073, 0xe0063, 0xe0074, 0xe007f });

        addSequence(EmojiFilter.emojis, new int[] { 0x1f3f4, 0xe0067, 0xe0062, 0xe0077, 0xe006c, 0xe0073, 0xe007f });

        // The order inside a pair matters. This {127462, 127473} and the later {127473, 127462}
        // are two different strings, and both are listed.
        addSequence(EmojiFilter.emojis, new int[] { 127462, 127473 });
        addSequence(EmojiFilter.emojis, new int[] { 127465, 127487 });
        addSequence(EmojiFilter.emojis, new int[] { 127466, 127481 });
        addSequence(EmojiFilter.emojis, new int[] { 127466, 127468 });
        addSequence(EmojiFilter.emojis, new int[] { 127462, 127487 });
        addSequence(EmojiFilter.emojis, new int[] { 127476, 127474 });
        addSequence(EmojiFilter.emojis, new int[] { 127462, 127484 });
        addSequence(EmojiFilter.emojis, new int[] { 127462, 127466 });
        addSequence(EmojiFilter.emojis, new int[] { 127462, 127479 });
        addSequence(EmojiFilter.emojis, new int[] { 127462, 127467 });
        addSequence(EmojiFilter.emojis, new int[] { 127470, 127466 });
        // A pair can repeat one value, as {127466, 127466} does here. That is still a normal
        // four-char entry, and several more appear in this run.
        addSequence(EmojiFilter.emojis, new int[] { 127466, 127466 });
        addSequence(EmojiFilter.emojis, new int[] { 127462, 127465 });
        addSequence(EmojiFilter.emojis, new int[] { 127462, 127476 });
        addSequence(EmojiFilter.emojis, new int[] { 127462, 127470 });
        addSequence(EmojiFilter.emojis, new int[] { 127462, 127468 });
        addSequence(EmojiFilter.emojis, new int[] { 127462, 127481 });
        addSequence(EmojiFilter.emojis, new int[] { 127462, 127485 });
        addSequence(EmojiFilter.emojis, new int[] { 127463, 127469 });
        addSequence(EmojiFilter.emojis, new int[] { 127477, 127480 });
        addSequence(EmojiFilter.emojis, new int[] { 127477, 127486 });
        addSequence(EmojiFilter.emojis, new int[] { 127477, 127472 });
        addSequence(EmojiFilter.emojis, new int[] { 127463, 127480 });
        addSequence(EmojiFilter.emojis, new int[] { 127477, 127468 });
        addSequence(EmojiFilter.emojis, new int[] { 127463, 127463 });
        addSequence(EmojiFilter.emojis, new int[] { 127462, 127482 });
        addSequence(EmojiFilter.emojis, new int[] { 127477, 127462 });
        addSequence(EmojiFilter.emojis, new int[] { 127463, 127479 });
        addSequence(EmojiFilter.emojis, new int[] { 127463, 127486 });
        addSequence(EmojiFilter.emojis, new int[] { 127463, 127474 });
        addSequence(EmojiFilter.emojis, new int[] { 127463, 127468 });
        addSequence(EmojiFilter.emojis, new int[] { 127474, 127477 });
        addSequence(EmojiFilter.emojis, new int[] { 127463, 127471 });
        addSequence(EmojiFilter.emojis, new int[] { 127463, 127466 });
        // This is the same array as the call just above. The set keeps one copy.
        addSequence(EmojiFilter.emojis, new int[] { 127463, 127466 });
        addSequence(EmojiFilter.emojis, new int[] { 127463, 127481 });
        addSequence(EmojiFilter.emojis, new int[] { 127463, 127484 });
        addSequence(EmojiFilter.emojis, new int[] { 127463, 127487 });
        addSequence(EmojiFilter.emojis, new int[] { 127463, 127476 });
        addSequence(EmojiFilter.emojis, new int[] { 127463, 127462 });
        addSequence(EmojiFilter.emojis, new int[] { 127477, 127473 });
        addSequence(EmojiFilter.emojis, new int[] { 127477, 127479 });
        addSequence(EmojiFilter.emojis, new int[] { 127470, 127480 });
        addSequence(EmojiFilter.emojis, new int[] { 127463, 127467 });
        addSequence(EmojiFilter.emojis, new int[] { 127463, 127470 });
        addSequence(EmojiFilter.emojis, new int[] { 127472, 127477 });
        addSequence(EmojiFilter.emojis, new int[] { 127468, 127478 });
        addSequence(EmojiFilter.emojis, new int[] { 127465, 127472 });
        addSequence(EmojiFilter.emojis, new int[] { 127465, 127466 });
        addSequence(EmojiFilter.emojis, new int[] { 127481, 127473 });
        addSequence(EmojiFilter.emojis, new int[] { 127481, 127468 });
        addSequence(EmojiFilter.emojis, new int[] { 127477, 127467 });
        addSequence(EmojiFilter.emojis, new int[] { 127467, 127476 });
        addSequence(EmojiFilter.emojis, new int[] { 127467, 127479 });
        addSequence(EmojiFilter.emojis, new int[] { 127466, 127479 });
        addSequence(EmojiFilter.emojis, new int[] { 127466, 127464 });
        addSequence(EmojiFilter.emojis, new int[] { 127479, 127482 });
        addSequence(EmojiFilter.emojis, new int[] { 127465, 127474 });
        addSequence(EmojiFilter.emojis, new int[] { 127465, 127476 });
        addSequence(EmojiFilter.emojis, new int[] { 127468, 127467 });
        addSequence(EmojiFilter.emojis, new int[] { 127481, 127467 });
        addSequence(EmojiFilter.emojis, new int[] { 127483, 127462 });
        addSequence(EmojiFilter.emojis, new int[] { 127477, 127469 });
        addSequence(EmojiFilter.emojis, new int[] { 127467, 127471 });
        addSequence(EmojiFilter.emojis, new int[] { 127467, 127470 });
        addSequence(EmojiFilter.emojis, new int[] { 127464, 127483 });
        addSequence(EmojiFilter.emojis, new int[] { 127467, 127472 });
        addSequence(EmojiFilter.emojis, new int[] { 127468, 127466 });
        addSequence(EmojiFilter.emojis, new int[] { 127468, 127473 });
        addSequence(EmojiFilter.emojis, new int[] { 127468, 127465 });
        addSequence(EmojiFilter.emojis, new int[] { 127464, 127479 });
        addSequence(EmojiFilter.emojis, new int[] { 127464, 127476 });
        addSequence(EmojiFilter.emojis, new int[] { 127464, 127465 });
        addSequence(EmojiFilter.emojis, new int[] { 127464, 127468 });
        addSequence(EmojiFilter.emojis, new int[] { 127468, 127474 });
        addSequence(EmojiFilter.emojis, new int[] { 127468, 127468 });
        addSequence(EmojiFilter.emojis, new int[] { 127464, 127482 });
        addSequence(EmojiFilter.emojis, new int[] { 127468, 127477 });
        addSequence(EmojiFilter.emojis, new int[] { 127468, 127482 });
        addSequence(EmojiFilter.emojis, new int[] { 127468, 127486 });
        addSequence(EmojiFilter.emojis, new int[] { 127472, 127487 });
        addSequence(EmojiFilter.emojis, new int[] { 127469, 127481 });
        addSequence(EmojiFilter.emojis, new int[] { 127472, 127479 });
        addSequence(EmojiFilter.emojis, new int[] { 127472, 127468 });
        addSequence(EmojiFilter.emojis, new int[] { 127465, 127471 });
        addSequence(EmojiFilter.emojis, new int[] { 127472, 127470 });
        addSequence(EmojiFilter.emojis, new int[] { 127469, 127475 });
        addSequence(EmojiFilter.emojis, new int[] { 127474, 127466 });
        addSequence(EmojiFilter.emojis, new int[] { 127480, 127485 });
        addSequence(EmojiFilter.emojis, new int[] { 127463, 127478 });
        addSequence(EmojiFilter.emojis, new int[] { 127475, 127473 });
        addSequence(EmojiFilter.emojis, new int[] { 127468, 127475 });
        addSequence(EmojiFilter.emojis, new int[] { 127468, 127484 });
        addSequence(EmojiFilter.emojis, new int[] { 127464, 127462 });
        addSequence(EmojiFilter.emojis, new int[] { 127468, 127469 });
        addSequence(EmojiFilter.emojis, new int[] { 127470, 127464 });
        addSequence(EmojiFilter.emojis, new int[] { 127468, 127462 });
        addSequence(EmojiFilter.emojis, new int[] { 127472, 127469 });
        addSequence(EmojiFilter.emojis, new int[] { 127464, 127487 });
        addSequence(EmojiFilter.emojis, new int[] { 127464, 127470 });
        addSequence(EmojiFilter.emojis, new int[] { 127485, 127472 });
        addSequence(EmojiFilter.emojis, new int[] { 127472, 127474 });
        addSequence(EmojiFilter.emojis, new int[] { 127464, 127464 });
        addSequence(EmojiFilter.emojis, new int[] { 127472, 127486 });
        addSequence(EmojiFilter.emojis, new int[] { 127478, 127462 });
        addSequence(EmojiFilter.emojis, new int[] { 127464, 127474 });
        addSequence(EmojiFilter.emojis, new int[] { 127487, 127484 });
        addSequence(EmojiFilter.emojis, new int[] { 127472, 127484 });
        addSequence(EmojiFilter.emojis, new int[] { 127469, 127479 });
        addSequence(EmojiFilter.emojis, new int[] { 127472, 127466 });
        addSequence(EmojiFilter.emojis, new int[] { 127464, 127472 });
        addSequence(EmojiFilter.emojis, new int[] { 127464, 127484 });
        addSequence(EmojiFilter.emojis, new int[] { 127473, 127483 });
        addSequence(EmojiFilter.emojis, new int[] { 127473, 127480 });
        addSequence(EmojiFilter.emojis, new int[] { 127473, 127462 });
        addSequence(EmojiFilter.emojis, new int[] { 127479, 127484 });
        addSequence(EmojiFilter.emojis, new int[] { 127473, 127482 });
        addSequence(EmojiFilter.emojis, new int[] { 127479, 127466 });
        addSequence(EmojiFilter.emojis, new int[] { 127473, 127470 });
        addSequence(EmojiFilter.emojis, new int[] { 127473, 127486 });
        addSequence(EmojiFilter.emojis, new int[] { 127473, 127479 });
        addSequence(EmojiFilter.emojis, new int[] { 127473, 127481 });
        addSequence(EmojiFilter.emojis, new int[] { 127473, 127463 });
        addSequence(EmojiFilter.emojis, new int[] { 127479, 127476 });
        addSequence(EmojiFilter.emojis, new int[] { 127474, 127468 });
        addSequence(EmojiFilter.emojis, new int[] { 127474, 127483 });
        addSequence(EmojiFilter.emojis, new int[] { 127474, 127481 });
        addSequence(EmojiFilter.emojis, new int[] { 127474, 127484 });
        addSequence(EmojiFilter.emojis, new int[] { 127474, 127486 });
        addSequence(EmojiFilter.emojis, new int[] { 127474, 127473 });
        addSequence(EmojiFilter.emojis, new int[] { 127474, 127472 });
        addSequence(EmojiFilter.emojis, new int[] { 127462, 127480 });
        addSequence(EmojiFilter.emojis, new int[] { 127482, 127480 });
        addSequence(EmojiFilter.emojis, new int[] { 127474, 127479 });
        addSequence(EmojiFilter.emojis, new int[] { 127474, 127482 });
        addSequence(EmojiFilter.emojis, new int[] { 127470, 127474 });
        addSequence(EmojiFilter.emojis, new int[] { 127486, 127481 });
        addSequence(EmojiFilter.emojis, new int[] { 127474, 127478 });
        addSequence(EmojiFilter.emojis, new int[] { 127474, 127469 });
        addSequence(EmojiFilter.emojis, new int[] { 127483, 127470 });
        addSequence(EmojiFilter.emojis, new int[] { 127474, 127475 });
        addSequence(EmojiFilter.emojis, new int[] { 127474, 127480 });
        addSequence(EmojiFilter.emojis, new int[] { 127463, 127465 });
        addSequence(EmojiFilter.emojis, new int[] { 127477, 127466 });
        addSequence(EmojiFilter.emojis, new int[] { 127467, 127474 });
        addSequence(EmojiFilter.emojis, new int[] { 127474, 127474 });
        addSequence(EmojiFilter.emojis, new int[] { 127474, 127465 });
        addSequence(EmojiFilter.emojis, new int[] { 127468, 127480 });
        addSequence(EmojiFilter.emojis, new int[] { 127462, 127478 });
        addSequence(EmojiFilter.emojis, new int[] { 127487, 127462 });
        addSequence(EmojiFilter.emojis, new int[] { 127475, 127462 });
        addSequence(EmojiFilter.emojis, new int[] { 127474, 127485 });
        addSequence(EmojiFilter.emojis, new int[] { 127474, 127487 });
        addSequence(EmojiFilter.emojis, new int[] { 127474, 127464 });
        addSequence(EmojiFilter.emojis, new int[] { 127474, 127462 });
        addSequence(EmojiFilter.emojis, new int[] { 127480, 127480 });
        addSequence(EmojiFilter.emojis, new int[] { 127475, 127479 });
        addSequence(EmojiFilter.emojis, new int[] { 127475, 127470 });
        addSequence(EmojiFilter.emojis, new int[] { 127475, 127477 });
        addSequence(EmojiFilter.emojis, new int[] { 127475, 127466 });
        addSequence(EmojiFilter.emojis, new int[] { 127475, 127468 });
        addSequence(EmojiFilter.emojis, new int[] { 127475, 127482 });
        addSequence(EmojiFilter.emojis, new int[] { 127475, 127476 });
        addSequence(EmojiFilter.emojis, new int[] { 127480, 127466 });
        addSequence(EmojiFilter.emojis, new int[] { 127471, 127477 });
        addSequence(EmojiFilter.emojis, new int[] { 127477, 127481 });
        addSequence(EmojiFilter.emojis, new int[] { 127477, 127475 });
        addSequence(EmojiFilter.emojis, new int[] { 127477, 127484 });
        addSequence(EmojiFilter.emojis, new int[] { 127466, 127482 });
        addSequence(EmojiFilter.emojis, new int[] { 127475, 127467 });
        addSequence(EmojiFilter.emojis, new int[] { 127464, 127469 });
        addSequence(EmojiFilter.emojis, new int[] { 127480, 127483 });
        addSequence(EmojiFilter.emojis, new int[] { 127484, 127480 });
        addSequence(EmojiFilter.emojis, new int[] { 127479, 127480 });
        addSequence(EmojiFilter.emojis, new int[] { 127480, 127473 });
        addSequence(EmojiFilter.emojis, new int[] { 127480, 127475 });
        addSequence(EmojiFilter.emojis, new int[] { 127464, 127486 });
        addSequence(EmojiFilter.emojis, new int[] { 127480, 127464 });
        addSequence(EmojiFilter.emojis, new int[] { 127480, 127474 });
        addSequence(EmojiFilter.emojis, new int[] { 127473, 127464 });
        addSequence(EmojiFilter.emojis, new int[] { 127472, 127475 });
        addSequence(EmojiFilter.emojis, new int[] { 127480, 127469 });
        addSequence(EmojiFilter.emojis, new int[] { 127480, 127481 });
        addSequence(EmojiFilter.emojis, new int[] { 127464, 127485 });
        addSequence(EmojiFilter.emojis, new int[] { 127463, 127473 });
        addSequence(EmojiFilter.emojis, new int[] { 127480, 127462 });
        addSequence(EmojiFilter.emojis, new int[] { 127477, 127474 });
        addSequence(EmojiFilter.emojis, new int[] { 127483, 127464 });
        addSequence(EmojiFilter.emojis, new int[] { 127473, 127472 });
        addSequence(EmojiFilter.emojis, new int[] { 127480, 127472 });
        addSequence(EmojiFilter.emojis, new int[] { 127480, 127470 });
        addSequence(EmojiFilter.emojis, new int[] { 127480, 127479 });
        addSequence(EmojiFilter.emojis, new int[] { 127480, 127465 });
        addSequence(EmojiFilter.emojis, new int[] { 127480, 127487 });
        addSequence(EmojiFilter.emojis, new int[] { 127481, 127481 });
        addSequence(EmojiFilter.emojis, new int[] { 127481, 127464 });
        addSequence(EmojiFilter.emojis, new int[] { 127481, 127476 });
        addSequence(EmojiFilter.emojis, new int[] { 127481, 127487 });
        addSequence(EmojiFilter.emojis, new int[] { 127481, 127469 });
        addSequence(EmojiFilter.emojis, new int[] { 127481, 127471 });
        addSequence(EmojiFilter.emojis, new int[] { 127480, 127476 });
        addSequence(EmojiFilter.emojis, new int[] { 127480, 127463 });
        addSequence(EmojiFilter.emojis, new int[] { 127481, 127475 });
        addSequence(EmojiFilter.emojis, new int[] { 127481, 127483 });
        addSequence(EmojiFilter.emojis, new int[] { 127481, 127479 });
        addSequence(EmojiFilter.emojis, new int[] { 127481, 127474 });
        addSequence(EmojiFilter.emojis, new int[] { 127481, 127472 });
        addSequence(EmojiFilter.emojis, new int[] { 127484, 127467 });
        addSequence(EmojiFilter.emojis, new int[] { 127483, 127482 });
        addSequence(EmojiFilter.emojis, new int[] { 127468, 127481 });
        addSequence(EmojiFilter.emojis, new int[] { 127466, 127480 });
        addSequence(EmojiFilter.emojis, new int[] { 127468, 127479 });
        addSequence(EmojiFilter.emojis, new int[] { 127482, 127487 });
        addSequence(EmojiFilter.emojis, new int[] { 127482, 127486 });
        addSequence(EmojiFilter.emojis, new int[] { 127482, 127462 });
        addSequence(EmojiFilter.emojis, new int[] { 127482, 127468 });
        addSequence(EmojiFilter.emojis, new int[] { 127463, 127475 });
        addSequence(EmojiFilter.emojis, new int[] { 127483, 127466 });
        addSequence(EmojiFilter.emojis, new int[] { 127466, 127469 });
        addSequence(EmojiFilter.emojis, new int[] { 127480, 127468 });
        addSequence(EmojiFilter.emojis, new int[] { 127475, 127464 });
        addSequence(EmojiFilter.emojis, new int[] { 127475, 127487 });
        addSequence(EmojiFilter.emojis, new int[] { 127469, 127482 });
        addSequence(EmojiFilter.emojis, new int[] { 127480, 127486 });
        addSequence(EmojiFilter.emojis, new int[] { 127462, 127474 });
        addSequence(EmojiFilter.emojis, new int[] { 127471, 127474 });
        addSequence(EmojiFilter.emojis, new int[] { 127468, 127463 });
        addSequence(EmojiFilter.emojis, new int[] { 127470, 127465 });
        addSequence(EmojiFilter.emojis, new int[] { 127470, 127475 });
        addSequence(EmojiFilter.emojis, new int[] { 127470, 127481 });
        addSequence(EmojiFilter.emojis, new int[] { 127470, 127473 });
        addSequence(EmojiFilter.emojis, new int[] { 127470, 127479 });
        addSequence(EmojiFilter.emojis, new int[] { 127470, 127478 });
        addSequence(EmojiFilter.emojis, new int[] { 127486, 127466 });
        addSequence(EmojiFilter.emojis, new int[] { 127483, 127468 });
        addSequence(EmojiFilter.emojis, new int[] { 127470, 127476 });
        addSequence(EmojiFilter.emojis, new int[] { 127471, 127476 });
        addSequence(EmojiFilter.emojis, new int[] { 127483, 127475 });
        addSequence(EmojiFilter.emojis, new int[] { 127487, 127474 });
        addSequence(EmojiFilter.emojis, new int[] { 127471, 127466 });
        addSequence(EmojiFilter.emojis, new int[] { 127481, 127465 });
        addSequence(EmojiFilter.emojis, new int[] { 127468, 127470 });
        addSequence(EmojiFilter.emojis, new int[] { 127464, 127473 });
        addSequence(EmojiFilter.emojis, new int[] { 127464, 127467 });

        addSequence(EmojiFilter.emojis, new int[] { 127989, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9752, 65039 });
        // Repeats the {127989, 65039} added two calls earlier, so the set is unchanged.
        addSequence(EmojiFilter.emojis, new int[] { 127989, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9760, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 128376, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 128375, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 128330, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 128063, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 127798, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 128065, 65039 });
        // This pair ends in 127997 rather than 127995. Matching is exact, so each trailing value
        // needs its own entry.
        addSequence(EmojiFilter.emojis, new int[] { 128077, 127997 });
        // Three values, 2 + 2 + 1 = 5 chars. The bare 128400 from the range section does not match
        // this string, and this entry does not match the bare value.
        addSequence(EmojiFilter.emojis, new int[] { 128400, 127995, 65039 });
        // 9996 is below 0xFFFF, so this three-value string is 1 + 2 + 1 = 4 chars. The bare 9996
        // is already inside the 0x2702 to 0x27B0 span.
        addSequence(EmojiFilter.emojis, new int[] { 9996, 127995, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 128074, 127995 });
        addSequence(EmojiFilter.emojis, new int[] { 9997, 127995, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9994, 127995 });
        // The same pair is added again a few calls later. Later repeats of {9995, 127995} and
        // {128073, 127995} likewise leave the set unchanged.
        addSequence(EmojiFilter.emojis, new int[] { 128070, 127995 });
        addSequence(EmojiFilter.emojis, new int[] { 128071, 127995 });
        addSequence(EmojiFilter.emojis, new int[] { 128405, 127995 });
        addSequence(EmojiFilter.emojis, new int[] { 128070, 127995 });
        addSequence(EmojiFilter.emojis, new int[] { 128406, 127995 });
        addSequence(EmojiFilter.emojis, new int[] { 128075, 127995 });
        addSequence(EmojiFilter.emojis, new int[] { 128079, 127995 });
        addSequence(EmojiFilter.emojis, new int[] { 128588, 127995 });
        addSequence(EmojiFilter.emojis, new int[] { 128067, 127995 });
        addSequence(EmojiFilter.emojis, new int[] { 128170, 127995 });
        addSequence(EmojiFilter.emojis, new int[] { 128080, 127995 });
        addSequence(EmojiFilter.emojis, new int[] { 9757, 127995, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9731, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 127965, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 127957, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 128740, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9968, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 127956, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 127961, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 127966, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 128444, 65039 });
        // This differs from the earlier {9664, 65039} only in its last value, so it is a separate
        // entry.
        addSequence(EmojiFilter.emojis, new int[] { 9664, 65038 });
        addSequence(EmojiFilter.emojis, new int[] { 10083, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 128066, 127995 });
        addSequence(EmojiFilter.emojis, new int[] { 9995, 127995 });
        addSequence(EmojiFilter.emojis, new int[] { 9995, 127995 });
        addSequence(EmojiFilter.emojis, new int[] { 128073, 127995 });
        addSequence(EmojiFilter.emojis, new int[] { 128073, 127995 });
        addSequence(EmojiFilter.emojis, new int[] { 129304, 127995 });
        addSequence(EmojiFilter.emojis, new int[] { 128072, 127995 });
        addSequence(EmojiFilter.emojis, new int[] { 128755, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 9972, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 128741, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 127987, 65039 });
        // Four values with 8205 second. The next entry places 65039 before 8205, and each order is
        // its own string.
        addSequence(EmojiFilter.emojis, new int[] { 127988, 8205, 9760, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 127987, 65039, 8205, 127752 });
        // More pairs from 127462 to 127487, added after the main run. Some may repeat earlier
        // pairs, which the set ignores.
        addSequence(EmojiFilter.emojis, new int[] { 127482, 127475 });
        addSequence(EmojiFilter.emojis, new int[] { 127465, 127468 });
        addSequence(EmojiFilter.emojis, new int[] { 127481, 127462 });
        addSequence(EmojiFilter.emojis, new int[] { 127469, 127474 });
        addSequence(EmojiFilter.emojis, new int[] { 127462, 127464 });
        addSequence(EmojiFilter.emojis, new int[] { 127466, 127462 });
        // Six values. This exact run also sits inside an eleven-value array near the end, but
        // whole-string matching keeps the two entries independent.
        addSequence(EmojiFilter.emojis, new int[] { 128105, 8205, 10084, 65039, 8205, 128104 });

        // Multi-symbol combinations entered as a whole
        addSequence(EmojiFilter.emojis, new int[] { 127464, 127475, 128640, 49, 65039, 8419, 50, 65039, 8419, 128640, 127464, 127475 });
        // Fourteen values, mixing ones above and below 0xFFFF. Only an insertion equal to this
        // entire run matches, and one carrying just part of it does not.
        addSequence(EmojiFilter.emojis, new int[] {
                127464, 127475, 127759, 49, 65039, 8419, 50, 65039, 8419, 128640, 128752, 65039, 10024, 127756
        });
        // Repeating one value, as in {127773, 127773}, matches only the two copies together. A
        // single 127773 is caught by the 0x1F30D to 0x1F567 span instead.
        addSequence(EmojiFilter.emojis, new int[] { 127773, 127773 });
        addSequence(EmojiFilter.emojis, new int[] { 127770, 127770 });
        addSequence(EmojiFilter.emojis, new int[] { 128002, 127866 });
        // Three copies of one value, six chars in all. One or two copies do not match this entry.
        addSequence(EmojiFilter.emojis, new int[] { 129305, 129305, 129305 });
        // Here a value below 0xFFFF comes first, then two larger ones, so the string is 1 + 2 + 2
        // = 5 chars.
        addSequence(EmojiFilter.emojis, new int[] { 20986, 128682, 128567 });
        addSequence(EmojiFilter.emojis, new int[] { 21220, 128167, 129330 });
        addSequence(EmojiFilter.emojis, new int[] { 129408, 129408 });
        addSequence(EmojiFilter.emojis, new int[] { 128150, 20320 });
        // This entry and two more below share the first value 6508 and the last value 6980,
        // differing only in the middle. They are three separate entries.
        addSequence(EmojiFilter.emojis, new int[] { 6508, 127773, 6980 });
        addSequence(EmojiFilter.emojis, new int[] { 127569, 127569, 128151, 128151 });
        addSequence(EmojiFilter.emojis, new int[] { 127806, 127806, 127806 });
        // Ten values in which the pair 3968, 3954 appears three times. Repetition inside one array
        // is fine, because only the joined string is stored.
        addSequence(EmojiFilter.emojis, new int[] { 129505, 3968, 3954, 128155, 3968, 3954, 10084, 65039, 3968, 3954 });
        addSequence(EmojiFilter.emojis, new int[] { 6508, 127770, 6980 });
        addSequence(EmojiFilter.emojis, new int[] { 6508, 128514, 6980 });
        // Eight values, with 9924 four times and 10084, 65039 twice. All of them are below 0xFFFF,
        // so the string is eight chars.
        addSequence(EmojiFilter.emojis, new int[] { 9924, 10084, 65039, 9924, 9924, 10084, 65039, 9924 });
        addSequence(EmojiFilter.emojis, new int[] { 9994, 26684, 23616, 27491, 22909 });
        addSequence(EmojiFilter.emojis, new int[] { 128076, 26684, 23616, 23567, 20102 });
        // Starts with 51, 65039, 8419. The extra 65039 makes this prefix differ from the {51,
        // 8419} pair, which is a separate entry.
        addSequence(EmojiFilter.emojis, new int[] { 51, 65039, 8419, 128350, 128076, 127861 });
        addSequence(EmojiFilter.emojis, new int[] { 127855, 10052, 65039, 127847, 127984, 127852, 128049, 128049 });
        addSequence(EmojiFilter.emojis, new int[] { 128080, 26684, 23616, 25171, 24320 });
        addSequence(EmojiFilter.emojis, new int[] { 128406, 26684, 23616, 35010, 24320 });
        addSequence(EmojiFilter.emojis, new int[] { 127569, 127542, 127569, 127514 });
        addSequence(EmojiFilter.emojis, new int[] { 49, 65039, 8419, 128376, 65039, 128151, 28145 });
        addSequence(EmojiFilter.emojis, new int[] { 129313, 128512, 129313, 129313 });
        addSequence(EmojiFilter.emojis, new int[] { 128137, 128581, 128072 });
        addSequence(EmojiFilter.emojis, new int[] { 25972, 25402, 22909, 128077, 128077, 128077 });
        addSequence(EmojiFilter.emojis, new int[] { 127867, 127834, 20102 });
        addSequence(EmojiFilter.emojis, new int[] { 128512, 128269, 129313 });
        addSequence(EmojiFilter.emojis, new int[] { 127535, 127535, 128073, 128073 });
        addSequence(EmojiFilter.emojis, new int[] { 29609, 127904 });
        // The three values 49, 65039, 8419 appear twice inside one array. Matching still needs the
        // whole eight-value string.
        addSequence(EmojiFilter.emojis, new int[] { 127542, 49, 65039, 8419, 35828, 49, 65039, 8419 });
        addSequence(EmojiFilter.emojis, new int[] { 127798, 65039, 128020 });
        addSequence(EmojiFilter.emojis, new int[] { 128330, 65039, 128138, 10071 });
        // 38463, 24052 twice, then 128550 three times: 4 × 1 + 3 × 2 = 10 chars.
        addSequence(EmojiFilter.emojis, new int[] { 38463, 24052, 38463, 24052, 128550, 128550, 128550 });
        addSequence(EmojiFilter.emojis, new int[] { 127754, 129414 });
        addSequence(EmojiFilter.emojis, new int[] { 128034, 128040, 10071 });
        addSequence(EmojiFilter.emojis, new int[] { 128079, 128079, 128079, 20248, 31168 });
        // 9825 at both ends of a three-value array, giving 1 + 2 + 1 = 4 chars.
        addSequence(EmojiFilter.emojis, new int[] { 9825, 128140, 9825 });
        addSequence(EmojiFilter.emojis, new int[] { 49, 65039, 8419, 129420, 128024, 128026 });
        addSequence(EmojiFilter.emojis, new int[] { 55, 65039, 8419, 127824, 127820 });
        addSequence(EmojiFilter.emojis, new int[] { 127824, 127932 });
        addSequence(EmojiFilter.emojis, new int[] { 127820, 128154 });
        // Ends with 12953, 65039, the same values as an earlier two-value entry. Neither entry
        // affects matching of the other.
        addSequence(EmojiFilter.emojis, new int[] { 10060, 128483, 65039, 12953, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 10024, 9728, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 127774, 127774, 127774 });
        // 43 appears twice and 61 once, each as a one-char element, among values above 0xFFFF.
        addSequence(EmojiFilter.emojis, new int[] { 127819, 43, 127807, 43, 127864, 61, 129346 });
        addSequence(EmojiFilter.emojis, new int[] { 21435, 29609, 127904, 127905, 127906, 127967, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 21917, 127865, 127863, 127864, 129347 });
        addSequence(EmojiFilter.emojis, new int[] { 21507, 127829, 127836, 127828, 127844 });
        addSequence(EmojiFilter.emojis, new int[] { 128066, 25026, 128079, 128079 });
        addSequence(EmojiFilter.emojis, new int[] { 127542, 128064, 127514, 128055 });
        // Ends with 8252, 65039, which is also an entry of its own earlier. Both are whole strings
        // and independent of each other.
        addSequence(EmojiFilter.emojis, new int[] { 20320, 127542, 10067, 8252, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 127825, 128168 });
        addSequence(EmojiFilter.emojis, new int[] { 25105, 35013, 30340, 128540 });
        addSequence(EmojiFilter.emojis, new int[] { 25105, 128557, 20102 });
        addSequence(EmojiFilter.emojis, new int[] { 127542, 20869, 128123 });
        addSequence(EmojiFilter.emojis, new int[] { 128151, 20250, 128148, 23545, 19981, 23545 });
        addSequence(EmojiFilter.emojis, new int[] { 20320, 20063, 128376, 65039, 11014, 65039, 127940 });
        addSequence(EmojiFilter.emojis, new int[] { 129416, 129413 });
        addSequence(EmojiFilter.emojis, new int[] { 127798, 65039, 128064 });
        addSequence(EmojiFilter.emojis, new int[] { 128118, 24597 });
        addSequence(EmojiFilter.emojis, new int[] { 127827, 128682 });
        addSequence(EmojiFilter.emojis, new int[] { 128069, 128054 });
        // Nine values with 43 three times and 61 once. The lookup needs every one of them in this
        // order.
        addSequence(EmojiFilter.emojis, new int[] { 127870, 43, 127819, 43, 127807, 43, 127826, 61, 127865 });
        addSequence(EmojiFilter.emojis, new int[] { 127968, 37324, 29609, 128187 });
        addSequence(EmojiFilter.emojis, new int[] { 29226, 24052, 9968, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 22312, 129420, 19978 });
        addSequence(EmojiFilter.emojis, new int[] { 127968, 37324, 127839, 127865, 128719, 65039, 128241 });
        addSequence(EmojiFilter.emojis, new int[] { 128099, 10084, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 128018, 39068, 127514, 128513 });
        addSequence(EmojiFilter.emojis, new int[] { 128371, 65039, 128104 });
        addSequence(EmojiFilter.emojis, new int[] { 20320, 22312, 24819, 127825 });
        addSequence(EmojiFilter.emojis, new int[] { 25630, 129378, 28857 });
        addSequence(EmojiFilter.emojis, new int[] { 128330, 65039, 128139 });
        addSequence(EmojiFilter.emojis, new int[] { 25105, 128148, 24320 });
        addSequence(EmojiFilter.emojis, new int[] { 127542, 127514, 21507, 128020 });
        addSequence(EmojiFilter.emojis, new int[] { 127542, 127514, 29579, 32773 });
        // Five values, all above 0xFFFF, giving a ten-char string.
        addSequence(EmojiFilter.emojis, new int[] { 127907, 128033, 128032, 128031, 129438 });
        addSequence(EmojiFilter.emojis, new int[] { 129388, 129439, 128036 });
        addSequence(EmojiFilter.emojis, new int[] { 127818, 128073, 128011 });
        addSequence(EmojiFilter.emojis, new int[] { 129414, 128525 });
        addSequence(EmojiFilter.emojis, new int[] { 128031, 128020 });
        addSequence(EmojiFilter.emojis, new int[] { 128014, 127569, 127821 });
        addSequence(EmojiFilter.emojis, new int[] { 129418, 128103 });
        addSequence(EmojiFilter.emojis, new int[] { 128137, 128020 });
        addSequence(EmojiFilter.emojis, new int[] { 128150, 37324, 26377, 20320 });
        addSequence(EmojiFilter.emojis, new int[] { 128012, 10084, 65039, 128073 });
        // Eleven values. The six-value entry {128105 through 128104} is embedded after two leading
        // values and before 56, 65039, 8419. Having the embedded run in the set does not make this
        // array match, and the reverse holds too.
        addSequence(EmojiFilter.emojis, new int[] { 21644, 25105, 128105, 8205, 10084, 65039, 8205, 128104, 56, 65039, 8419 });
        addSequence(EmojiFilter.emojis, new int[] { 128151, 128151, 128151, 21152, 36895 });
        addSequence(EmojiFilter.emojis, new int[] { 128536, 128536, 128536 });
        addSequence(EmojiFilter.emojis, new int[] { 36865, 20320, 127800, 127800 });
        addSequence(EmojiFilter.emojis, new int[] { 32473, 128116, 29226, 24052 });
        // Nine values ending with 10067 three times. Dropping any of them yields a string no entry
        // matches.
        addSequence(EmojiFilter.emojis, new int[] { 23567, 128118, 20320, 26159, 21542, 127542, 10067, 10067, 10067 });
        // 127866 appears three times, each after a different preceding value. The six values join
        // into a 12-char string.
        addSequence(EmojiFilter.emojis, new int[] { 128002, 127866, 128003, 127866, 128004, 127866 });
        addSequence(EmojiFilter.emojis, new int[] { 32982, 25104, 128055, 20102 });
        addSequence(EmojiFilter.emojis, new int[] { 128010, 10084, 65039 });
        addSequence(EmojiFilter.emojis, new int[] { 20851, 20320, 128168, 20107 });
        addSequence(EmojiFilter.emojis, new int[] { 32473, 128116, 127995, 25972, 31505, 20102 });
        addSequence(EmojiFilter.emojis, new int[] { 128170, 128170, 128170 });
        addSequence(EmojiFilter.emojis, new int[] { 128175, 128175, 128175 });
        addSequence(EmojiFilter.emojis, new int[] { 25105, 127819, 20102 });
        addSequence(EmojiFilter.emojis, new int[] { 127569, 20197 });
        addSequence(EmojiFilter.emojis, new int[] { 20320, 22312, 127514, 12965, 129372, 127542 });
        addSequence(EmojiFilter.emojis, new int[] { 25105, 25298, 32477, 10060 });
        addSequence(EmojiFilter.emojis, new int[] { 127752, 128168 });
        addSequence(EmojiFilter.emojis, new int[] { 20320, 26159, 128055, 21527 });
        addSequence(EmojiFilter.emojis, new int[] { 128116, 10084, 65039, 20102 });
        addSequence(EmojiFilter.emojis, new int[] { 25105, 24819, 21435, 21507, 127847, 127846, 127841 });
        addSequence(EmojiFilter.emojis, new int[] { 127908, 32473, 20320 });
        addSequence(EmojiFilter.emojis, new int[] { 127784, 127784, 127784 });
        addSequence(EmojiFilter.emojis, new int[] { 128274, 20102 });
        // 32 is the middle value. Exact matching needs that char in exactly that position.
        addSequence(EmojiFilter.emojis, new int[] { 128052, 32, 20102 });
        addSequence(EmojiFilter.emojis, new int[] { 26202, 23433, 128164, 127769 });
        addSequence(EmojiFilter.emojis, new int[] { 128176, 128180, 128181, 128182, 128183 });
        addSequence(EmojiFilter.emojis, new int[] { 21507, 128169 });
        addSequence(EmojiFilter.emojis, new int[] { 128162, 128162, 128162 });
        addSequence(EmojiFilter.emojis, new int[] { 25105, 129326, 20102 });
        addSequence(EmojiFilter.emojis, new int[] { 128580, 128579 });
        addSequence(EmojiFilter.emojis, new int[] { 128584, 128584, 128584 });
        addSequence(EmojiFilter.emojis, new int[] { 128585, 128585, 128585 });
        addSequence(EmojiFilter.emojis, new int[] { 128530, 128530, 128530 });
        addSequence(EmojiFilter.emojis, new int[] { 128518, 128518, 128518 });
        addSequence(EmojiFilter.emojis, new int[] { 25105, 128064, 21040, 20102 });
        addSequence(EmojiFilter.emojis, new int[] { 25105, 128165, 20102 });
        addSequence(EmojiFilter.emojis, new int[] { 128076, 128076, 128076 });
        addSequence(EmojiFilter.emojis, new int[] { 129316, 127846 });
        addSequence(EmojiFilter.emojis, new int[] { 128477, 65039, 24744, 37197, 21527 });
        addSequence(EmojiFilter.emojis, new int[] { 20667, 128055, 128055 });
        addSequence(EmojiFilter.emojis, new int[] { 21333, 36523, 128054 });
        addSequence(EmojiFilter.emojis, new int[] { 128075, 128075, 128075 });
        // Eight values, including the 49, 65039, 8419 run in the middle.
        addSequence(EmojiFilter.emojis, new int[] { 10084, 65039, 20320, 49, 65039, 8419, 19975, 24180 });
        addSequence(EmojiFilter.emojis, new int[] { 25171, 127936, 21527 });
        addSequence(EmojiFilter.emojis, new int[] { 19979, 127783, 65039, 20102 });
        addSequence(EmojiFilter.emojis, new int[] { 22823, 21507, 19968, 128051 });
        // 128643 three times between two other values. Five values above 0xFFFF give ten chars.
        addSequence(EmojiFilter.emojis, new int[] { 128670, 128643, 128643, 128643, 128168 });
        // Nine values. The first and last are both 127761, and the middle ones rise one by one
        // from 127762 to 127768. That gives 18 chars, the same value count as a full set of nine
        // consecutive calls.
        addSequence(EmojiFilter.emojis, new int[] { 127761, 127762, 127763, 127764, 127765, 127766, 127767, 127768, 127761 });
    }

    /**
     * Called through the InputFilter contract whenever text is about to replace dest[dstart, dend)
     * in a view using this filter. Only source is read: start, end, dest, dstart and dend are
     * ignored, so the lookup uses all of source. Returning a non-null CharSequence tells the
     * framework to use it in place of the new text.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // toString drops any spans, so styled text is compared by its chars alone.
        // HashSet.contains uses String hashCode and equals, which makes this one exact comparison
        // against whole entries. Example: a source that is only 0x1F601 (two chars) equals an
        // entry from the first range and is blocked, while the same code point followed by a
        // letter matches no entry and passes. A null source throws NullPointerException here.
        if (!EmojiFilter.emojis.contains(source.toString())) {
            // Returns the same source object the framework offered, not null.
            return source;
        }

        // The empty string replaces the insertion, so the matched text never reaches the field.
        // For a plain insertion the field stays as it was. When the edit replaced a selection,
        // that selection is still removed.
        return "";
    }
}
