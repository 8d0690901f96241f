// Stand-in for the outside card-reader SDK (a device service that can't be had here), written from the app's calls.
package com.pnsol.sdk.vo;

import java.io.Serializable;

/** One EMI plan of an acquirer: the bank, the number of monthly instalments and the yearly rate. */
public class AcquirerEmiDetailsVO implements Serializable {
    private final String bankName;
    private final int tenure;
    private final double interestRate;

    public AcquirerEmiDetailsVO(String bankName, int tenure, double interestRate) {
        this.bankName = bankName;
        this.tenure = tenure;
        this.interestRate = interestRate;
    }

    public String getBankName() {
        return bankName;
    }

    public int getTenure() {
        return tenure;
    }

    public double getInterestRate() {
        return interestRate;
    }
}
