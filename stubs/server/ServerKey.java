package server;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.RSAPrivateKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * Stand-in for the real server's private RSA key (which can't be had): the private half of the pair whose public half is
 * the app's utils/RSAEncrypt (same modulus, exponent 65537). It reads what the app sends encrypted: the password of a
 * sign-in (encrypt=1) and the phone of the forgotten-password check.
 */
final class ServerKey {
    private static final String MODULUS = "bbe3607095d28eb8d346c148cb40a1a856c8cc3149dedf38710e51d6ef52efae"
            + "d994ecfae54f667e04d6c8c6e48398ec69185aa7cda119285fef0322a677b25f"
            + "3c2b8d6eb3e109abb27f067aeb834ed52480060650cba5c065b9707e18876ba2"
            + "29d8aeda7e3a1d10e1d6b18b9c60417460e6d11315451c8fc62d327bcab63a11";
    private static final String PRIVATE_EXPONENT = "3ad13f4b7f5b5eda75295d309090370b1fbfd44c49b7bf6147e317b3954ffd40"
            + "5b54c7aaf3461bebaf501da245befc8c6589fe3731a410e016c817cf2d15a37c"
            + "aa4ac21a2e74df9b10e8e2500508a2a226e33bcc68b4bec69f79848c9c0774ce"
            + "2787b53151a5e6d9ecae2aaf15a7b9dfd2c54900e6f458231313437fb572fd11";

    private ServerKey() { }

    /** The text that RSAEncrypt.encrypt gave as Base64 (RSA/ECB/PKCS1Padding), or null when it does not decrypt. */
    static String decrypt(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(
                    new RSAPrivateKeySpec(new BigInteger(MODULUS, 16), new BigInteger(PRIVATE_EXPONENT, 16))));
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception notOurs) {
            return null;
        }
    }
}
