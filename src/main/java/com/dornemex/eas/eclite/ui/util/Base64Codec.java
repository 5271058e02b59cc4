/*
 * Base64 encoder and decoder over the standard 64-character alphabet with '=' padding. encode and
 * encodeInto pack each 3 input bytes into four 6-bit indexes into alphabet and break lines every
 * 60 characters. decode collects the bytes from decodeInto in memory, and decodeInto turns each
 * 4-character group back into up to 3 bytes through charToValue.
 */
package com.dornemex.eas.eclite.ui.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * RFC1521 编/解码器
 */
public class Base64Codec {

  /**
   * 返原编码后的结果
   */
  static public byte[] decode(String s) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();

    try {
      decodeInto(s, out);
    } catch (IOException e) { // something went wrong here
      throw new RuntimeException();
    }

    return out.toByteArray();
  }

  /**
   * 按RFC1521的方法编码<code>src</code>的内容,并返回编码后的内容
   */
  static public String encode(byte[] src) {
    StringBuffer sb = encodeInto(src, 0, src.length, null);

    return sb.toString();
  }

  /**
   * 在<code>dst</code>后面追加<code>src</code>[<code>start</code>..<code>start</code>+<code>length</code>]的内容编码的结果,如果需要的话将重新分配字符串缓存
   */
  static public StringBuffer encodeInto(byte[] src, int start, int length,
                                        StringBuffer dst) {
    if (dst == null) {
      dst = new StringBuffer(src.length * 3 / 2);
    }

    // end is the last index at which a full 3-byte group still starts, so after the loop 0, 1 or 2
    // bytes remain.
    int end = start + length - 3;
    int i = start;
    int n = 0;

    while (i <= end) {
      int d = ((((int) src[i]) & 0x0ff) << 16) | ((((int) src[i + 1]) & 0x0ff) << 8)
              | (((int) src[i + 2]) & 0x0ff);

      dst.append(alphabet[(d >> 18) & 0x3f]);
      dst.append(alphabet[(d >> 12) & 0x3f]);
      dst.append(alphabet[(d >> 6) & 0x3f]);
      dst.append(alphabet[d & 0x3f]);

      i += 3;

      // 每输出 15 组换行
      if (n++ >= 14) {
        n = 0;
        dst.append("\r\n");
      }
    }

    // Two leftover bytes give three characters and one '='; one leftover byte gives two characters
    // and "==". For example, the single byte 0x4D gives indexes 19 and 16, which encode as "TQ==".
    if (i == start + length - 2) {
      int d = ((((int) src[i]) & 0x0ff) << 16)
              | ((((int) src[i + 1]) & 255) << 8);

      dst.append(alphabet[(d >> 18) & 0x3f]);
      dst.append(alphabet[(d >> 12) & 0x3f]);
      dst.append(alphabet[(d >> 6) & 0x3f]);
      dst.append("=");
    } else if (i == start + length - 1) {
      int d = (((int) src[i]) & 0x0ff) << 16;

      dst.append(alphabet[(d >> 18) & 0x3f]);
      dst.append(alphabet[(d >> 12) & 0x3f]);
      dst.append("==");
    }

    return dst;
  }

  /**
   * 按RFC1521的方法解码<code>src</code>的内容,并将解码后的内容写入<code>out</code>中
   */
  static public void decodeInto(String src, OutputStream out)
          throws IOException {
    int end = src.length();
    int i = 0;

    while (true) {
      // Whitespace and control characters are skipped only between groups. One inside a group
      // reaches charToValue and throws, and a final group shorter than four characters makes
      // charAt run past the end.
      while (i < end && src.charAt(i) <= ' ') {
        i++;
      }

      if (i == end) {
        break;
      }

      int tri = (charToValue(src.charAt(i)) << 18)
              + (charToValue(src.charAt(i + 1)) << 12)
              + (charToValue(src.charAt(i + 2)) << 6) + (charToValue(src.charAt(i + 3)));

      out.write((tri >> 16) & 255);

      // A '=' in third place means the group held one byte, and in fourth place two; decoding
      // stops there, so anything after a padded group is ignored. "TQ==" gives tri 0x4D0000 and
      // writes only 0x4D.
      if (src.charAt(i + 2) == '=') {
        break;
      }

      out.write((tri >> 8) & 255);

      if (src.charAt(i + 3) == '=') {
        break;
      }

      out.write(tri & 255);

      i += 4;
    }
  }

  static final char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
          .toCharArray();

  static int charToValue(char ch) {
    int val = 0;

    if ((ch >= 'A') && (ch <= 'Z')) {
      val = ch - 'A';
    } else if ((ch >= 'a') && (ch <= 'z')) {
      val = 26 + ch - 'a';
    } else if ((ch >= '0') && (ch <= '9')) {
      val = 52 + ch - '0';
    } else {
      switch(ch) {
        case '+':
          val = 62;
          break;

        case '/':
          val = 63;
          break;

        // '=' counts as zero so a padded group can still be packed into tri before the padding
        // check.
        case '=':
          val = 0;
          break;

        default:
          throw new RuntimeException("unexpected code: " + ch);
      }
    }

    return val;
  }
}
