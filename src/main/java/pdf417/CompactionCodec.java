/*
 * Static helpers that append PDF417 codewords, stored as chars, to a StringBuilder for numeric,
 * byte and text compaction. Numeric mode turns runs of digits into base-900 numbers. Byte mode
 * writes a latch and then packs every six bytes into five base-900 codewords. Text mode maps
 * characters to submode values 0 to 29 and combines pairs into codewords worth high * 30 + low.
 * The index tables, built once in the static block, give the reverse lookup from ASCII code to
 * submode value. encodeText returns the submode it ended in.
 */
package pdf417;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** PDF417 text, byte and numeric compaction. */
public abstract class CompactionCodec
{

    /** The mixed and punctuation sub-modes' values 0-29 (ISO/IEC 15438 text compaction); 0 where the value is a latch or shift. */
    public static final byte[] textAlphabet = {
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '&', '\r', '\t', ',', ':', '#', '-', '.', '$', '/', '+', '%', '*', '=', '^', 0, ' ', 0, 0, 0
    };
    /**
     * The punctuation submode's values 0 to 29, where the final 0 marks the slot used as a latch.
     */
    public static final byte[] punctuationAlphabet = {
        ';', '<', '>', '@', '[', '\\', ']', '_', '`', '~', '!', '\r', '\t', ',', ':', '\n', '-', '.', '$', '/', '"', '|', '*', '(', ')', '?', '{', '}', '\'', 0
    };

    /**
     * Both index tables map an ASCII code to its value in the matching alphabet, or -1 if absent.
     * They have 128 entries, so a character at or above 128 makes the lookup throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final byte[] textIndex = new byte[128];
    public static final byte[] punctuationIndex = new byte[128];

    public static final Charset charset = StandardCharsets.ISO_8859_1;

    static {
        Arrays.fill(CompactionCodec.textIndex, (byte)-1);
        for (int i = 0; i < CompactionCodec.textAlphabet.length; ++i)
        {
            byte c = CompactionCodec.textAlphabet[i];
            // Skipping 0 keeps the latch placeholders out of the table. For example, '&' sits at
            // position 10, so textIndex['&'] becomes 10.
            if (c > 0)
                CompactionCodec.textIndex[c] = (byte)i;
        }

        Arrays.fill(CompactionCodec.punctuationIndex, (byte)-1);
        for (int i = 0; i < CompactionCodec.punctuationAlphabet.length; ++i)
        {
            byte c = CompactionCodec.punctuationAlphabet[i];
            if (c > 0)
                CompactionCodec.punctuationIndex[c] = (byte)i;
        }
    }

    public static void encodeNumeric(int start, int count, String bytes, StringBuilder output)
    {
        StringBuilder blocks = new StringBuilder(count / 3 + 1);
        BigInteger num900 = BigInteger.valueOf(900);
        BigInteger darr = BigInteger.valueOf(0);
        // Digits are taken in chunks of at most 44. A "1" is prefixed to each chunk so leading
        // zeros survive the BigInteger conversion. Repeated mod and divide by 900 yield codewords
        // from least to most significant, which are then reversed. For example, "000" becomes
        // 1000, giving 100 and then 1, so 1 and 100 are appended (1 * 900 + 100 = 1000). A
        // non-digit character makes BigInteger throw NumberFormatException.
        for (int i = 0; i < count; i += 44)
        {
            blocks.setLength(0);
            int tmpCount = Math.min(44, count - i);
            String chunk = "1" + bytes.substring(start + i, start + i + tmpCount);
            BigInteger bigint = new BigInteger(chunk);
            do
            {
                blocks.append((char)bigint.mod(num900).intValue());
                bigint = bigint.divide(num900);
            }
            while (!bigint.equals(darr));
            for (int j = blocks.length() - 1; j >= 0; --j)
                output.append(blocks.charAt(j));
        }


    }
    /**
     * Both letter tests accept space, so a space never forces a switch between the alpha and lower
     * submodes.
     */
    public static boolean isUpperOrSpace(char c)
    {
        return c == ' ' || (c >= 'A' && c <= 'Z');
    }

    public static boolean isLowerOrSpace(char c)
    {
        return c == ' ' || (c >= 'a' && c <= 'z');
    }


