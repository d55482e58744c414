/*
 * Converts a JWS ECDSA signature, with R and S concatenated as equal halves, into a DER SEQUENCE
 * of two INTEGERs. It trims leading zeros and adds a sign byte where needed.
 */
package jose.crypto;

import com.nimbusds.jose.JOSEException;

public final class EcdsaSignatureConverter {

	public static byte[] concatenatedToDer(byte[] jwsSignature) throws JOSEException {
		final int rsByteArrayLength = jwsSignature.length / 2;
		int r = rsByteArrayLength;

		// Leading zero bytes are skipped, and a first kept byte with its top bit set needs a zero
		// pad; for example, a 32-byte R starting 0x80 gives r = 33.
		while (r > 0 && jwsSignature[rsByteArrayLength - r] == 0x00) {
			r--;
		}

		int rOffset = rsByteArrayLength - r;
		if (jwsSignature[rOffset] < 0x00) {
			r++;
		}

		int s = rsByteArrayLength;
		while (s > 0 && jwsSignature[rsByteArrayLength * 2 - s] == 0x00) {
			s--;
		}
		int sOffset = rsByteArrayLength * 2 - s;
		if (jwsSignature[sOffset] < 0x00) {
			s++;
		}

		int derSigLength = androidx.appcompat.widget.c_2.b(r, 2, 2, s);
		if (derSigLength > 255)
			throw new JOSEException("Invalid ECDSA signature format");

		byte derSignature[];
		int offset;
		// Below 128 the length fits one short-form byte; otherwise 0x81 precedes it, which caps it
		// at 255.
		if (derSigLength < 128) {
			derSignature = new byte[androidx.appcompat.widget.c_2.b(r, 4, 2, s)];
			offset = 1;
		} else {
			derSignature = new byte[androidx.appcompat.widget.c_2.b(r, 5, 2, s)];
			derSignature[1] = (byte) 0x81;
			offset = 2;
		}

		// DER SEQ
		derSignature[0] = 0x30;
		derSignature[offset++] = (byte) derSigLength;
		// DER INT (R)
		derSignature[offset++] = 0x02;
		derSignature[offset++] = (byte) r;
		// rPad is 1 when a sign byte was added, leaving the array's initial zero in front of R's
		// bytes.
		int rPad = r - (rsByteArrayLength - rOffset);
		System.arraycopy(jwsSignature, rOffset, derSignature, offset + rPad, rsByteArrayLength - rOffset);
		offset += r;
		// DER INT (S)
		derSignature[offset++] = 0x02;
		derSignature[offset++] = (byte) s;
		int sPad = s - (rsByteArrayLength * 2 - sOffset);
		System.arraycopy(jwsSignature, sOffset, derSignature, offset + sPad, rsByteArrayLength * 2 - sOffset);

		return derSignature;
	}

}
