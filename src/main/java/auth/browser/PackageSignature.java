/*
 * Captures a package's identity for comparison: its name, version name, a debuggable flag and the
 * set of its signing certificates. Each certificate is hashed with SHA-512 and Base64-encoded into
 * a string. equals and hashCode both use the name, version, flag and hash set, so two values built
 * from equal package data compare equal.
 */
package auth.browser;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.util.Base64;

import androidx.annotation.NonNull;

import hashing.HashUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class PackageSignature {

    public final String packageName;
    public final Set<String> signatureHashes;
    public final String versionName;
    public final Boolean debuggable;

    public PackageSignature(@NonNull PackageInfo packageInfo, boolean debuggable) throws NoSuchAlgorithmException {

        final String packageName = packageInfo.packageName;
        final Signature[] signatures = packageInfo.signatures;

        // A set is used, so duplicate certificates collapse and the order in which they are listed
        // does not affect equals.
        Set<String> signatureHashes1 = new HashSet<String>();

        for (Signature signature : signatures) {

            String encodedHashCode;

            try {
                // 10 = URL_SAFE | NO_WRAP
                encodedHashCode = Base64.encodeToString(MessageDigest.getInstance("SHA-512").digest(signature.toByteArray()), 10);
            }
            catch (NoSuchAlgorithmException e) {

                // A missing SHA-512 algorithm surfaces as an unchecked IllegalStateException and
                // not as the checked exception the constructor declares.
                throw new IllegalStateException("Platform does not supportSHA-512 hashing");
            }

            signatureHashes1.add(encodedHashCode);
        }

        final String versionName = packageInfo.versionName;

        this.packageName = packageName;
        this.signatureHashes = signatureHashes1;
        this.versionName = versionName;
        this.debuggable = debuggable;
    }

    @Override
    public int hashCode() {

        // 92821 is the multiplier at every step: the name hash is scaled first, then the other
        // fields are folded in one by one.
        int hash = this.packageName.hashCode() * 92821;

        // HashUtil.combine folds in the version name with the same multiplier.
        hash = HashUtil.combine(this.versionName, hash, 92821);

        // A debuggable package adds 1 to the hash; any other package adds 0.
        hash += this.debuggable ? 1 : 0;

        final Iterator it = this.signatureHashes.iterator();

        while (it.hasNext()) {

            final String signatureHash = (String) it.next();

            // Each signature string is folded in with hash * 92821 plus its hashCode, overflowing
            // int silently.
            hash = hash * 92821 + signatureHash.hashCode();
        }

        return hash;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) return true;

        if (obj != null && obj instanceof PackageSignature) {

            final PackageSignature other = (PackageSignature) obj;

            // The fields are compared in a fixed order: name, then version name, then the
            // debuggable flag, then the signature set, and the first mismatch returns false.
            return !this.packageName.equals(other.packageName)
                    ? false
                    : (!this.versionName.equals(other.versionName)
                    ? false
                    : (this.debuggable != other.debuggable
                    ? false
                    : this.signatureHashes.equals(other.signatureHashes)));

        } else {
            return false;
        }
    }
}
