/*
 * Holds the operator-list answer: RESPONSESTATUS ("1" on success, as LoginActivity checks), a
 * message and the OperatorList that LoginActivity stores as JSON.
 */
package com.melvevia.golden_star.Login.dto;

import com.melvevia.golden_star.Util.dto.OperatorList;

public class GetOperatorResponse {

    private String RESPONSESTATUS;
    private String message;
    private OperatorList Operators;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public OperatorList getOperators() {
        return Operators;
    }
}
