package com.melvevia.golden_star.Dashboard.dto;

import java.util.ArrayList;

/**
 * Carries a status, a message and two Banner lists, one under the key Data and one under MESSAGE.
 * message and MESSAGE are separate keys because Gson matches names case by case.
 */
public class VideoGalleryResponse {

    private String RESPONSESTATUS;
    private String message;
    private ArrayList<Banner> Data;
    private ArrayList<Banner> MESSAGE;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Banner> getData() {
        return Data;
    }

    public ArrayList<Banner> getMESSAGE() {
        return MESSAGE;
    }
}
