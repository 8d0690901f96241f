/*
 * Describes one operator: a numeric OPID, a name, an Image string, four ParamN strings and
 * ViewBillOP, all read through getters. OPID is a primitive int, so when left unfilled it reads 0,
 * while the string fields read null.
 */
package com.melvevia.golden_star.Util.dto;

public class Operator {

    private int OPID;
    private String OPNAME;
    private String Image;
    private String Param1;
    private String Param2;
    private String Param3;
    private String Param4;
    private String ViewBillOP;

    public int getOPID() {
        return OPID;
    }

    public String getOPNAME() {
        return OPNAME;
    }

    public String getImage() {
        return Image;
    }

    public String getParam1() {
        return Param1;
    }

    public String getParam2() {
        return Param2;
    }

    public String getParam3() {
        return Param3;
    }

    public String getParam4() {
        return Param4;
    }

    public String getViewBillOP() {
        return ViewBillOP;
    }
}
