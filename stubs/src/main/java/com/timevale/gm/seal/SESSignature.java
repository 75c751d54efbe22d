package com.timevale.gm.seal;

import java.util.Date;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1GeneralizedTime;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERGeneralizedTime;
import org.bouncycastle.asn1.DERIA5String;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;

import com.timevale.gm.GmCrypto;

/**
 * Stand-in for the closed library's GM/T 0031 electronic signature: SEQUENCE { toSign SEQUENCE {
 * version 4, seal, time, dataHash, propertyInfo }, signer's certificate, algorithm, signature }.
 * The PDF stand-in signs dataHash itself; the OFD stand-in signs the DER toSign.
 */
public class SESSignature extends ASN1Object {

    private final SESeal seal;
    private final Date timeInfo;
    private final byte[] dataHash;
    private final String propertyInfo;
    private final byte[] cert;
    private final byte[] signature;

    public SESSignature(SESeal seal, Date timeInfo, byte[] dataHash, String propertyInfo, byte[] cert, byte[] signature) {
        this.seal = seal;
        this.timeInfo = timeInfo;
        this.dataHash = dataHash;
        this.propertyInfo = propertyInfo;
        this.cert = cert;
        this.signature = signature;
    }

    public static SESSignature getInstance(Object obj) {
        ASN1Sequence seq = ASN1Sequence.getInstance(obj);
        ASN1Sequence tbs = ASN1Sequence.getInstance(seq.getObjectAt(0));
        try {
            return new SESSignature(SESeal.getInstance(tbs.getObjectAt(1)),
                    ASN1GeneralizedTime.getInstance(tbs.getObjectAt(2)).getDate(),
                    DERBitString.getInstance(tbs.getObjectAt(3)).getOctets(),
                    DERIA5String.getInstance(tbs.getObjectAt(4)).getString(),
                    ASN1OctetString.getInstance(seq.getObjectAt(1)).getOctets(),
                    DERBitString.getInstance(seq.getObjectAt(3)).getOctets());
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException("bad signature time", e);
        }
    }

    /**
     * The DER toSign part, the bytes that an OFD signature covers.
     */
    public byte[] getToSign() {
        try {
            return toSignSequence().getEncoded(ASN1Encoding.DER);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private DERSequence toSignSequence() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(new ASN1Integer(SESSealInfo.VERSION));
        v.add(seal);
        v.add(new DERGeneralizedTime(timeInfo));
        v.add(new DERBitString(dataHash));
        v.add(new DERIA5String(propertyInfo));
        return new DERSequence(v);
    }

    public SESeal getSeal() {
        return seal;
    }

    public Date getTimeInfo() {
        return timeInfo;
    }

    public byte[] getDataHash() {
        return dataHash;
    }

    public byte[] getCert() {
        return cert;
    }

    public byte[] getSignature() {
        return signature;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(toSignSequence());
        v.add(new DEROctetString(cert));
        v.add(GmCrypto.SM3_WITH_SM2);
        v.add(new DERBitString(signature));
        return new DERSequence(v);
    }
}
