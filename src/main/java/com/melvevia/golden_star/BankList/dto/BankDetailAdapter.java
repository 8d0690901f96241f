/*
 * Turns bank accounts into the four-string rows that RowAdapter takes, and passes the string of a
 * tapped row on to BankDetailList.AdapterClicked.
 */
package com.melvevia.golden_star.BankList.dto;

import com.melvevia.golden_star.BankList.BankDetailList;
import com.melvevia.golden_star.Util.RowAdapter;
import com.melvevia.golden_star.Util.dto.BankDetailBank;

import java.util.ArrayList;

/** A row per bank account; a tap hands the account number to BankDetailList.AdapterClicked. */
public class BankDetailAdapter extends RowAdapter {

    public BankDetailAdapter(ArrayList<BankDetailBank> list, final BankDetailList context) {
        super(rows(list), new OnRowClick() {
            @Override
            public void onRowClick(String id) {
                context.AdapterClicked(id);
            }
        });
    }

    /**
     * Builds one row per account, in list order: the account number first, then bank name, "A/c "
     * plus the number, and "IFSC " plus the code. For example, account 1234 at IFSC ABCD0001 gives
     * the third and fourth strings "A/c 1234" and "IFSC ABCD0001".
     */
    private static ArrayList<String[]> rows(ArrayList<BankDetailBank> list) {
        ArrayList<String[]> rows = new ArrayList<>();
        for (BankDetailBank bank : list) {
            rows.add(new String[]{bank.getAccountNo(), bank.getBankName(), "A/c " + bank.getAccountNo(), "IFSC " + bank.getIFSC()});
        }
        return rows;
    }
}
