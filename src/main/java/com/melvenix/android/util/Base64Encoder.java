/*
 * Encodes bytes as standard Base64 with '=' padding and CRLF line breaks; encode runs
 * encodeToBuffer over the whole array and returns the String.
 */
package com.melvenix.android.util;

public class Base64Encoder
{
  static final char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

  public static StringBuffer encodeToBuffer(byte[] data, int offset, int length, StringBuffer buffer)
  {
    // With no buffer passed in, the capacity is estimated from the whole array length, not from
    // length.
    if (buffer == null)
      buffer = new StringBuffer(3 * data.length / 2);
    // end is the last start index of a full three-byte group; for example, offset 0 and length 5
    // give end 2, so one group at pos 0 is encoded and pos stops at 3.
    int end = offset + length - 3;
    int groups = 0;
    int pos = offset;

    while (pos <= end)
    {
      int bits = (0xFF & data[pos]) << 16 | (0xFF & data[(pos + 1)]) << 8 | 0xFF & data[(pos + 2)];
      buffer.append(alphabet[(bits >> 18 & 0x3F)]);
      buffer.append(alphabet[(bits >> 12 & 0x3F)]);
      buffer.append(alphabet[(bits >> 6 & 0x3F)]);
      buffer.append(alphabet[(bits & 0x3F)]);
      pos += 3;
      groups++;
      // line break after every 15 groups of four characters
      if (groups > 14)
      {
        buffer.append("\r\n");
        groups = 0;
      }
    }

    // Two leftover bytes give three characters plus one '='; with length 5, pos 3 equals 0+5-2, so
    // this branch runs.
    if (pos == offset + length - 2)
    {
      int bits = (0xFF & data[pos]) << 16 | (0xFF & data[(pos + 1)]) << 8;
      buffer.append(alphabet[(bits >> 18 & 0x3F)]);
      buffer.append(alphabet[(bits >> 12 & 0x3F)]);
      buffer.append(alphabet[(bits >> 6 & 0x3F)]);
      buffer.append("=");
    }
    else if (pos == offset + length - 1)
    {
      // One leftover byte gives two characters plus '=='; when length is a multiple of three,
      // neither branch runs.
      int bits = (0xFF & data[pos]) << 16;
      buffer.append(alphabet[(bits >> 18 & 0x3F)]);
      buffer.append(alphabet[(bits >> 12 & 0x3F)]);
      buffer.append("==");
    }
    return buffer;
  }

  public static String encode(byte[] data)
  {
    return encodeToBuffer(data, 0, data.length, null).toString();
  }
}
