/*
 * Adds a family id and a raw feature-code string to UserInfo, and is Serializable with the same
 * fixed UID number as LiveAnchor.
 */
package com.netease.live.android.entity;

import java.io.Serializable;

public class Owner extends UserInfo implements Serializable{

    private static final long serialVersionUID = 8836321480889658908L;

    /**
     * The family id is an int here, while LiveAnchor stores its family id as a long.
     */
    private int familyId;
    private String featureCodes;


    public int getFamilyId() {
        return familyId;
    }

    public String getFeatureCodes() {
        return featureCodes;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    public void setFeatureCodes(String featureCodes) {
        this.featureCodes = featureCodes;
    }
}
