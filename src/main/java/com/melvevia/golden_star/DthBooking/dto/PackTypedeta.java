/*
 * One pick-list row holding box type, package and pack type strings. GetPackAdapter shows only the
 * field that matches its mode ("pack", "package" or "box") and passes that same value on tap.
 */
package com.melvevia.golden_star.DthBooking.dto;

public class PackTypedeta {
    private String BoxType;

    private String Package;

    private String PackType;

    public String getBoxType ()
    {
        return BoxType;
    }

    public void setBoxType (String BoxType)
    {
        this.BoxType = BoxType;
    }

    public String getPackage ()
    {
        return Package;
    }

    public void setPackage (String Package)
    {
        this.Package = Package;
    }

    public String getPackType ()
    {
        return PackType;
    }

    public void setPackType (String PackType)
    {
        this.PackType = PackType;
    }

}
