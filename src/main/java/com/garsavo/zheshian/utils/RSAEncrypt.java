/*
 * Encrypts a text with the fixed RSA public key built from the hex modulus and exponent below,
 * using PKCS#1 v1.5 padding, and returns the result as unwrapped Base64.
 */
package com.garsavo.zheshian.utils;

import android.util.Base64;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密（RSA/ECB/PKCS1Padding，结果 Base64）：登录密码和找回密码的手机号
 */
public class RSAEncrypt {
    /** 服务端公钥模数（十六进制，1024 位）与指数 65537 */
    private static final String MODULUS = "bbe3607095d28eb8d346c148cb40a1a856c8cc3149dedf38710e51d6ef52efae"
            + "d994ecfae54f667e04d6c8c6e48398ec69185aa7cda119285fef0322a677b25f"
            + "3c2b8d6eb3e109abb27f067aeb834ed52480060650cba5c065b9707e18876ba2"
            + "29d8aeda7e3a1d10e1d6b18b9c60417460e6d11315451c8fc62d327bcab63a11";
    private static final String EXPONENT = "10001";

    public static String encrypt(String str) throws Exception {
        // The key and Cipher are rebuilt as locals on every call, so concurrent callers share no
        // cipher state.
        RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(
                new RSAPublicKeySpec(new BigInteger(MODULUS, 16), new BigInteger(EXPONENT, 16)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // Padding takes 11 bytes of the 128-byte block, so at most 117 UTF-8 bytes fit; random
        // padding gives different output for the same text each time.
        return Base64.encodeToString(cipher.doFinal(str.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
