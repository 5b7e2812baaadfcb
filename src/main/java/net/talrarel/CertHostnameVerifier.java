/*
 * Checks a TLS server's host name against the subject alternative names in its leaf certificate.
 * verify takes the first peer certificate from the session and gives it to matchesHostname.
 * IP-literal hosts are compared with IP entries (SAN type 7), and other hosts with DNS entries
 * (type 2), lower-cased with Locale.US. getSubjectNamesOfType extracts one SAN type, and
 * allSubjectNames joins both types. The certificate's subject common name is not consulted
 * anywhere in this class.
 */
package net.talrarel;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import patterns.VerifierPatterns;

public final class CertHostnameVerifier implements HostnameVerifier {
    public static final CertHostnameVerifier INSTANCE = new CertHostnameVerifier();

    public static boolean matchesHostname(String str, X509Certificate x509Certificate) {
        boolean z2;
        String strSubstring;
        // An IP-literal host needs an exact case-insensitive match with an IP entry; no wildcard
        // logic applies to it.
        if (VerifierPatterns.ADDRESS_PATTERN.matcher(str).matches()) {
            Iterator it = getSubjectNamesOfType(x509Certificate, 7).iterator();
            while (true) {
                if (it.hasNext()) {
                    if (str.equalsIgnoreCase((String) it.next())) {
                        return true;
                    }
                } else {
                    return false;
                }
            }
        } else {
            String strLowerCase = str.toLowerCase(Locale.US);
            Iterator it2 = getSubjectNamesOfType(x509Certificate, 2).iterator();
            while (it2.hasNext()) {
                String strLowerCase2 = (String) it2.next();
                // Hosts or patterns that are empty, start with a dot or end with two dots are
                // skipped. Both sides otherwise get a trailing dot, so host example.com and
                // pattern example.com. compare equal.
                if (strLowerCase != null && strLowerCase.length() != 0 && !strLowerCase.startsWith(".") && !strLowerCase.endsWith("..") && strLowerCase2 != null && strLowerCase2.length() != 0 && !strLowerCase2.startsWith(".") && !strLowerCase2.endsWith("..")) {
                    if (!strLowerCase.endsWith(".")) {
                        strLowerCase = strLowerCase.concat(".");
                    }
                    if (!strLowerCase2.endsWith(".")) {
                        strLowerCase2 = strLowerCase2.concat(".");
                    }
                    String lowerCase = strLowerCase2.toLowerCase(Locale.US);
                    if (!lowerCase.contains("*")) {
                        z2 = strLowerCase.equals(lowerCase);
                    } else {
                        if (lowerCase.startsWith("*.") && lowerCase.indexOf(42, 1) == -1 && strLowerCase.length() >= lowerCase.length() && !"*.".equals(lowerCase)) {
                            strSubstring = lowerCase.substring(1);
                            z2 = strLowerCase.endsWith(strSubstring);
                            // The wildcard may only stand for a single label
                            if (z2 && strLowerCase.length() - strSubstring.length() > 0 && strLowerCase.lastIndexOf(46, (strLowerCase.length() - strSubstring.length()) - 1) != -1) {
                                z2 = false;
                            }
                        } else {
                            z2 = false;
                        }
                    }
                    if (z2) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * IP entries come first, then DNS entries; the list is sized up front to their combined count.
     */
    public static ArrayList allSubjectNames(X509Certificate x509Certificate) {
        List subjectNamesOfType = getSubjectNamesOfType(x509Certificate, 7);
        List subjectNamesOfType2 = getSubjectNamesOfType(x509Certificate, 2);
        ArrayList arrayList = new ArrayList(subjectNamesOfType2.size() + subjectNamesOfType.size());
        arrayList.addAll(subjectNamesOfType);
        arrayList.addAll(subjectNamesOfType2);
        return arrayList;
    }

    /**
     * Each SAN entry is a list whose first element is the Integer type and whose second is the
     * value. Entries shorter than two, of another type or with a null value are skipped. A
     * certificate with no SANs, or whose SAN extension fails to parse, yields an empty list.
     */
    public static List getSubjectNamesOfType(X509Certificate x509Certificate, int i) {
        ArrayList arrayList = new ArrayList();
        try {
            Collection<List<?>> collectionResponseBoundary = x509Certificate.getSubjectAlternativeNames();
            if (collectionResponseBoundary == null) {
                return Collections.EMPTY_LIST;
            }
            for (List<?> list : collectionResponseBoundary) {
                if (list != null) {
                    int size = list.size();
                    if (size < 2) {
                        continue;
                    } else {
                        Object obj = list.get(0);
                        if (obj != null && ((Integer) obj).intValue() == i) {
                            Object obj2 = size >= 2 ? list.get(1) : null;
                            if (obj2 != null) {
                                arrayList.add((String) obj2);
                            }
                        }
                    }
                }
            }
            return arrayList;
        } catch (CertificateParsingException unused) {
            return Collections.EMPTY_LIST;
        }
    }

    @Override // javax.net.ssl.HostnameVerifier
    public final boolean verify(String str, SSLSession sSLSession) {
        try {
            // Only the leaf, index 0 of the peer chain, is checked. An SSLException from
            // getPeerCertificates, which includes an unverified peer, gives false instead of
            // propagating.
            return matchesHostname(str, (X509Certificate) sSLSession.getPeerCertificates()[0]);
        } catch (SSLException unused) {
            return false;
        }
    }
}
