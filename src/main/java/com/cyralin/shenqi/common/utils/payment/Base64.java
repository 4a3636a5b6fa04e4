/*
 * Encodes byte arrays to standard Base64 text with = padding and decodes such text back, using two
 * lookup tables built once in the static block. encode walks the input three bytes at a time,
 * giving four characters each, then turns a 1-byte or 2-byte tail into a quartet with two or one
 * pad characters. decode first compacts whitespace out in place and requires a multiple of four
 * characters. It then decodes every quartet except the last, and checks the last one for padding.
 * Bad characters, a wrong length or non-zero padding bits make decode return null instead of
 * throwing.
 */
package com.cyralin.shenqi.common.utils.payment;

public final class Base64 {

    private static final int BITS_PER_TRIPLET = 24;
    private static final int BITS_PER_QUARTET = 4;
    private static final int BITS_PER_BYTE = 8;
    /**
     * encode compares the leftover bit count with BITS_PER_BYTE and BITS_PER_TWO_BYTES to pick the
     * 1-byte or 2-byte tail case.
     */
    private static final int BITS_PER_TWO_BYTES = 16;
    //  判断字节符号位
    private static final int SIGN_MASK = -128;
    /**
     * Only chars below this bound have table entries, and isValidBase64Char checks the bound
     * before it indexes the table.
     */
    private static final int ASCII_LIMIT = 0x80;
    private static final int ALPHABET_SIZE = 64;
    //    补位字符=
    private static char PAD = '=';

    // 有解码表   和编码表

    private static byte[] DECODE_TABLE = new byte[ASCII_LIMIT];
    private static char[] ENCODE_TABLE = new char[ALPHABET_SIZE];

