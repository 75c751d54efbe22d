/*
 * Encodes its fields as a DER SEQUENCE of an IA5String, an OCTET STRING and two INTEGERs, in that
 * order; getInstance reads them back by position.
 */
package com.timevale.gm.seal;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERIA5String;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;

/**
 * Stand-in for the closed library's seal picture: SEQUENCE { type such as "PNG", data, width,
 * height }, the size in mm.
 */
public class SESPictureInfo extends ASN1Object {

    private final String type;
    private final byte[] data;
    private final ASN1Integer width;
    private final ASN1Integer height;

    public SESPictureInfo(String type, byte[] data, int width, int height) {
        this(type, data, new ASN1Integer(width), new ASN1Integer(height));
    }

    private SESPictureInfo(String type, byte[] data, ASN1Integer width, ASN1Integer height) {
        this.type = type;
        this.data = data;
        this.width = width;
        this.height = height;
    }

    public static SESPictureInfo getInstance(Object obj) {
        ASN1Sequence seq = ASN1Sequence.getInstance(obj);
        return new SESPictureInfo(DERIA5String.getInstance(seq.getObjectAt(0)).getString(),
                ASN1OctetString.getInstance(seq.getObjectAt(1)).getOctets(),
                ASN1Integer.getInstance(seq.getObjectAt(2)), ASN1Integer.getInstance(seq.getObjectAt(3)));
    }

    public String getType() {
        return type;
    }

    public byte[] getData() {
        return data;
    }

    public ASN1Integer getWidth() {
        return width;
    }

    public ASN1Integer getHeight() {
        return height;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(new DERIA5String(type));
        v.add(new DEROctetString(data));
        v.add(width);
        v.add(height);
        return new DERSequence(v);
    }
}
