/*
 * Groups Operator lists by service, eight in all: prepaid, postpaid, DTH, electricity, landline,
 * gas, insurance and DTH booking. Each getter returns the held list itself, so a caller's changes
 * show here. A list that was never filled is null, which callers must check before iterating.
 */
package com.melvevia.golden_star.Util.dto;

import java.util.ArrayList;

public class OperatorList {

    private ArrayList<Operator> PrepaidOperator;
    private ArrayList<Operator> PostpaidOperator;
    private ArrayList<Operator> DthOperator;
    private ArrayList<Operator> ElectricityOperator;
    private ArrayList<Operator> LandlineOperator;
    private ArrayList<Operator> GasOperator;
    private ArrayList<Operator> InsuranceOperator;
    /**
     * This list is separate from DthOperator, and the two are read through different getters.
     */
    private ArrayList<Operator> DTHBookingOperator;

    public ArrayList<Operator> getPrepaidOperator() {
        return PrepaidOperator;
    }

    public ArrayList<Operator> getPostpaidOperator() {
        return PostpaidOperator;
    }

    public ArrayList<Operator> getDthOperator() {
        return DthOperator;
    }

    public ArrayList<Operator> getElectricityOperator() {
        return ElectricityOperator;
    }

    public ArrayList<Operator> getLandlineOperator() {
        return LandlineOperator;
    }

    public ArrayList<Operator> getGasOperator() {
        return GasOperator;
    }

    public ArrayList<Operator> getInsuranceOperator() {
        return InsuranceOperator;
    }

    public ArrayList<Operator> getDTHBookingOperator() {
        return DTHBookingOperator;
    }
}
