/*
 * Provides static string helpers: random strings drawn from fixed digit and letter alphabets with
 * SecureRandom, a salted digest that turns text into lowercase hex MD5 and then Base64-encodes
 * that hex text, null normalisation, decoding of backslash-u escapes, removal of tabs and line
 * breaks, and byte-to-hex conversion. The methods share no state. encrypt calls MD5 and then
 * base64 in that order, and both use the caller's charset name to turn text into bytes.
 */
package com.belrofen.earnmoney.utils.encrypt;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringHelper {

    public static final String numberChar = "0123456789";
    public static final String letterChar = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    public static final String allChar = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * Each of the length characters is picked on its own, uniformly, from the ten digits. A length
     * of zero or less gives "" because the loop never runs.
     */
    public static String generateRandomNumberString(int length) {
        StringBuffer sb = new StringBuffer();
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < length; i++) {
            sb.append(numberChar.charAt(random.nextInt(numberChar.length())));
        }

        return sb.toString();
    }

    /**
     * Works like generateRandomNumberString but draws from the 62 digits and letters, so length 4
     * could give "a9Zq".
     */
    public static String generateRandomString(int length) {
        StringBuffer sb = new StringBuffer();
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < length; i++) {
            sb.append(allChar.charAt(random.nextInt(allChar.length())));
        }
        return sb.toString();
    }

    /**
     * Works like generateRandomNumberString but draws from the 52 letters only.
     */
    public static String generateRandomLetterString(int length) {
        StringBuffer sb = new StringBuffer();
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < length; i++) {
            sb.append(letterChar.charAt(random.nextInt(letterChar.length())));
        }
        return sb.toString();
    }

    /**
     * The salt is appended only when it is non-null. The result is Base64 of the 32-character hex
     * text, not of the raw 16 digest bytes. If the charset is unsupported, MD5 and base64 each
     * hand back their input, so the plain concatenation is returned.
     */
    public static String encrypt(String plainText, String inputSalt, String inputEnc) {
        String resultKey = "";

        if (inputSalt != null) {
            resultKey = plainText + inputSalt;
        } else {
            resultKey = plainText;
        }

        String encryptKey = MD5(resultKey, inputEnc);
        String resultString = base64(encryptKey, inputEnc);

        return resultString;
    }

    /**
     * Returns the 16-byte digest as 32 lowercase hex characters. If the algorithm or the charset
     * is unavailable, it returns sourceText unchanged instead.
     */
    public static String MD5(String sourceText, String inputEnc) {
        String s = sourceText;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(s.getBytes(inputEnc));
            byte tmp[] = md.digest();
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < tmp.length; offset++) {
                int i = tmp[offset];
                // Java bytes are signed. Adding 256 maps -1 to 255, so toHexString gives "ff"
                // rather than "ffffffff".
                if (i < 0) i += 256;
                // Values below 16 get a leading zero, so 10 becomes "0a" and every byte stays two
                // characters wide.
                if (i < 16) buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            s = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            return s;
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            return s;
        }

        return s;
    }

    public static String base64(String sourceText, String inputEnc) {
        String data = sourceText;

        try {
            // Base64.DEFAULT ends the output with a line terminator, so a 32-character hex input
            // gives 44 Base64 characters plus a newline.
            data = Base64.encodeToString(sourceText.getBytes(inputEnc), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            return data;
        }

        return data;
    }

    /**
     * 将null转化为空字符串""
     */
    public static String parserNullToBlank(String inputString) {
        // Both null and the literal text "null" become "". Any other input, including "", is
        // returned as it is.
        String resultString = "";

        if (inputString == null) {
            resultString = "";
        } else {
            if (inputString.equals("null")) {
                resultString = "";
            } else {
                resultString = inputString;
            }
        }

        return resultString;
    }

    public static String decode(String str) {

        if (str == null)
            return null;

        char ch;

        int i, ii;

        StringBuffer sb = new StringBuffer();

        for (i = 0; i < (ii = str.length()); i++) {

            ch = str.charAt(i);

            if (str.charAt(i) == '\\') {

                if (i < (ii - 5)
                        && (str.charAt(i + 1) == 'u' || str.charAt(i + 1) == 'U')) {
                    try {
                        ch = (char) Integer.parseInt(str.substring(i + 2, i + 6),
                                16);

                        sb.append(ch);
                        // Skips the u and the four digits. The loop's i++ then moves past the last
                        // digit.
                        i = i + 5;
                    } catch (NumberFormatException ex) {
                        sb.append(str.charAt(i));
                    }

                } else
                    sb.append(str.charAt(i));

            } else

                sb.append(str.charAt(i));

        }

        return sb.toString();

    }

    /**
     * 去除\t \n \r的字符
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // Removes every tab, carriage return and line feed but keeps spaces. A null input
            // gives "".
            Pattern p = Pattern.compile("\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * Turns each byte into two uppercase hex characters, so {0x0A, (byte) 0xFF} gives "0AFF".
     */
    public static final String byte2hex(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        String tmp = null;
        for (int i = 0; i < bytes.length; i++)
        // 将每个字节与0xFF进行与运算，然后借助于Integer转化为16进制
        {
            // The mask stops sign extension, so a negative byte such as -1 becomes 255 and prints
            // as "ff", not "ffffffff".
            tmp = Integer.toHexString(0xFF & bytes[i]);
            if (tmp.length() == 1)// 每个字节8位，对应2个16进制位
            {
                sb.append("0");
                sb.append(tmp);
            } else {
                sb.append(tmp);
            }
        }
        return sb.toString().toUpperCase();

    }
}
