package com.timevale.gm.seal;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;

/**
 * Stand-in for the closed library's seal certificate list: SEQUENCE OF OCTET STRING, each a DER
 * X.509 certificate, the first the signing one.
 */
public class SESCertList extends ASN1Object {

    private final DEROctetString[] certs;

    public SESCertList(DEROctetString[] certs) {
        this.certs = certs;
    }

    public static SESCertList getInstance(Object obj) {
        ASN1Sequence seq = ASN1Sequence.getInstance(obj);
        DEROctetString[] certs = new DEROctetString[seq.size()];
        for (int i = 0; i < certs.length; i++) {
            certs[i] = new DEROctetString(ASN1OctetString.getInstance(seq.getObjectAt(i)).getOctets());
        }
        return new SESCertList(certs);
    }

    public DEROctetString[] getCerts() {
        return certs;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return new DERSequence(certs);
    }
}
