/*
 * Scans the RFC 2253 string form of an X.500 name one character at a time, with pos as the cursor
 * that every method shares and moves. readAttributeType skips blanks, reads the attribute type up
 * to '=', strips an "OID." prefix and leaves pos on the first non-space character of the value.
 * readEscapedChar decodes what follows a backslash, either a literal special character or one or
 * more hex-escaped UTF-8 bytes, and calls parseHexByte for each pair. Malformed or truncated input
 * is reported through ErrorReporter or ErrorUtil, with the full DN attached.
 */
package unnamed;

import javax.security.auth.x500.X500Principal;

public final class DnParser {
    public final String dn;
    public final int length;
    public char[] chars;
    /**
     * readEscapedChar expects pos on a backslash and leaves it on the last character it consumed.
     */
    public int pos;
    /**
     * keyStart and keyEnd are the inclusive and exclusive bounds of the last attribute type read.
     */
    public int keyStart;
    public int keyEnd;
    public int valueStart;

    public DnParser(X500Principal principal) {
        this.dn = principal.getName("RFC2253");
        this.length = this.dn.length();
    }

    /**
     * Reads the two hex digits at index and index + 1 and returns their byte value, 0 to 255,
     * without moving pos. Subtracting 'W' (87) maps 'a' to 'f' onto 10 to 15, and subtracting '7'
     * (55) does the same for 'A' to 'F'. For example, "e9" gives 14 * 16 + 9 = 233. A pair that
     * would run past length, or any non-hex digit, is reported as a malformed DN.
     */
    public final int parseHexByte(int index) {
        int next = index + 1;
        if (next < this.length) {
            int high = this.chars[index];
            if (high >= '0' && high <= '9') {
                high -= '0';
            } else if (high >= 'a' && high <= 'f') {
                high -= 'W';
            } else {
                if (high < 'A' || high > 'F') {
                    ErrorReporter.throwWithValue(this.dn, "Malformed DN: ");
                    return 0;
                }
                high -= '7';
            }
            int low = this.chars[next];
            if (low >= '0' && low <= '9') {
                low -= '0';
            } else if (low >= 'a' && low <= 'f') {
                low -= 'W';
            } else {
                if (low < 'A' || low > 'F') {
                    ErrorReporter.throwWithValue(this.dn, "Malformed DN: ");
                    return 0;
                }
                low -= '7';
            }
            return (high << 4) + low;
        }
        ErrorReporter.throwWithValue(this.dn, "Malformed DN: ");
        return 0;
    }

