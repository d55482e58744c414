package jose.crypto;

import algorithms.SigningAlgorithm;

import com.nimbusds.jose.KeyLengthException;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Base abstract class for HMAC-based JSON Web Signing (JWS) and Hash-based
 * Message Authentication Code (HMAC) operations.
 */
public abstract class HmacAlgorithmBase extends AlgorithmBase {

	/**
	 * Unmodifiable; iteration follows insertion order.
	 */
	public static final Set<SigningAlgorithm> SUPPORTED_ALGORITHMS;

	static {
		Set<SigningAlgorithm> algs = new LinkedHashSet<>();
		algs.add(SigningAlgorithm.HS256);
		algs.add(SigningAlgorithm.HS384);
		algs.add(SigningAlgorithm.HS512);
		SUPPORTED_ALGORITHMS = Collections.unmodifiableSet(algs);
	}

	/**
	 * The HMAC secret key passphrase.
	 */
	public final byte[] secret;

	/**
	 * Creates a new HMAC algorithm provider.
	 *
	 * @param secret The HMAC secret passphrase. Must be at least 256 bits.
	 * @param algs   The supported JSON Web Algorithm (JWA) set.
	 * @throws KeyLengthException If the secret is shorter than 256 bits.
	 */
	public HmacAlgorithmBase(byte[] secret, Set<SigningAlgorithm> algs)
					throws KeyLengthException {

		super(algs);
		// 32 bytes is 256 bits. A null secret throws NullPointerException here, after super(algs)
		// has run.
		if (secret.length < 32) {
			throw new KeyLengthException("The secret length must be at least " +
							"256 bits");
		}
		// Stored without copying, so later changes to the caller's array show through.
		this.secret = secret;
	}
}
