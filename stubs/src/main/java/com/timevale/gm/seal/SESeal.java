package com.timevale.gm.seal;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;

/**
 * Stand-in for the closed library's GM/T 0031 electronic seal: SEQUENCE { sealInfo, maker's
 * certificate, signature algorithm, maker's signature over the DER sealInfo }.
 */
public class SESeal extends ASN1Object {

    private final SESSealInfo sealInfo;
    private final byte[] cert;
    private final ASN1ObjectIdentifier signAlgID;
    private final byte[] signedValue;

    public SESeal(SESSealInfo sealInfo, byte[] cert, ASN1ObjectIdentifier signAlgID, byte[] signedValue) {
        this.sealInfo = sealInfo;
        this.cert = cert;
        this.signAlgID = signAlgID;
        this.signedValue = signedValue;
    }

    public static SESeal getInstance(Object obj) {
        if (obj instanceof SESeal) {
            return (SESeal) obj;
        }
        ASN1Sequence seq = ASN1Sequence.getInstance(obj);
        return new SESeal(SESSealInfo.getInstance(seq.getObjectAt(0)),
                ASN1OctetString.getInstance(seq.getObjectAt(1)).getOctets(),
                ASN1ObjectIdentifier.getInstance(seq.getObjectAt(2)),
                DERBitString.getInstance(seq.getObjectAt(3)).getOctets());
    }

    public SESSealInfo getSesSealInfoV2() {
        return sealInfo;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(sealInfo);
        v.add(new DEROctetString(cert));
        v.add(signAlgID);
        v.add(new DERBitString(signedValue));
        return new DERSequence(v);
    }
}
