/*
 * Pairs a status string with a list of ServicesCallObject entries, each holding one column name;
 * both fields stay null until set.
 */
package com.melvevia.golden_star.OtherServices;

import java.util.ArrayList;

public class OtherServicesCallResponse {

    private String RESPONSESTATUS;
    private ArrayList<ServicesCallObject> ServicesFieldsAndDocs;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public void setRESPONSESTATUS(String RESPONSESTATUS) {
        this.RESPONSESTATUS = RESPONSESTATUS;
    }

    /**
     * Hands back the stored list itself, so edits by the caller change this object's contents.
     */
    public ArrayList<ServicesCallObject> getServicesFieldsAndDocs() {
        return ServicesFieldsAndDocs;
    }

    public void setServicesFieldsAndDocs(ArrayList<ServicesCallObject> servicesFieldsAndDocs) {
        ServicesFieldsAndDocs = servicesFieldsAndDocs;
    }
}