    public final char readEscapedChar() {
        int index = this.pos + 1;
        this.pos = index;
        if (index != this.length) {
            char c = this.chars[index];
            // After a backslash, these characters stand for themselves and are returned as they
            // are, with pos left on that character.
            if (!(c == ' ' || c == '%' || c == '\\' || c == '_' || c == '\"' || c == '#')) {
                switch (c) {
                    case '*':
                    case '+':
                    case ',':
                        break;
                    default:
                        switch (c) {
                            case ';':
                            case '<':
                            case '=':
                            case '>':
                                break;
                            default:
                                // Any other character must begin a hex pair. After pos++, the
                                // cursor sits on the pair's second digit.
                                int parseHexByte = parseHexByte(index);
                                this.pos++;
                                if (parseHexByte < 128) {
                                    return (char) parseHexByte;
                                }
                                // Bytes 128 to 191 are UTF-8 continuation bytes and 248 to 255 are
                                // not lead bytes, so neither can start a character, and '?' is
                                // returned.
                                if (parseHexByte < 192 || parseHexByte > 247) {
                                    return '?';
                                }
                                // Decode a UTF-8 multi-byte sequence of escaped hex pairs
                                int extraBytes;
                                int codePoint;
                                // The lead byte's range gives the number of continuation bytes and
                                // the low bits that carry data. 192 to 223 keeps 5 bits and
                                // expects 1 more byte, 224 to 239 keeps 4 bits and expects 2, and
                                // 240 to 247 keeps 3 bits and expects 3.
                                if (parseHexByte <= 223) {
                                    codePoint = parseHexByte & 31;
                                    extraBytes = 1;
                                } else if (parseHexByte <= 239) {
                                    codePoint = parseHexByte & 15;
                                    extraBytes = 2;
                                } else {
                                    codePoint = parseHexByte & 7;
                                    extraBytes = 3;
                                }
                                // Each continuation byte must be another backslash-escaped pair of
                                // the form 10xxxxxx, and it adds 6 bits. For "\C3\A9", C3 = 195
                                // gives 3, then A9 = 169 passes the check and gives (3 << 6) + 41
                                // = 233, which is U+00E9. A missing backslash or a bad
                                // continuation byte gives '?'.
                                for (int n = 0; n < extraBytes; n++) {
                                    int current = this.pos;
                                    int escapePos = current + 1;
                                    this.pos = escapePos;
                                    if (escapePos == this.length || this.chars[escapePos] != '\\') {
                                        return '?';
                                    }
                                    this.pos = current + 2;
                                    int parseHexByte2 = parseHexByte(this.pos);
                                    this.pos++;
                                    if ((parseHexByte2 & 192) != 128) {
                                        return '?';
                                    }
                                    codePoint = (codePoint << 6) + (parseHexByte2 & 63);
                                }
                                return (char) codePoint;
                        }
                }
            }
            return c;
        }
        ErrorUtil.throwIllegalStateValue(this.dn, "Unexpected end of DN: ");
        return '\0';
    }

    /**
     * Returns null when only spaces remain, so the caller can tell there is no further attribute.
     */
    public final String readAttributeType() {
        int start;
        while (true) {
            start = this.pos;
            if (start >= this.length || this.chars[start] != ' ') {
                break;
            }
            this.pos = start + 1;
        }
        if (start == this.length) {
            return null;
        }
        this.keyStart = start;
        this.pos = start + 1;
        int end;
        while (true) {
            end = this.pos;
            if (end >= this.length) {
                break;
            }
            char c = this.chars[end];
            if (c == '=' || c == ' ') {
                break;
            }
            this.pos = end + 1;
        }
        // Reaching the end before '=' means the type has no value.
        if (end >= this.length) {
            ErrorReporter.throwWithValue(this.dn, "Unexpected end of DN: ");
            return null;
        }
        this.keyEnd = end;
        // Spaces are allowed between the type and '=', but the first non-space after them must be
        // '='.
        if (this.chars[end] == ' ') {
            int separator;
            while (true) {
                separator = this.pos;
                if (separator >= this.length) {
                    break;
                }
                char c2 = this.chars[separator];
                if (c2 == '=' || c2 != ' ') {
                    break;
                }
                this.pos = separator + 1;
            }
            if (this.chars[separator] != '=' || separator == this.length) {
                ErrorReporter.throwWithValue(this.dn, "Unexpected end of DN: ");
                return null;
            }
        }
        // Steps past '=' and then over spaces, so pos ends at the start of the value. For "  CN =
        // foo", the result is "CN" with pos on 'f'.
        this.pos++;
        while (true) {
            int valuePos = this.pos;
            if (valuePos >= this.length || this.chars[valuePos] != ' ') {
                break;
            }
            this.pos = valuePos + 1;
        }
        int typeLength = this.keyEnd - this.keyStart;
        // Strip a leading "OID." prefix from the attribute type
        if (typeLength > 4) {
            char[] chars = this.chars;
            int keyStart = this.keyStart;
            if (chars[keyStart + 3] == '.') {
                char first = chars[keyStart];
                if ((first == 'O' || first == 'o') && ((chars[keyStart + 1] == 'I' || chars[keyStart + 1] == 'i') && (chars[keyStart + 2] == 'D' || chars[keyStart + 2] == 'd'))) {
                    this.keyStart = keyStart + 4;
                    typeLength -= 4;
                }
            }
        }
        return new String(this.chars, this.keyStart, typeLength);
    }
}
