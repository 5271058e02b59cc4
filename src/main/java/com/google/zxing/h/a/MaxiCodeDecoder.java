package com.google.zxing.h.a;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import java.util.Map;

/**
 * <p>The main class which implements MaxiCode decoding -- as opposed to locating and extracting
 * the MaxiCode from an image.</p>
 * 
 */
public final class MaxiCodeDecoder {

  private final ReedSolomonDecoder rsDecoder;

  public MaxiCodeDecoder() {
    rsDecoder = new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);
  }

  /**
   * Corrects one block in place from start. Mode 0 uses every codeword; mode 1 uses the even
   * offsets and mode 2 the odd ones, each as a block of its own. With 84 data and 40 EC codewords,
   * each half holds 62 codewords, 20 of them for correction.
   */
  private void correctErrors(byte[] codewordBytes, int start, int dataCodewords, int ecCodewords, int mode)
      throws ChecksumException {
    int codewords = dataCodewords + ecCodewords;

    // modes 1 and 2 only take every second codeword
    int divisor = mode == 0 ? 1 : 2;

    // First read into an array of ints
    int[] codewordsInts = new int[codewords / divisor];
    for (int i = 0; i < codewords; i++) {
      if (mode == 0 || i % 2 == (mode - 1)) {
        codewordsInts[i / divisor] = codewordBytes[i + start] & 0xFF;
      }
    }
    try {
      rsDecoder.decode(codewordsInts, ecCodewords / divisor);
    } catch (ReedSolomonException ex) {
      throw ChecksumException.getChecksumInstance();
    }
    // Copy back into array of bytes -- only need to worry about the bytes that were data
    // We don't care about errors in the error-correction codewords
    for (int i = 0; i < dataCodewords; i++) {
      if (mode == 0 || i % 2 == (mode - 1)) {
        codewordBytes[i + start] = (byte) codewordsInts[i / divisor];
      }
    }
  }

  public DecoderResult decode(
        BitMatrix bits,
        Map<DecodeHintType,?> hints)
    throws FormatException, ChecksumException {

    byte[] codewords = new BitMatrixParser(bits).readCodewords();

    // the first codewords are corrected on their own; the mode sits in the first one
    correctErrors(codewords, 0, 10, 10, 0);
    int mode = codewords[0] & 0x0F;
    byte[] datawords;
    switch (mode) {
    case 2:
    case 3:
    case 4:
      // Both interleaved halves of the secondary block are corrected before copying.
      correctErrors(codewords, 20, 84, 40, 1);
      correctErrors(codewords, 20, 84, 40, 2);
      // 94 is the 10 primary plus 84 secondary data codewords; 78 below is 10 plus 68.
      datawords = new byte[94];
      break;
    case 5:
      correctErrors(codewords, 20, 68, 56, 1);
      correctErrors(codewords, 20, 68, 56, 2);
      datawords = new byte[78];
      break;
    default:
      throw FormatException.getFormatInstance();
    }

    // Offsets 10 to 19 hold the primary EC codewords and are skipped, so the data ends up
    // contiguous.
    System.arraycopy(codewords, 0, datawords, 0, 10);
    System.arraycopy(codewords, 20, datawords, 10, datawords.length - 10);

    return DecodedBitStreamParser.decode(datawords, mode);
  }

}
