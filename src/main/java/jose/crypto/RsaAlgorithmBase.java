/*
 * Gives every RSA signing subclass the same fixed set of six algorithms, RS256 to RS512 and PS256
 * to PS512, kept in insertion order and unmodifiable.
 */
package jose.crypto;

import algorithms.SigningAlgorithm;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class RsaAlgorithmBase extends AlgorithmBase {

	public static final Set<SigningAlgorithm> SUPPORTED_ALGORITHMS;

	static {
		Set<SigningAlgorithm> algs = new LinkedHashSet<>();
		algs.add(SigningAlgorithm.RS256);
		algs.add(SigningAlgorithm.RS384);
		algs.add(SigningAlgorithm.RS512);
		algs.add(SigningAlgorithm.PS256);
		algs.add(SigningAlgorithm.PS384);
		algs.add(SigningAlgorithm.PS512);
		SUPPORTED_ALGORITHMS = Collections.unmodifiableSet(algs);
	}

	/**
	 * Takes no algorithm argument, so subclasses cannot narrow the set.
	 */
	public RsaAlgorithmBase() {
		super(SUPPORTED_ALGORITHMS);
	}
}
