/*
 * Restricts each ECDSA provider to one signing algorithm, chosen from four supported ES variants.
 */
package jose.crypto;

import algorithms.SigningAlgorithm;

import com.nimbusds.jose.JOSEException;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class EcdsaAlgorithmBase extends AlgorithmBase {

	public static final Set<SigningAlgorithm> SUPPORTED_ALGORITHMS;

	static {
		Set<SigningAlgorithm> algs = new LinkedHashSet<>();
		algs.add(SigningAlgorithm.ES256);
		algs.add(SigningAlgorithm.ES256K);
		algs.add(SigningAlgorithm.ES384);
		algs.add(SigningAlgorithm.ES512);
		SUPPORTED_ALGORITHMS = Collections.unmodifiableSet(algs);
	}


	public EcdsaAlgorithmBase(SigningAlgorithm alg)
					throws JOSEException {

		// super must run first, so the single-algorithm set reaches AlgorithmBase before
		// validation; an unsupported alg then throws JOSEException and no instance is returned.
		super(new HashSet<>(Collections.singletonList(alg)));

		if (! SUPPORTED_ALGORITHMS.contains(alg))
			throw new JOSEException("Unsupported EC DSA algorithm: " + alg);
	}
}
