/*
 * Pairs a status string with a list of ServicesObject records; the setter keeps the given list
 * reference rather than a copy, and both fields are null until set.
 */
package com.melvevia.golden_star.OtherServices;

import java.util.ArrayList;

public class OtherServicesResponse {

    private String RESPONSESTATUS;
    private ArrayList<ServicesObject> Services;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public void setRESPONSESTATUS(String RESPONSESTATUS) {
        this.RESPONSESTATUS = RESPONSESTATUS;
    }

    public ArrayList<ServicesObject> getServices() {
        return Services;
    }

    public void setServices(ArrayList<ServicesObject> services) {
        Services = services;
    }

}
