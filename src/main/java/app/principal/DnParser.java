/*
 * Walks the RFC 2253 string form of an X.500 principal using one shared cursor, pos. readKeyword
 * reads an attribute type and leaves pos at the start of its value. nextChar decodes one backslash
 * escape, and readHexByte turns two hex digits into a byte. Malformed input raises
 * IllegalStateException.
 */
package app.principal;

import javax.security.auth.x500.X500Principal;

public final class DnParser {
  /**
   * Cursor into chars that every read method advances. Calls must follow the order of the text,
   * because each one starts where the last one stopped.
   */
  public int pos;
  /**
   * Start and end (exclusive) of the attribute type found by the last readKeyword call.
   */
  public int beg;
  public int end;
  public int cur;
  public char[] chars;

  public final String dn;
  public final int length;

  /**
   * Returns null once only spaces remain. Otherwise it reads up to '=' or a space, which must then
   * be followed by '='. It skips the '=' and any spaces after it, so pos ends on the first value
   * character.
   */
  public final String readKeyword() {
    while (this.pos < this.length && this.chars[this.pos] == ' ') {
      this.pos++;
    }
    if (this.pos == this.length) {
      return null;
    } else {
      this.beg = this.pos;
      do {
        ++this.pos;
      } while (this.pos < this.length && this.chars[this.pos] != '='
          && this.chars[this.pos] != ' ');

      if (this.pos >= this.length) {
        throw new IllegalStateException("Unexpected end of DN: " + this.dn);
      } else {
        this.end = this.pos;
        if (this.chars[this.pos] == ' ') {
          while (this.pos < this.length && this.chars[this.pos] != '='
              && this.chars[this.pos] == ' ') {
            ++this.pos;
          }

          if (this.chars[this.pos] != '=' || this.pos == this.length) {
            throw new IllegalStateException(
                "Unexpected end of DN: " + this.dn
            );
          }
        }

        do {
          ++this.pos;
        } while (this.pos < this.length && this.chars[this.pos] == ' ');

        // drop an "OID." prefix from the attribute type
        if (this.end - this.beg > 4 && this.chars[this.beg + 3] == '.'
            && (this.chars[this.beg] == 'O'
            || this.chars[this.beg] == 'o')
            && (this.chars[this.beg + 1] == 'I'
            || this.chars[this.beg + 1] == 'i')
            && (this.chars[this.beg + 2] == 'D'
            || this.chars[this.beg + 2] == 'd')) {
          // Works in either case, so "oid.1.2.3" yields "1.2.3". The length test requires at least
          // one character after the prefix.
          this.beg += 4;
        }

        return new String(this.chars, this.beg, this.end - this.beg);
      }
    }
  }

  public DnParser(X500Principal key) {
    // RFC 2253 output from X500Principal escapes special characters with backslashes, which
    // nextChar then decodes.
    this.dn =
        key.getName("RFC2253");
    this.length = this.dn.length();
  }

  // reads the character after a backslash, decoding hex-escaped UTF-8 sequences
  public final char nextChar() {
    // On entry pos must be on the backslash, so this step moves onto the escaped character.
    if (++this.pos == this.length)
      throw new IllegalStateException("Unexpected end of DN: " + this.dn);
    else {
      char escaped = this.chars[this.pos];

      switch (escaped) {
      case ' ':
      case '%':
      case '*':
      case '+':
      case ',':
      case ';':
      case '<':
      case '=':
      case '>':
      case '\\':
      case '_':
      case '"':
      case '#':
        return escaped;
      default:
        // Not a special character, so it must be two hex digits. pos then sits on the second
        // digit.
        int code = this.readHexByte(this.pos);
        ++this.pos;
        if (code < 128) {
          return (char) code;
        } else if (code >= 192 && code <= 247) {
          int count;
          // A lead byte from 192 to 223 takes one continuation byte, one up to 239 takes two, and
          // one up to 247 takes three. The masks keep only the payload bits.
          if (code <= 223) {
            count = 1;
            code &= 31;
          } else if (code <= 239) {
            count = 2;
            code &= 15;
          } else {
            count = 3;
            code &= 7;
          }

          for (int i = 0; i < count; ++i) {
            ++this.pos;
            // Each continuation must be another backslash-hex pair. If it is not, the result is
            // '?', with pos left where the check failed.
            if (this.pos == this.length || this.chars[this.pos] != '\\') {
              return '?';
            }

            ++this.pos;
            int next = this.readHexByte(this.pos);
            ++this.pos;
            if ((next & 192) != 128) {
              return '?';
            }

            // For example, "\C3\A9" gives 195 & 31 = 3, then (3 << 6) + (169 & 63) = 233, which is
            // 'é'.
            code = (code << 6) + (next & 63);
          }

          return (char) code;
        } else {
          return '?';
        }
      }
    }
  }

  /**
   * Reads the digit at index and the one after it, in either case. For example, "3F" gives 3 * 16
   * + 15 = 63. Any other character, or a pair that runs past the end, throws.
   */
  public final int readHexByte(int index) {
    if (index + 1 >= this.length) {
      throw new IllegalStateException("Malformed DN: " + this.dn);
    } else {
      int high;
      if (this.chars[index] >= '0' && this.chars[index] <= '9') {
        high = this.chars[index] - 48;
      } else if (this.chars[index] >= 'a' && this.chars[index] <= 'f') {
        high = this.chars[index] - 97 + 10;
      } else {
        if (this.chars[index] < 'A' || this.chars[index] > 'F') {
          throw new IllegalStateException("Malformed DN: " + this.dn);
        }

        high = this.chars[index] - 65 + 10;
      }

      int low;
      if (this.chars[index + 1] >= '0' && this.chars[index + 1] <= '9') {
        low = this.chars[index + 1] - 48;
      } else if (this.chars[index + 1] >= 'a' && this.chars[index + 1] <= 'f') {
        low = this.chars[index + 1] - 97 + 10;
      } else {
        if (this.chars[index + 1] < 'A' || this.chars[index + 1] > 'F') {
          throw new IllegalStateException("Malformed DN: " + this.dn);
        }

        low = this.chars[index + 1] - 65 + 10;
      }

      return (high << 4) + low;
    }
  }
}
