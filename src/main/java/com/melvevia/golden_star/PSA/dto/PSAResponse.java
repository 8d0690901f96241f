/*
 * Outermost wrapper: holds one Pan, whose Table carries a status and a message.
 */
package com.melvevia.golden_star.PSA.dto;

public class PSAResponse {
    private Pan PAN;

    public Pan getPAN() {
        return PAN;
    }

    public void setPAN(Pan pan) {
        this.PAN = pan;
    }
}
