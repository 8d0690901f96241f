/*
 * Holds one banner entry as text: a title, the Url that CustomPagerAdapter loads as an image, and
 * Descryp.
 */
package com.melvevia.golden_star.Dashboard.dto;

public class Banner {

    private String Title;
    private String Url;
    private String Descryp;

    public String getTitle() {
        return Title;
    }

    public String getUrl() {
        return Url;
    }

    public String getDescryp() {
        return Descryp;
    }
}
