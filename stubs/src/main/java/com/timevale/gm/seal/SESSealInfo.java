package com.timevale.gm.seal;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERIA5String;
import org.bouncycastle.asn1.DERSequence;

/**
 * Stand-in for the closed library's seal information: SEQUENCE { header SEQUENCE { "ES", version
 * 4, vendor id }, esID, property, picture }.
 */
public class SESSealInfo extends ASN1Object {

    public static final int VERSION = 4;

    private final String vid;
    private final String esID;
    private final SESPropertyInfo property;
    private final SESPictureInfo picture;

    public SESSealInfo(String vid, String esID, SESPropertyInfo property, SESPictureInfo picture) {
        this.vid = vid;
        this.esID = esID;
        this.property = property;
        this.picture = picture;
    }

    public static SESSealInfo getInstance(Object obj) {
        ASN1Sequence seq = ASN1Sequence.getInstance(obj);
        ASN1Sequence header = ASN1Sequence.getInstance(seq.getObjectAt(0));
        return new SESSealInfo(DERIA5String.getInstance(header.getObjectAt(2)).getString(),
                DERIA5String.getInstance(seq.getObjectAt(1)).getString(),
                SESPropertyInfo.getInstance(seq.getObjectAt(2)),
                SESPictureInfo.getInstance(seq.getObjectAt(3)));
    }

    public String getEsID() {
        return esID;
    }

    public SESPropertyInfo getProperty() {
        return property;
    }

    public SESPictureInfo getPicture() {
        return picture;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector header = new ASN1EncodableVector();
        header.add(new DERIA5String("ES"));
        header.add(new ASN1Integer(VERSION));
        header.add(new DERIA5String(vid));
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(new DERSequence(header));
        v.add(new DERIA5String(esID));
        v.add(property);
        v.add(picture);
        return new DERSequence(v);
    }
}
