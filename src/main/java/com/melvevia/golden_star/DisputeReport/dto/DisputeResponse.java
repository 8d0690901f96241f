/*
 * Plain holder for a dispute report response: a list of Dispute records, a response status string
 * and a message. Each is exposed through a getter and setter with no checks.
 */
package com.melvevia.golden_star.DisputeReport.dto;

import java.util.ArrayList;

public class DisputeResponse {
    /**
     * The list is stored and returned as the same reference, so callers share it and any change
     * they make is seen here.
     */
    private ArrayList<Dispute> Dispute;

    private String RESPONSESTATUS;

    private String message;

    public ArrayList<Dispute> getDispute ()
    {
        return Dispute;
    }

    public void setDispute (ArrayList<Dispute> Dispute)
    {
        this.Dispute = Dispute;
    }

    public String getRESPONSESTATUS ()
    {
        return RESPONSESTATUS;
    }

    public void setRESPONSESTATUS (String RESPONSESTATUS)
    {
        this.RESPONSESTATUS = RESPONSESTATUS;
    }

    public String getMessage ()
    {
        return message;
    }

    public void setMessage (String message)
    {
        this.message = message;
    }

}
