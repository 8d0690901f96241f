/*
 * Holds a single column-name string, null until setCOLUMN_NAME is called.
 */
package com.melvevia.golden_star.OtherServices;

public class ServicesCallObject {

    private String COLUMN_NAME;

    public String getCOLUMN_NAME() {
        return COLUMN_NAME;
    }

    public void setCOLUMN_NAME(String COLUMN_NAME) {
        this.COLUMN_NAME = COLUMN_NAME;
    }
}
