/*
 * Looks up a JCA Signature, from the given provider or from the default lookup when the provider
 * is null, and applies PSS parameters if they are supplied.
 */
package jose.crypto;

import com.nimbusds.jose.JOSEException;

import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Signature;
import java.security.spec.PSSParameterSpec;

public final class SignatureFactory {

	public static Signature getSignature(final String algName, final Provider provider, final PSSParameterSpec pss)
					throws JOSEException {
		Signature sig;

		try {
			if (provider != null) {
				sig = Signature.getInstance(algName, provider);
			} else {
				sig = Signature.getInstance(algName);
			}
		} catch (NoSuchAlgorithmException e) {
			// An unavailable algorithm yields null rather than an exception, so callers must check
			// for null; bad PSS parameters instead throw JOSEException.
			return null;
		}

		if (pss != null) {

			try {
				sig.setParameter(pss);
			} catch (InvalidAlgorithmParameterException e) {
				throw new JOSEException("Invalid RSASSA-PSS salt length parameter: " + e.getMessage(), e);
			}
		}

		return sig;
	}

}
