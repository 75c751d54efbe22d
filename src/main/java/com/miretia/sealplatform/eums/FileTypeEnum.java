package com.miretia.sealplatform.eums;

/**
 * Types of file that can be signed.
 */
public enum FileTypeEnum {
    // PDF 文件类型
    PDF,
    // OFD 文件类型
    OFD
}
