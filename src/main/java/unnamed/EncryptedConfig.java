package unnamed;

/**
 * The theme service's address and credentials, kept as hidden strings that {@link CipherUtil}
 * decrypts. They are not part of this build, so each field has no value.
 */
public class EncryptedConfig {
	/**
	 * None of these fields has an initialiser, so each one is null until it is assigned.
	 */
	public static String cipherKey;
	public static String serviceUrl;
	public static String imageBaseUrl;
	public static String packageId;
	public static String userId;
	public static String password;
	public static String oldPackagePrefix;
	public static String newPackagePrefix;
}
