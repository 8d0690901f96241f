/*
 * Holds one fund-received record as five text values: TID, the sender in From, Amount, DateTime
 * and Column1, each with a plain getter and setter. Nothing is parsed or checked, so amounts and
 * times stay strings and unset fields read as null.
 */
package com.melvevia.golden_star.FundRecReport.dto;

public class FundRecObject
{
    private String Column1;

    private String TID;

    private String From;

    private String Amount;

    private String DateTime;

    public String getColumn1() {
        return Column1;
    }

    public void setColumn1(String column1) {
        Column1 = column1;
    }

    public String getTID ()
    {
        return TID;
    }

    public void setTID (String TID)
    {
        this.TID = TID;
    }

    public String getFrom ()
    {
        return From;
    }

    public void setFrom (String From)
    {
        this.From = From;
    }

    public String getAmount ()
    {
        return Amount;
    }

    public void setAmount (String Amount)
    {
        this.Amount = Amount;
    }

    public String getDateTime ()
    {
        return DateTime;
    }

    public void setDateTime (String DateTime)
    {
        this.DateTime = DateTime;
    }

}
