/*
 * Lazily created, process-wide holder for the certification form: contact, identity and payout
 * fields, a show type, and two pairs of image paths addressed by index 0 and 1. Each page reads or
 * writes getInstance(). Because the class is Serializable, the same data can also travel in a
 * fragment's argument bundle.
 */
package com.netease.live.android.entity;

import java.io.Serializable;

/**
 * What the three certification steps collect. One instance is shared: the steps write to
 * getInstance() and read it back through their fragment argument under KEY.
 */
public class CertificationInfo implements Serializable {

    /**
     * Fixed version id, so serialized forms stay compatible while the fields are unchanged.
     */
    private static final long serialVersionUID = 1L;

    public static final String KEY = "certification_info";

    private static CertificationInfo instance;

    private String mail;
    private String mobile;
    private String idCard;
    private String name;
    private String qqNumber;
    private int sex;
    private String epayAccount;
    private String accountName;
    private String showType;
    // No step sets it, and the upload needs a non-null part.
    private String orderTime = "";
    /**
     * Fixed length 2: index 0 and 1 are the only valid slots, and any other index throws
     * ArrayIndexOutOfBoundsException. Slots start null until set.
     */
    private final String[] idCardsUrl = new String[2];
    /**
     * Same two-slot rule as idCardsUrl. ShowTypeFragment stores request 301 results at index 0 and
     * 302 at index 1.
     */
    private final String[] artPicUrl = new String[2];

    /**
     * Creates the instance on the first call and returns that same object afterwards; nothing here
     * resets it.
     */
    public static CertificationInfo getInstance() {
        if (instance == null) {
            instance = new CertificationInfo();
        }
        return instance;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQqNumber() {
        return qqNumber;
    }

    public void setQqNumber(String qqNumber) {
        this.qqNumber = qqNumber;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getEpayAccount() {
        return epayAccount;
    }

    public void setEpayAccount(String epayAccount) {
        this.epayAccount = epayAccount;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    /**
     * Returns null for a slot that was never set.
     */
    public String getIdCardsUrl(int index) {
        return idCardsUrl[index];
    }

    public void setIdCardsUrl(int index, String url) {
        idCardsUrl[index] = url;
    }

    public String getArtPicUrl(int index) {
        return artPicUrl[index];
    }

    public void setArtPicUrl(int index, String url) {
        artPicUrl[index] = url;
    }
}
