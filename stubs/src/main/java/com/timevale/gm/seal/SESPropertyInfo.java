package com.timevale.gm.seal;

import java.util.Date;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1GeneralizedTime;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERGeneralizedTime;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERUTF8String;

/**
 * Stand-in for the closed library's seal property: SEQUENCE { type, name, certListType 1,
 * certList, createDate, validStart, validEnd }.
 */
public class SESPropertyInfo extends ASN1Object {

    private final int type;
    private final String name;
    private final SESCertList certList;
    private final Date createDate;
    private final Date validStart;
    private final Date validEnd;

    public SESPropertyInfo(int type, String name, SESCertList certList, Date createDate, Date validStart, Date validEnd) {
        this.type = type;
        this.name = name;
        this.certList = certList;
        this.createDate = createDate;
        this.validStart = validStart;
        this.validEnd = validEnd;
    }

    public static SESPropertyInfo getInstance(Object obj) {
        ASN1Sequence seq = ASN1Sequence.getInstance(obj);
        try {
            return new SESPropertyInfo(ASN1Integer.getInstance(seq.getObjectAt(0)).intValueExact(),
                    DERUTF8String.getInstance(seq.getObjectAt(1)).getString(),
                    SESCertList.getInstance(seq.getObjectAt(3)),
                    ASN1GeneralizedTime.getInstance(seq.getObjectAt(4)).getDate(),
                    ASN1GeneralizedTime.getInstance(seq.getObjectAt(5)).getDate(),
                    ASN1GeneralizedTime.getInstance(seq.getObjectAt(6)).getDate());
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException("bad seal date", e);
        }
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public SESCertList getCertList() {
        return certList;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(new ASN1Integer(type));
        v.add(new DERUTF8String(name));
        v.add(new ASN1Integer(1));
        v.add(certList);
        v.add(new DERGeneralizedTime(createDate));
        v.add(new DERGeneralizedTime(validStart));
        v.add(new DERGeneralizedTime(validEnd));
        return new DERSequence(v);
    }
}
