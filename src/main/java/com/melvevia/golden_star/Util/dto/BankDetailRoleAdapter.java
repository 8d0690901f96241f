/*
 * Builds RowAdapter rows from BankDetailUser choices and sends each tapped row's id on to
 * BankDetailList.AdapterClicked.
 */
package com.melvevia.golden_star.Util.dto;

import com.melvevia.golden_star.BankList.BankDetailList;
import com.melvevia.golden_star.Util.RowAdapter;

import java.util.ArrayList;

/** A row per "requested to" choice; a tap hands its role to BankDetailList.AdapterClicked. */
public class BankDetailRoleAdapter extends RowAdapter {

    public BankDetailRoleAdapter(ArrayList<BankDetailUser> list, final BankDetailList context) {
        super(rows(list), new OnRowClick() {
            @Override
            public void onRowClick(String id) {
                context.AdapterClicked(id);
            }
        });
    }

    /**
     * Static because it runs inside the super call, before any instance exists; a null list throws
     * there, and an empty one gives no rows.
     */
    private static ArrayList<String[]> rows(ArrayList<BankDetailUser> list) {
        ArrayList<String[]> rows = new ArrayList<>();
        for (BankDetailUser user : list) {
            rows.add(new String[]{user.getRole(), user.getRole(), user.getName(), ""});
        }
        return rows;
    }
}
