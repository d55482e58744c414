/*
 * Pins content encryption providers to five RSA key algorithms plus the shared method set from
 * EncryptionMethodSets, and the no-argument constructor hands both to ContentCryptoBase.
 */
package jose.crypto;

import algorithms.ContentEncryptionMethod;
import algorithms.KeyAlgorithm;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Abstract class for content encryption algorithm providers.
 */
public abstract class ContentEncryptionBase extends ContentCryptoBase {

	public static final Set<ContentEncryptionMethod> SUPPORTED_ENCRYPTION_METHODS = EncryptionMethodSets.SUPPORTED_ENCRYPTION_METHODS;

	public static final Set<KeyAlgorithm> SUPPORTED_ALGORITHMS;

	static {
		// LinkedHashSet keeps insertion order, and the unmodifiable wrapper stops callers from
		// changing the shared static set.
		Set<KeyAlgorithm> algs = new LinkedHashSet<>();
		algs.add(KeyAlgorithm.RSA1_5);
		algs.add(KeyAlgorithm.RSA_OAEP);
		algs.add(KeyAlgorithm.RSA_OAEP_256);
		algs.add(KeyAlgorithm.RSA_OAEP_384);
		algs.add(KeyAlgorithm.RSA_OAEP_512);
		SUPPORTED_ALGORITHMS = Collections.unmodifiableSet(algs);
	}

	public ContentEncryptionBase() {
		super(SUPPORTED_ALGORITHMS, EncryptionMethodSets.SUPPORTED_ENCRYPTION_METHODS);
	}
}
