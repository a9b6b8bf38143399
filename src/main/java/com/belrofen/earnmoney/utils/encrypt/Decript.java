/*
 * Request signing and AES encryption for the API. getHttpSign builds a sorted key=value string,
 * appends APP_SECRET and hashes the result with MD5. encryptAES encrypts a string and
 * Base64-encodes the bytes.
 */
package com.belrofen.earnmoney.utils.encrypt;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口签名与加密
 */
public class Decript {
    /**
     * 与服务端约定的签名密钥（占位）
     */
    public static final String APP_SECRET = "YOUR_APP_SECRET";

    /**
     * 对 keys 列出的参数签名：keys 按字典序排序，拼成 "k1=v1&k2=v2&...&key=APP_SECRET"
     * （值取 String.valueOf，null 记为 ""），再取 MD5 的大写十六进制。
     */
    public static String getHttpSign(List<String> keys, Map<String, ?> params) {
        // Sorting a copy leaves the caller's list unchanged. Only names in keys are signed, so
        // extra params are ignored and a duplicate name appears twice.
        List<String> sorted = new ArrayList<>(keys);
        Collections.sort(sorted);
        StringBuilder sb = new StringBuilder();
        for (String key : sorted) {
            Object value = params.get(key);
            // For example, keys [b, a] with a=1 and b missing give "a=1&b=&key=" followed by
            // APP_SECRET.
            sb.append(key).append('=').append(value == null ? "" : String.valueOf(value)).append('&');
        }
        sb.append("key=").append(APP_SECRET);
        return MD5.getStringHash(sb.toString()).toUpperCase();
    }

    /**
     * AES/ECB/PKCS5Padding，密钥为 key 的 UTF-8 字节（16 位），结果为不换行的标准 Base64
     */
    public static String encryptAES(String content, String key) throws InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException, InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException, UnsupportedEncodingException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // A key whose UTF-8 bytes are not 16, 24 or 32 long makes init throw InvalidKeyException.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        return Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