    static {
        int i;
        for (i = 0; i < ASCII_LIMIT; ++i) {
            // Every entry starts as -1, which marks the char as invalid. isValidBase64Char
            // compares against (byte)0xFF, which is the same byte value.
            DECODE_TABLE[i] = (byte)-1;
        }

        for (i = (byte) 'Z'; i >= (byte) 'A'; --i) {
            DECODE_TABLE[i] = (byte) (i - 65);
        }

        for (i = (byte) 'z'; i >= (byte) 'a'; --i) {
            DECODE_TABLE[i] = (byte) (i - 97 + 26);
        }

        for (i = (byte) '9'; i >= (byte) '0'; --i) {
            // Letters A to Z map to 0 to 25, a to z to 26 to 51, and digits to 52 to 61. For
            // example, 'c' gives 99 - 97 + 26 = 28.
            DECODE_TABLE[i] = (byte) (i - 48 + 52);
        }

        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        for (i = 0; i <= 25; ++i) {
            ENCODE_TABLE[i] = (char)('A' + i);
        }

        i = 26;

        // i keeps counting up from 26 while j restarts at 0 as the letter offset, so ENCODE_TABLE
        // is the inverse of DECODE_TABLE. For example, ENCODE_TABLE[28] is 'c'.
        for (int j = 0; i <= 51; ++j) {
            ENCODE_TABLE[i] = (char)('a' + j);
            ++i;
        }

        i = 52;

        for (int j = 0; i <= 61; ++j) {
            ENCODE_TABLE[i] = (char)('0' + j);
            ++i;
        }

        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    //判断是否是空白字符
    private static boolean isWhitespace(final char octect) {
        // 字符：空格、回车符、换行符、水平制表符
        return (octect == 0x20 || octect == 0xd || octect == 0xa || octect == 0x9);
    }

    private static boolean isPad(final char octect) {
        return (octect == PAD);
    }

    /**
     * The bound is checked first so DECODE_TABLE is never indexed past 127. '=' is invalid here,
     * and decode relies on that to detect padding.
     */
    private static boolean isValidBase64Char(char chr) {
        // 在范围内  而且  对应码表中的数据，
        return chr < 0x80 && DECODE_TABLE[chr] != (byte)0xFF;
    }

    // ***************** 有正编码方法 和反解码方法

    // *** 编码

    public static String encode(byte[] binaryData) {
        if (binaryData == null) {
            return null;
        }

        int lengthDataBits = binaryData.length * BITS_PER_BYTE;
        // A null input returns null, while an empty array returns an empty string.
        if (lengthDataBits == 0) {
            return "";
        }
        // 少于24位的位数
        int fewerThan24bits = lengthDataBits % BITS_PER_TRIPLET;
        // bits / 24 =  等值的 bytes / 3;
        int numberTriplets = lengthDataBits / BITS_PER_TRIPLET;
        // 4个字节的编码， 所以共有如下组  4个字节
        int numberQuartet = fewerThan24bits != 0 ? numberTriplets + 1 :
                numberTriplets;
        // The output gets four chars for each started triplet. For example, 5 bytes are 40 bits:
        // one full triplet plus a 16-bit tail, so 2 quartets and 8 chars.
        char[] encodedData = new char[numberQuartet * 4];

        // 从起始开始每3个字节
        byte k = 0, l = 0, b1 = 0, b2 = 0, b3 = 0;

        int encodedIndex = 0;
        int dataIndex = 0;
        int i = 0;

        for (i = 0; i < numberTriplets; i++) {
            b1 = binaryData[dataIndex++];  // 第一字节
            b2 = binaryData[dataIndex++];  // 第二字节
            b3 = binaryData[dataIndex++];  // 第三字节

            l = (byte)(b2 & 0x0f);   // 第二字节的低4位
            k = (byte)(b1 & 0x03);  // 第一字节的低2位

            // Shifting a negative byte sign-extends into the top bits, and the XOR clears them.
            // For example, b1 = 0xFF gives 63 instead of -1, which would index outside the table.
            // val2 and val3 do the same with 0xf0 and 0xfc.
            byte val1 = ((b1 & SIGN_MASK) == 0) ? (byte)(b1 >> 2) :
                    (byte)((b1) >> 2 ^ 0xc0);
            byte val2 = ((b2 & SIGN_MASK) == 0) ? (byte)(b2 >> 4) :
                    (byte)((b2) >> 4 ^ 0xf0);
            byte val3 = ((b3 & SIGN_MASK) == 0) ? (byte)(b3 >> 6) :
                    (byte)((b3) >> 6 ^ 0xfc);
            encodedData[encodedIndex++] = ENCODE_TABLE[val1];
            // The second char joins the low two bits of b1 with the high four bits of b2. For
            // example, "Man" (0x4D 0x61 0x6E) encodes to TWFu.
            encodedData[encodedIndex++] = ENCODE_TABLE[(k << 4) | val2];

            encodedData[encodedIndex++] = ENCODE_TABLE[(l << 2) | val3];

            // 0x3f = 00111111
            encodedData[encodedIndex++] = ENCODE_TABLE[b3 & 0x3f];
        }

        // is there possiblity of 8 or 16 bits
        // 剩余8位时
        if (fewerThan24bits == BITS_PER_BYTE) {
            // One leftover byte: 0x4D gives val1 19, which is 'T', and k 1. k<<4 is 16, which is
            // 'Q'. Two pads follow, giving TQ==.
            b1 = binaryData[dataIndex++];
            k = (byte)(b1 & 0x03);

            byte val1 = ((b1 & SIGN_MASK) == 0) ? (byte)(b1 >> 2) :
                    (byte)((b1) >> 2 ^ 0xc0);
            encodedData[encodedIndex++] = ENCODE_TABLE[val1];
            encodedData[encodedIndex++] = ENCODE_TABLE[k << 4];
            encodedData[encodedIndex++] = PAD;
            encodedData[encodedIndex++] = PAD;
        } else if (fewerThan24bits == BITS_PER_TWO_BYTES) {
            //16 bits
            b1 = binaryData[dataIndex++];
            // Two leftover bytes: "Ma" gives T, W, and then l<<2 = 4, which is 'E'. One pad
            // follows, giving TWE=.
            b2 = binaryData[dataIndex++];
            l = (byte)(b2 & 0x0f);
            k = (byte)(b1 & 0x03);

            byte val1 = ((b1 & SIGN_MASK) == 0) ? (byte)(b1 >> 2) :
                    (byte)((b1) >> 2 ^ 0xc0);
            byte val2 = ((b2 & SIGN_MASK) == 0) ? (byte)(b2 >> 4) :
                    (byte)((b2) >> 4 ^ 0xf0);

            encodedData[encodedIndex++] = ENCODE_TABLE[val1];
            encodedData[encodedIndex++] = ENCODE_TABLE[(k << 4) | val2];
            encodedData[encodedIndex++] = ENCODE_TABLE[l << 2];
            encodedData[encodedIndex++] = PAD;
        }

        return new String(encodedData);
    }

    // *** 解码，最后一组需要检测补位操作
    public static byte[] decode(String encoded) {
        if (encoded == null) {
            return null;
        }

        // toCharArray returns a new array, so compacting it in place leaves the String unchanged.
        char[] base64Data = encoded.toCharArray();

        // 移除空白字符
        int len = removeWhitespace(base64Data);

        // 数据必须是4的倍数字符
        if (len % 4 != 0) {
            // The length is counted after whitespace is removed, so "TQ==\n" passes with 4
            // characters.
            return null;
        }

        // 得到组
        int numberQuadruple = len / 4;
        // Empty input, or input that is only whitespace, decodes to an empty array, not to null.
        if (numberQuadruple == 0) {
            return new byte[0];
        }

        byte decodedData[] = null;
        byte b1 = 0, b2 = 0, b3 = 0, b4 = 0;
        char d1 = 0, d2 = 0, d3 = 0, d4 = 0;
        // 数据结果
        int i = 0, encodedIndex = 0, dataIndex = 0;
        // Sized for three bytes per quartet. When the last quartet has padding, a shorter copy is
        // returned instead.
        decodedData = new byte[numberQuadruple * 3];

        //进行解码
        // 先利用循环进行，
        for (; i < numberQuadruple - 1; i++) {
            // Every quartet except the last is decoded here. A pad or any invalid char here
            // returns null, so '=' is only accepted at the very end.
            if (!isValidBase64Char(d1 = base64Data[dataIndex++]) ||
                    !isValidBase64Char(d2 = base64Data[dataIndex++]) ||
                    !isValidBase64Char(d3 = base64Data[dataIndex++]) ||
                    !isValidBase64Char(d4 = base64Data[dataIndex++])) {
                return null;   // if found "no data" just return null
            }

            b1 = DECODE_TABLE[d1];
            b2 = DECODE_TABLE[d2];
            b3 = DECODE_TABLE[d3];
            b4 = DECODE_TABLE[d4];
            // The four 6-bit values become three bytes: b1's six bits plus b2's top two, then b2's
            // low four plus b3's top four, then b3's low two plus b4.
            decodedData[encodedIndex++] = (byte)(b1 << 2 | b2 >> 4);
            decodedData[encodedIndex++] = (byte)(((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
            decodedData[encodedIndex++] = (byte)(b3 << 6 | b4);

        }

        // remove PAD bytes if found
        if (!isValidBase64Char(d1 = base64Data[dataIndex++]) ||
                !isValidBase64Char(d2 = base64Data[dataIndex++])) {
            // The first two chars of the last quartet can never be padding.
            return null; //if found "no data" just return null
        }

        b1 = DECODE_TABLE[d1];
        b2 = DECODE_TABLE[d2];

        // d3 and d4 are read without checking, because either one may be '='.
        d3 = base64Data[dataIndex++];
        d4 = base64Data[dataIndex++];

        if (!isValidBase64Char(d3) || !isValidBase64Char(d4)) {
            // check if last two are PAD characters
            if (isPad(d3) && isPad(d4)) {
                // With two pads only one byte is encoded, so b2's low four bits carry no data and
                // must be zero. 'TR==' is rejected, while 'TQ==' decodes to 0x4D.
                if ((b2 & 0xf) != 0) // Last 4 bits should be zero
                {
                    return null;
                }

                // After the loop, i equals numberQuadruple - 1 and encodedIndex equals i*3, so tmp
                // holds the full quartets plus one byte.
                byte[] tmp = new byte[i * 3 + 1];
                System.arraycopy(decodedData, 0, tmp, 0, i * 3);
                tmp[encodedIndex] = (byte)(b1 << 2 | b2 >> 4);

                return tmp;
            }
            // if one PAD char
            else if (!isPad(d3) && isPad(d4)) {
                b3 = DECODE_TABLE[d3];
                // With one pad, two bytes are encoded, so b3's low two bits must be zero.
                if ((b3 & 3) != 0) // Last 2 bits should be zero
                {
                    return null;
                }

                // Holds the full quartets plus the two bytes from this last quartet.
                byte[] tmp = new byte[i * 3 + 2];
                System.arraycopy(decodedData, 0, tmp, 0, i * 3);
                tmp[encodedIndex++] = (byte)(b1 << 2 | b2 >> 4);
                tmp[encodedIndex] = (byte)(((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
                return tmp;
            } else // an error like "valid value" "PAD" or "value PAD"
            {
                return null;
            }
        } else {
            // No padding, so the last quartet fills the final three slots and decodedData is
            // returned at full size.
            b3 = DECODE_TABLE[d3];
            b4 = DECODE_TABLE[d4];
            decodedData[encodedIndex++] = (byte)(b1 << 2 | b2 >> 4);
            decodedData[encodedIndex++] = (byte)(((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
            decodedData[encodedIndex++] = (byte)(b3 << 6 | b4);

        }

        return decodedData;
    }

    // 查找并移除空白的字符， 
    private static int removeWhitespace(char[] data) {
        if (data == null) {
            return 0;
        }

        // 非空白字符前移保存
        int newSize = 0;
        int len = data.length;
        // Moves each non-whitespace char down to the next free slot, overwriting the array in
        // place. Chars past the returned count are left as they were, and decode never reads them.
        for (int i = 0; i < len; i++) {
            if (!isWhitespace(data[i])) {
                data[newSize++] = data[i];
            }
        }
        return newSize;
    }
}
