/*
 * Holds a CDN gateway's ID and its HTTP and HTTPS domain values as a serializable bean with plain
 * accessors. No serialVersionUID is declared, so Java computes one from the class structure, and
 * adding or changing members changes it.
 */
package com.cydetia.mobile.esn.model.cdn;

import java.io.Serializable;

/**
 * CDN网关Model类
 *
 */
public class MCDNGateway implements Serializable {

    //-------------------------------------------------------------
    // Fields
    //-------------------------------------------------------------

    private String cdnID;
    /**
     * The HTTP and HTTPS domains are kept separately, and neither is derived from the other.
     */
    private String domainHTTP;
    private String domainHTTPS;


    //-------------------------------------------------------------
    // Getters & Setters
    //-------------------------------------------------------------

    public String getCdnID() {
        return cdnID;
    }

    public void setCdnID(String cdnID) {
        this.cdnID = cdnID;
    }

    public String getDomainHTTP() {
        return domainHTTP;
    }

    public void setDomainHTTP(String domainHTTP) {
        this.domainHTTP = domainHTTP;
    }

    public String getDomainHTTPS() {
        return domainHTTPS;
    }

    public void setDomainHTTPS(String domainHTTPS) {
        this.domainHTTPS = domainHTTPS;
    }

}
