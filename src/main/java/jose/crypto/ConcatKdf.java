/*
 * Derives a key from a content encryption key by hashing, once, a fixed-order concatenation of the
 * key, its bit length, the method name, optional apu and apv, and INTEGRITY_LABEL, using a SHA
 * digest sized to the key. The digest bytes become the returned SecretKeySpec.
 */
package jose.crypto;

import algorithms.ContentEncryptionMethod;

import com.nimbusds.jose.JOSEException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import text.Charsets;
import util.IntegerBytes;

public final class ConcatKdf {
	public static final byte[] ONE_INT = new byte[]{0x00, 0x00, 0x00, 0x01};
	public static final byte[] ZERO_INT = new byte[]{0x00, 0x00, 0x00, 0x00};
	public static final byte[] ENCRYPTION_LABEL = new byte[]{
					0x45, 0x6e, 0x63, 0x72, 0x79, 0x70, 0x74, 0x69, 0x6f, 0x6e};
	public static final byte[] INTEGRITY_LABEL = new byte[]{
					0x49, 0x6e, 0x74, 0x65, 0x67, 0x72, 0x69, 0x74, 0x79};

	public static SecretKeySpec deriveKey(
					final SecretKey cek,
					final ContentEncryptionMethod enc,
					final byte[] apu,
					final byte[] apv)
					throws JOSEException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		String digestAlgorithm;
		int keysize;
		try {
			baos.write(ONE_INT);
			byte[] cekEnc = cek.getEncoded();
			baos.write(cekEnc);
			// keysize is in bits and also picks the digest: a 32-byte key gives 256 and SHA-256,
			// and a 64-byte key gives 512 and SHA-512. A length with no matching digest makes
			// getInstance throw, which is rethrown as JOSEException.
			keysize = cekEnc.length * 8;
			baos.write(IntegerBytes.toBytes(keysize));
			baos.write(enc.name.getBytes(Charsets.UTF_8));
			// A null apu or apv writes only ZERO_INT in place of a length prefix and its bytes;
			// changing the order of any write changes every derived key.
			if (apu != null) {
				baos.write(IntegerBytes.toBytes(apu.length));
				baos.write(apu);
			} else {
				baos.write(ZERO_INT);
			}
			if (apv != null) {
				baos.write(IntegerBytes.toBytes(apv.length));
				baos.write(apv);
			} else {
				baos.write(ZERO_INT);
			}
			baos.write(INTEGRITY_LABEL);

			digestAlgorithm = "SHA-" + keysize;
		} catch (IOException e) {
			throw new JOSEException(e.getMessage(), e);
		}
		MessageDigest md;

		try {
			md = MessageDigest.getInstance(digestAlgorithm);
		} catch (NoSuchAlgorithmException e) {
			throw new JOSEException(e.getMessage(), e);
		}
		byte[] digest = md.digest(baos.toByteArray());
		return new SecretKeySpec(digest, androidx.recyclerview.widget.f_2.b("HMACSHA", keysize));
	}

}
