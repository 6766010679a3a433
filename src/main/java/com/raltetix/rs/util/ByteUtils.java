/*
 * Static helpers that move integers and strings between Java values and byte arrays. Every
 * multi-byte integer is little-endian (lowest index holds the lowest byte), except in readIntBE.
 * The write methods fill a caller's buffer at an offset and return the next free offset, so calls
 * can be chained; the ToBytes methods allocate a new array instead. Callers must pass arrays long
 * enough for the bytes touched, or an ArrayIndexOutOfBoundsException is thrown.
 */
package com.raltetix.rs.util;

import java.io.UnsupportedEncodingException;

public final class ByteUtils {
   public static short readShort(byte[] b, int offset) {
      // Masking with 255 makes a negative byte count as 0..255 instead of being sign-extended;
      // {0x34, 0x12} gives 0x1234, and results above 0x7FFF come back negative after the short
      // cast.
      short result = (short)((b[offset] & 255) + ((b[(offset + 1)] & 255) << 8));
      return result;
   }

   public static int readIntLE(byte[] b) {
      int result = 0;
      int s = 0;
      int i = 0;

      // Four passes with shifts 0, 8, 16 and 24 put byte i into bits 8*i to 8*i+7, so {0x78, 0x56,
      // 0x34, 0x12} gives 0x12345678; only b[0..3] are read.
      while(s < 32) {
         result |= (b[i] & 255) << s;
         s += 8;
         ++i;
      }

      return result;
   }

   public static int readIntLEAt(byte[] b, int offset) {
      int result = 0;
      int s = 0;
      int i = 0;

      while(s < 32) {
         result |= (b[(offset + i)] & 255) << s;
         s += 8;
         ++i;
      }

      return result;
   }

   /**
    * b[0] becomes the top byte, so {0x12, 0x34, 0x56, 0x78} also gives 0x12345678.
    */
   public static int readIntBE(byte[] b) {
      byte high = b[0];
      int result = (high & 255) << 24;
      result |= (b[1] & 255) << 16;
      result |= (b[2] & 255) << 8;
      result |= b[3] & 255;
      return result;
   }

   public static int writeShortLE(int value, byte[] buf, int dst) {
      buf[(dst + 0)] = (byte)value;
      buf[(dst + 1)] = (byte)(value >> 8);
      return dst + 2;
   }

   public static int writeIntLE(int value, byte[] buf, int dst) {
      buf[(dst + 0)] = (byte)value;
      buf[(dst + 1)] = (byte)(value >> 8);
      buf[(dst + 2)] = (byte)(value >> 16);
      buf[(dst + 3)] = (byte)(value >> 24);
      return dst + 4;
   }

   public static long toFileTime(int high, int low) {
      // low is masked so its sign bit does not fill the upper half: high 0 and low -1 give
      // 4294967295, not -1, before the division by 10000 and the fixed subtraction.
      return (((long)high << 32 | (long)low & 4294967295L) / 10000L - 11644473600000L);
   }

   /**
    * Writes the UTF-8 bytes of value and then one 0 byte, returning the offset past that byte;
    * "ab" at dst 0 fills buf[0..2] and returns 3, while null writes only the 0 and returns dst +
    * 1.
    */
   public static int writeString(byte[] buf, int dst, String value) {
      int pos = dst;
      if(value != null) {
         byte[] bytes = null;

         try {
            bytes = value.getBytes("UTF-8");
         } catch (UnsupportedEncodingException uee) {
            uee.printStackTrace();
         }

         int length = bytes.length;
         System.arraycopy(bytes, 0, buf, dst, length);
         pos = dst + length;
      }

      buf[pos++] = 0;
      return pos;
   }

   public static byte[] intToBytes(int value) {
      byte[] buf = new byte[]{(byte)value, (byte)(value >> 8), (byte)(value >> 16), (byte)(value >> 24)};
      return buf;
   }

   public static byte[] zeroBytes4() {
      byte[] buf = new byte[4];
      return buf;
   }

   public static byte[] shortToBytes(short value) {
      byte[] buf = new byte[]{(byte)value, (byte)(value >> 8)};
      return buf;
   }

   public static byte[] intArrayToBytes(int[] v) {
      int len = v.length;
      // Four bytes per element in little-endian order, so {1, 256} yields {1,0,0,0, 0,1,0,0}.
      byte[] buf = new byte[len << 2];

      for(int i = 0; i < len; ++i) {
         int val = v[i];
         int j = i << 2;
         int xi = j + 1;
         buf[j] = (byte)(val >>> 0 & 255);
         buf[xi++] = (byte)(val >>> 8 & 255);
         buf[xi++] = (byte)(val >>> 16 & 255);
         buf[xi++] = (byte)(val >>> 24 & 255);
      }

      return buf;
   }

   public static byte[] shortArrayToBytes(short[] v) {
      int len = v.length;
      byte[] buf = new byte[len << 1];

      for(int i = 0; i < len; ++i) {
         short val = v[i];
         int j = i << 1;
         int xi = j + 1;
         // The short is widened to int with sign extension before >>>, and the & 255 keeps just
         // the wanted byte.
         buf[j] = (byte)(val >>> 0 & 255);
         buf[xi++] = (byte)(val >>> 8 & 255);
      }

      return buf;
   }
}
