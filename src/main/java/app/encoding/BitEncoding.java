package app.encoding;

/**
 * Decodes bytes that were stored as an array of strings, either one byte per char
 * or packed seven bits per char.
 */
public class BitEncoding {
    static {
        String property = null;
        try {
            property = System.getProperty("kotlin.jvm.serialization.use8to7");
        } catch (SecurityException e) {
            // the property cannot be read; it is ignored
        }
        "true".equals(property);
    }

    public static byte[] decodeBytes(String[] data) {
        int index = 0;
        String[] strings;
        // a leading '\0' marks one byte per char; otherwise the data is packed
        // seven bits per char, optionally marked by a leading '\uffff'
        boolean plainBytes = false;
        // Empty input or an empty first string skips the marker checks and is treated as packed;
        // no strings yields an empty array.
        if (data.length <= 0 || data[0].isEmpty()) {
            strings = data;
        } else {
            char head = data[0].charAt(0);
            if (head == 0) {
                strings = stripFirstChar(data);
                plainBytes = true;
            } else if (head == 65535) {
                strings = stripFirstChar(data);
            } else {
                strings = data;
            }
        }
        int totalLength = 0;
        for (String s : strings) {
            totalLength += s.length();
        }
        byte[] bytes = new byte[totalLength];
        int index2 = 0;
        for (String string : strings) {
            for (int i = 0; i < string.length(); i++) {
                index = index2 + 1;
                bytes[index2] = (byte) string.charAt(i);
                index2 = index;
            }
        }
        if (plainBytes) {
            return bytes;
        }
        int i2 = 0;
        while (true) {
            index = i2;
            if (i2 >= bytes.length) {
                break;
            }
            // Adding 127 and masking to seven bits subtracts one modulo 128: char 1 becomes 0,
            // char 0 becomes 127.
            bytes[index] = (byte) ((bytes[index] + Byte.MAX_VALUE) & 127);
            i2 = index + 1;
        }
        // Eight chars carry 56 bits, so 16 chars yield 14 bytes.
        byte[] newBytes = new byte[((bytes.length * 7) / 8)];
        int i3 = 0;
        index2 = 0;
        int index3 = 0;
        while (i3 < newBytes.length) {
            int index4 = index2 + 1;
            // Joins the char's bits above index3 with the low index3+1 bits of the next char.
            newBytes[i3] = (byte) (((bytes[index2] & 255) >>> index3) + ((bytes[index4] & ((1 << (index3 + 1)) - 1)) << (7 - index3)));
            // After shift 6 the next char is used up, so it is skipped.
            if (index3 == 6) {
                index3 = 0;
                index2 = index4 + 1;
            } else {
                index3++;
                index2 = index4;
            }
            i3++;
        }
        return newBytes;
    }

    public static String[] stripFirstChar(String[] data) {
        String[] result = (String[]) data.clone();
        result[0] = result[0].substring(1);
        return result;
    }
}
