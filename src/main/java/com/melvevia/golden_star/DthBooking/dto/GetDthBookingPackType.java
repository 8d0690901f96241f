/*
 * Holds the choices for a DTH booking pack response: a message, a status string, an amount, and
 * three PackTypedeta lists for packages, box types and pack types. Each list element carries all
 * three string fields, and the list screen shows only the one matching its mode.
 */
package com.melvevia.golden_star.DthBooking.dto;

import java.util.ArrayList;

public class GetDthBookingPackType {
    private String message;

    /**
     * The amount is kept as a string and passed on as text, so no numeric parsing happens here.
     */
    private String Amount;

    /**
     * Like the other lists, it is stored and returned by reference with no copy or null check.
     */
    private ArrayList<PackTypedeta> Package;

    private ArrayList<PackTypedeta> BoxType;

    private String RESPONSESTATUS;

    /**
     * Pack types live in their own list, separate from Package and BoxType, even though every
     * element has all three fields.
     */
    private ArrayList<PackTypedeta> PackType;

    public String getMessage ()
    {
        return message;
    }

    public void setMessage (String message)
    {
        this.message = message;
    }

    public String getAmount ()
    {
        return Amount;
    }

    public void setAmount (String Amount)
    {
        this.Amount = Amount;
    }

    public ArrayList<PackTypedeta> getPackage ()
    {
        return Package;
    }

    public void setPackage (ArrayList<PackTypedeta> Package)
    {
        this.Package = Package;
    }

    public ArrayList<PackTypedeta> getBoxType ()
    {
        return BoxType;
    }

    public void setBoxType (ArrayList<PackTypedeta> BoxType)
    {
        this.BoxType = BoxType;
    }

    public String getRESPONSESTATUS ()
    {
        return RESPONSESTATUS;
    }

    public void setRESPONSESTATUS (String RESPONSESTATUS)
    {
        this.RESPONSESTATUS = RESPONSESTATUS;
    }

    public ArrayList<PackTypedeta> getPackType ()
    {
        return PackType;
    }

    public void setPackType (ArrayList<PackTypedeta> PackType)
    {
        this.PackType = PackType;
    }


}
