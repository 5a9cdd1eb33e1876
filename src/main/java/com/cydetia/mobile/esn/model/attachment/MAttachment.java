/*
 * Holds one attachment's metadata as a serializable bean: file identity, name, type, suffix, size
 * and relative path, audio duration, download and ordering flags, and CDN details (ID, HTTP and
 * HTTPS domains, etag, and addresses for three image sizes). Every field starts null and is set
 * and read only through the plain accessor pairs below, which do no validation or conversion.
 */
package com.cydetia.mobile.esn.model.attachment;

import java.io.Serializable;

/**
 * 附件Model类
 *
 */
public class MAttachment implements Serializable {

    /**
     * A fixed ID keeps serialized attachments readable across builds; changing it makes earlier
     * serialized forms fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -8852069842710480811L;

    //FileID
    private String fileID;

    //文件名称
    private String fileName;

    //文件类型
    private Integer fileType;

    //文件后缀
    private String fileSuffix;

    //文件大小
    private Long fileSize;

    //文件在应用文件目录下的相对路径
    private String filePath;

    //音频文件的时长
    private Long audioLength;

    //是否可下载
    private Integer canDownload;

    //附件排序
    private Integer fileOrder;

    //用于验证CDN文件请求用的信息
    private String etag;

    //cdn ID
    private String cdnID;

    //cdn 域名的HTTP地址
    private String cdnDomainHTTP;

    //cdn 域名的HTTPS地址
    private String cdnDomainHTTPS;

    //原图CDN地址
    private String originalCDNAddr;

    //小图CDN地址
    private String smallCDNAddr;

    //中图CDN地址
    private String middleCDNAddr;


    //-------------------------------------------------------------
    // Getters & Setters
    //-------------------------------------------------------------

    public String getFileID() {
        return fileID;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Integer getFileType() {
        // The field is a boxed Integer, so this returns null when it was never set, and unboxing
        // it into an int throws NullPointerException.
        return fileType;
    }

    public void setFileType(Integer fileType) {
        this.fileType = fileType;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    public Long getFileSize() {
        // Null until set, like every Long and Integer field here, so check it before unboxing.
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Long getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(Long audioLength) {
        this.audioLength = audioLength;
    }

    public Integer getCanDownload() {
        // Returned exactly as stored; this class does not map its values to true or false.
        return canDownload;
    }

    public void setCanDownload(Integer canDownload) {
        this.canDownload = canDownload;
    }

    public Integer getFileOrder() {
        return fileOrder;
    }

    public void setFileOrder(Integer fileOrder) {
        this.fileOrder = fileOrder;
    }

    /**
     * The CDN ID and the two domain fields have the same names and types as those in MCDNGateway,
     * but nothing here links or copies them.
     */
    public String getCdnID() {
        return cdnID;
    }

    public void setCdnID(String cdnID) {
        this.cdnID = cdnID;
    }

    public String getEtag() {
        return etag;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public String getCdnDomainHTTP() {
        return cdnDomainHTTP;
    }

    public void setCdnDomainHTTP(String cdnDomainHTTP) {
        this.cdnDomainHTTP = cdnDomainHTTP;
    }

    public String getCdnDomainHTTPS() {
        return cdnDomainHTTPS;
    }

    public void setCdnDomainHTTPS(String cdnDomainHTTPS) {
        this.cdnDomainHTTPS = cdnDomainHTTPS;
    }

    public String getOriginalCDNAddr() {
        // The three CDN address fields are independent, so setting one does not fill the others.
        return originalCDNAddr;
    }

    public void setOriginalCDNAddr(String originalCDNAddr) {
        this.originalCDNAddr = originalCDNAddr;
    }

    public String getSmallCDNAddr() {
        return smallCDNAddr;
    }

    public void setSmallCDNAddr(String smallCDNAddr) {
        this.smallCDNAddr = smallCDNAddr;
    }

    public String getMiddleCDNAddr() {
        return middleCDNAddr;
    }

    public void setMiddleCDNAddr(String middleCDNAddr) {
        this.middleCDNAddr = middleCDNAddr;
    }

}
