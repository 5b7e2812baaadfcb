/*
 * Rebuilds a server's certificate chain into a path from the leaf to a trust anchor, using the
 * TrustAnchorFinder to recognize trusted issuers. cleanChain starts from the first certificate in
 * the given list. At each step it either appends a trust anchor for the current tail, or takes
 * from the remaining certificates the one whose subject matches the tail's issuer and whose key
 * verifies the tail's signature. It returns as soon as a self-signed anchor is reached. Equality
 * and hashing depend only on the finder.
 */
package net.talrarel;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import app.billing2.CoroutineUtils;

public final class CertificateChainCleaner extends CoroutineUtils {
    public final TrustAnchorFinder trustAnchorFinder;

    public CertificateChainCleaner(TrustAnchorFinder trustAnchorFinder) {
        this.trustAnchorFinder = trustAnchorFinder;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        return (obj instanceof CertificateChainCleaner) && ((CertificateChainCleaner) obj).trustAnchorFinder.equals(this.trustAnchorFinder);
    }

    @Override
    public final int hashCode() {
        return this.trustAnchorFinder.hashCode();
    }

    @Override
    public final List cleanChain(String str, List list) throws SSLPeerUnverifiedException {
        boolean zVerify;
        X509Certificate trustAnchor;
        // The input is copied into a deque so used certificates can be removed without touching
        // the caller's list; an empty list makes removeFirst throw NoSuchElementException.
        ArrayDeque arrayDeque = new ArrayDeque(list);
        ArrayList arrayList = new ArrayList();
        arrayList.add(arrayDeque.removeFirst());
        boolean z = false;
        int i = 0;
        while (true) {
            int i2 = 1;
            // At most nine extension steps are tried; running out of steps ends in the 'chain too
            // long' exception below.
            if (i >= 9) {
                break;
            }
            X509Certificate x509Certificate = (X509Certificate) arrayList.get(arrayList.size() - 1);
            trustAnchor = this.trustAnchorFinder.findTrustAnchor(x509Certificate);
            if (trustAnchor != null) {
                // A lone leaf that is itself the anchor is not added twice, so a trusted
                // self-signed leaf gives a one-element chain.
                if (arrayList.size() > 1 || !x509Certificate.equals(trustAnchor)) {
                    arrayList.add(trustAnchor);
                }
                if (trustAnchor.getIssuerDN().equals(trustAnchor.getSubjectDN())) {
                    try {
                        trustAnchor.verify(trustAnchor.getPublicKey());
                    } catch (GeneralSecurityException unused) {
                        i2 = 0;
                    }
                } else {
                    i2 = 0;
                }
                // A self-signed trust anchor completes the chain.
                if (i2 != 0) {
                    return arrayList;
                }
                // An anchor that is not self-signed marks the chain as trusted, but the loop goes
                // on to look for that anchor's own issuer.
                z = true;
            } else {
                Iterator it = arrayDeque.iterator();
                while (true) {
                    if (it.hasNext()) {
                        X509Certificate x509Certificate2 = (X509Certificate) it.next();
                        if (x509Certificate.getIssuerDN().equals(x509Certificate2.getSubjectDN())) {
                            try {
                                x509Certificate.verify(x509Certificate2.getPublicKey());
                                zVerify = true;
                            } catch (GeneralSecurityException unused2) {
                                zVerify = false;
                            }
                        } else {
                            zVerify = false;
                        }
                        if (zVerify) {
                            it.remove();
                            arrayList.add(x509Certificate2);
                            break;
                        }
                    } else {
                        // When nothing left signs the tail, the chain is returned only if a trust
                        // anchor was reached earlier; otherwise the peer counts as unverified.
                        if (!z) {
                            throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + x509Certificate);
                        }
                        return arrayList;
                    }
                }
            }
            i++;
        }
        throw new SSLPeerUnverifiedException("Certificate chain too long: " + arrayList);
    }
}