    public static void encodeByte(byte[] bytes, int count, int start, StringBuilder output) {

        final long num900 = 900; // Always convert to long to prevent overflow

        // The lead codeword is 913 for a single byte at start 0, 924 when count is a multiple of
        // six, and 901 otherwise. A count of 12 gives 924 and a count of 7 gives 901.
        if (count == 1 && start == 0) {
            output.append((char) 913);
        } else if ((count % 6) == 0) {
            output.append((char) 924);
        } else {
            output.append((char) 901);
        }

        final char[] arr = new char[5];

        int idx = 0;

        // Take 6 bytes and encode them as 5 characters.
        while ((count - idx) >= 6) {
            // Six bytes form a 48-bit value of at most about 2.8e14. That fits in a long, and five
            // base-900 digits (900^5 is about 5.9e14) always suffice to hold it.
            long t = 0;
            for (int i = 0; i < 6; i++) {
                t <<= 8;
                t += bytes[idx + i] & 0xff;
            }

            for (int i = 0; i < 5; i++) {
                arr[i] = (char) (t % num900);
                t /= num900;
            }

            // Digits were produced least significant first, so they are appended in reverse.
            for (int i = arr.length - 1; i >= 0; i--) {
                output.append(arr[i]);
            }

            idx += 6;
        }

        // Take the remaining bytes and encode them one character each.
        for (int i = idx; i < count; i++) {
            // The fewer than six leftover bytes become one codeword each, with values 0 to 255.
            output.append((char) (bytes[i] & 0xff));
        }

    }


    public static int encodeText(final String source, int start, int count, StringBuilder output, int initialSubmode) {

        // Collects submode values 0 to 29, which are paired into codewords after the loop.
        final StringBuilder tmp = new StringBuilder(count);

        int submode = initialSubmode;
        int idx = 0;

        // A branch that emits a latch and uses continue leaves idx unchanged, so the same
        // character is handled again in the new submode. count must be at least 1, because the
        // first character is read before idx is checked.
        while (true) {

            char ch = source.charAt(start + idx);

            int charIdx = 0;

            switch (submode) {
                case 0: // alpha
                    if (isUpperOrSpace(ch)) {
                        if (ch == ' ') {
                            tmp.append((char) 26); // space
                        } else {
                            // Subtracting 65 maps 'A' through 'Z' to 0 through 25; 26 is space.
                            tmp.append((char) (ch - 65));
                        }
                    } else if (isLowerOrSpace(ch)) {
                        submode = 1;
                        tmp.append((char) 27); // ll
                        continue;
                    } else if ((charIdx = textIndex[ch]) != -1) {
                        submode = 2;
                        tmp.append((char) 28); // ml
                        continue;
                    } else {
                        tmp.append((char) 29); // ps
                        tmp.append((char) punctuationIndex[ch]);
                    }
                    break;

                case 1: // lower
                    if (isLowerOrSpace(ch)) {
                        if (ch == ' ') {
                            tmp.append((char) 26); // space
                        } else {
                            tmp.append((char) (ch - 97));
                        }
                    } else if (isUpperOrSpace(ch)) {
                        // An uppercase letter inside the lower submode is shifted for that one
                        // character, and the submode stays lower.
                        tmp.append((char) 27); // as
                        tmp.append((char) (ch - 65));
                        // space cannot happen here, it is also in "Lower"
                    } else if ((charIdx = textIndex[ch]) != -1) {
                        submode = 2;
                        tmp.append((char) 28); // ml
                        continue;
                    } else {
                        tmp.append((char) 29); // ps
                        tmp.append((char) punctuationIndex[ch]);
                    }
                    break;

                case 2: // mixed
                    if ((charIdx = textIndex[ch]) != -1) {
                        tmp.append((char) charIdx);
                    } else if (isUpperOrSpace(ch)) {
                        submode = 0;
                        tmp.append((char) 28); // al
                        continue;
                    } else if (isLowerOrSpace(ch)) {
                        submode = 1;
                        tmp.append((char) 27); // ll
                        continue;
                    } else {
                        // Latches into punctuation only when the next character is also
                        // punctuation; otherwise a one-character shift is used. For example, ";<"
                        // in mixed gives 25, 0, 1.
                        if (start + idx + 1 < count && (punctuationIndex[source.charAt(start + idx + 1)] != -1)) {
                            submode = 3;
                            tmp.append((char) 25); // pl
                            continue;
                        } else {
                            tmp.append((char) 29); // ps
                            tmp.append((char) punctuationIndex[ch]);
                        }
                    }
                    break;

                default: // punctuation
                    // Any character missing from the punctuation table, space included, returns to
                    // alpha and is then handled again there.
                    if ((charIdx = punctuationIndex[ch]) != -1) {
                        tmp.append((char) charIdx);
                    } else {
                        submode = 0;
                        tmp.append((char) 29); // back to alpha
                        continue;
                    }
                    break;
            }

            // idx advances only after a character has been emitted in the current submode.
            if (++idx >= count) {
                break;
            }

        }

        int len = tmp.length();

        char c = 0;
        char tch;
        // An even position holds the high value and the following odd position completes the
        // codeword. Values 7 and 4 give 7 * 30 + 4 = 214. An odd-length list is padded with 29, so
        // a trailing 5 gives 5 * 30 + 29 = 179.
        for (int i = 0; i < len; i++) {
            if ((i % 2) == 0) {
                c = tmp.charAt(i);
            } else {
                tch = tmp.charAt(i);
                c = (char) (c * 30 + tch);
                output.append(c);
            }
        }
        if ((len % 2) != 0)
            output.append((char)((c * 30) + 29)); // ps

        // The caller gets the final submode so that a later call can resume in it.
        return submode;
    }


}
