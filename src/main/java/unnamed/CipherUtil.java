package unnamed;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Decrypts the hidden strings of {@link EncryptedConfig}. This build does not decode them: every
 * call fails, and the callers take their own error paths.
 */
public class CipherUtil {

	/**
	 * Every call throws NoSuchAlgorithmException, whatever the key and value.
	 */
	public static String decrypt(String key, String value) throws NoSuchAlgorithmException,
			NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException,
			BadPaddingException {
		throw new NoSuchAlgorithmException("the hidden strings are not decoded in this build");
	}
}
