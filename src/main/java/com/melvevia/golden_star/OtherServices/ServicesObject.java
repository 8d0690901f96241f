/*
 * Stores twenty-six string values for one record, each reachable only through its own getter and
 * setter pair. There is no constructor logic, validation, conversion or equality, so every field
 * stays null until set and holds exactly what was passed in. Each accessor touches only its own
 * field, so fields can be set in any order and none depends on another.
 */
package com.melvevia.golden_star.OtherServices;

public class ServicesObject {

    /**
     * Every field is a String, even those named like lengths, limits, flags or dates, so any
     * parsing, range checking and null handling falls to the caller.
     */
    private String Id;
    private String OPID;
    private String Operator;
    private String LoctionId;
    private String OperatorImage;
    private String Type;
    private String StartsWith;
    /**
     * Length, Minimum and Maximum are not compared or parsed here, so Minimum may exceed Maximum
     * or hold non-numeric text without any error.
     */
    private String Length;
    private String Minimum;
    private String Maximum;
    private String DisplayName;
    private String DisplayNote;
    private String EntryBy;
    private String EtryDate;
    /**
     * IsDown is text rather than a boolean, and this class gives no meaning to any value it holds.
     */
    private String IsDown;
    private String DisabledReasion;
    private String ModifyBy;
    private String Modifydate;
    private String AccountDisplay;
    private String CustomerDisplay;
    private String LocationDisplay;
    private String BackupAPI;
    private  String PartialPay;
    /**
     * Unlike its neighbours this field starts in lower case; its accessors are getOperatortype and
     * setOperatortype.
     */
    private String operatortype;
    private String Roffer;
    private String ViewBill;

    public String getViewBill()
    {
        return ViewBill;
    }

    public void setViewBill(String viewBill)
    {
        ViewBill = viewBill;
    }

    public String getOperator() {
        return Operator;
    }

    public void setOperator(String operator) {
        Operator = operator;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getOPID() {
        return OPID;
    }

    /**
     * The parameter has the field's name, so this. is required; a bare OPID = OPID would assign
     * the parameter to itself and leave the field null.
     */
    public void setOPID(String OPID) {
        this.OPID = OPID;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getLength() {
        return Length;
    }

    public void setLength(String length) {
        Length = length;
    }

    public String getMinimum() {
        return Minimum;
    }

    public void setMinimum(String minimum) {
        Minimum = minimum;
    }

    public String getMaximum() {
        return Maximum;
    }

    public void setMaximum(String maximum) {
        Maximum = maximum;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }

    public String getDisplayNote() {
        return DisplayNote;
    }

    public void setDisplayNote(String displayNote) {
        DisplayNote = displayNote;
    }

    public String getEntryBy() {
        return EntryBy;
    }

    public void setEntryBy(String entryBy) {
        EntryBy = entryBy;
    }

    /**
     * Accessor names copy the field spellings exactly, as with getLoctionId and
     * getDisabledReasion, so any code that looks properties up by name must use these spellings.
     */
    public String getEtryDate() {
        return EtryDate;
    }

    public void setEtryDate(String etryDate) {
        EtryDate = etryDate;
    }

    public String getModifyBy() {
        return ModifyBy;
    }

    public void setModifyBy(String modifyBy) {
        ModifyBy = modifyBy;
    }

    public String getModifydate() {
        return Modifydate;
    }

    public void setModifydate(String modifydate) {
        Modifydate = modifydate;
    }

    public String getAccountDisplay() {
        return AccountDisplay;
    }

    public void setAccountDisplay(String accountDisplay) {
        AccountDisplay = accountDisplay;
    }

    public String getCustomerDisplay() {
        return CustomerDisplay;
    }

    public void setCustomerDisplay(String customerDisplay) {
        CustomerDisplay = customerDisplay;
    }

    public String getLocationDisplay() {
        return LocationDisplay;
    }

    public void setLocationDisplay(String locationDisplay) {
        LocationDisplay = locationDisplay;
    }

    public String getLoctionId() {
        return LoctionId;
    }

    /**
     * As in setOPID, this. selects the field over the same-named parameter.
     */
    public void setLoctionId(String LoctionId) {
        this.LoctionId = LoctionId;
    }

    public String getOperatorImage() {
        return OperatorImage;
    }

    public void setOperatorImage(String operatorImage) {
        OperatorImage = operatorImage;
    }

    public String getStartsWith() {
        return StartsWith;
    }

    public void setStartsWith(String startsWith) {
        StartsWith = startsWith;
    }

    public String getDisabledReasion() {
        return DisabledReasion;
    }

    public void setDisabledReasion(String disabledReasion) {
        DisabledReasion = disabledReasion;
    }

    public String getIsDown() {
        return IsDown;
    }

    public void setIsDown(String isDown) {
        IsDown = isDown;
    }

    public String getBackupAPI() {
        return BackupAPI;
    }

    /**
     * Like every setter here, stores the argument as given with no trimming, defaulting or null
     * check.
     */
    public void setBackupAPI(String backupAPI) {
        BackupAPI =backupAPI;
    }

    public String getPartialPay() {
        return PartialPay;
    }

    public void setPartialPay(String partialPay) {
        PartialPay =partialPay;
    }

    public String getOperatortype() {
        return operatortype;
    }

    public void setOperatortype(String operatortype) {
        this.operatortype = operatortype;
    }

    public String getRoffer() {
        return Roffer;
    }

    public void setRoffer(String roffer) {
        Roffer = roffer;
    }
}
