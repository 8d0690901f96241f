/*
 * Shows a list of card-terminal transactions in a RecyclerView, one row per MposTransaction in the
 * list given to the constructor. Each time a row is bound, onBindViewHolder copies the
 * transaction's fields into the row's text views. It shows the SMS button only for an approved
 * status and wires two buttons. SMS asks for a customer number in a dialog and passes it, with the
 * transaction's data, to UtilMethods.SendSmsToUser. Print opens SlipActivityMpos with the fields
 * as string extras. The list is kept by reference, so the RecyclerView sees changes only after the
 * caller notifies the adapter.
 */
package com.melvevia.golden_star.paynear.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvevia.golden_star.Dashboard.ui.SlipActivityMpos;
import com.melvevia.golden_star.R;
import com.melvevia.golden_star.Util.CustomLoader;
import com.melvevia.golden_star.Util.UtilMethods;
import com.melvevia.golden_star.paynear.dto.MposTransaction;

import java.util.ArrayList;

public class MposTransactionAdapter extends RecyclerView.Adapter<MposTransactionAdapter.MyViewHolder> {
    /**
     * Backing data: getItemCount returns its size and onBindViewHolder indexes it by position, so
     * it must be non-null and match what the RecyclerView was last told.
     */
    private ArrayList<MposTransaction> transactionsList;
    /**
     * Used for resources, the network check, the SMS dialog and starting the slip screen; because
     * it builds Dialogs it needs to be an Activity context.
     */
    private Context mContext;

    /**
     * Looks up each row view once, when the row is inflated, so binding a recycled row does no
     * further findViewById searches.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView amount, card_name, card_type, date, tr_id, card_no, status, paymentmode, invoice_no;
        AppCompatButton smsButton, print;

        public MyViewHolder(View view) {
            super(view);
            smsButton = (AppCompatButton) view.findViewById(R.id.smsButton);
            print = (AppCompatButton) view.findViewById(R.id.print);
            amount = (TextView) view.findViewById(R.id.amount);
            card_name = (TextView) view.findViewById(R.id.card_name);
            card_type = (TextView) view.findViewById(R.id.card_type);
            date = (TextView) view.findViewById(R.id.date);
            card_no = (TextView) view.findViewById(R.id.card_no);
            status = (TextView) view.findViewById(R.id.status);
            tr_id = (TextView) view.findViewById(R.id.tr_id);
            paymentmode = (TextView) view.findViewById(R.id.paymentmode);
            invoice_no = (TextView) view.findViewById(R.id.invoice_no);
        }
    }


    public MposTransactionAdapter(ArrayList<MposTransaction> transactionsList, Context mContext) {
        this.transactionsList = transactionsList;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself; passing parent still
        // lets the row root's layout params apply.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mpos_tran_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Runs every time a row scrolls into view on a possibly recycled holder, so every
        // visibility and listener set below must be set again for each item.
        final MposTransaction transaction = transactionsList.get(position);
        // Prefixing with "" makes a null status display as the text "null" instead of failing in
        // setText.
        holder.status.setText("" + transaction.getStatus());
        Log.e("Status", " " + transaction.getStatus());
        // Built as space, rupiya string, space, amount; for an amount of 250 the text is the
        // rupiya symbol followed by " 250", with one leading space before the symbol.
        holder.amount.setText(" " + mContext.getResources().getString(R.string.rupiya) + " " + transaction.getAmount());
        holder.date.setText(transaction.getTrandate());
        holder.card_name.setText(transaction.getCardholdername());
        holder.card_type.setText(transaction.getCardtype());
        holder.card_no.setText(transaction.getCardnumber());
        holder.tr_id.setText(transaction.getTransactionid());
        holder.paymentmode.setText(transaction.getPaymentmethod());
        holder.invoice_no.setText(transaction.getMerchantrefinvoicenumber());
        // Matches "approved" in any letter case. Both branches set the visibility because a reused
        // holder may still carry the previous row's state.
        if (transaction.getStatus().equalsIgnoreCase("approved")) {
            holder.smsButton.setVisibility(View.VISIBLE);
        } else {
            holder.smsButton.setVisibility(View.GONE);
        }
        // Replaced on each bind; the listener captures this row's final transaction, so a click
        // always acts on the item currently shown.
        holder.smsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, the user sees a network error dialog instead of the number prompt.
                if (UtilMethods.INSTANCE.isNetworkAvialable(mContext)) {
                    // Created per click and handed to SendSmsToUser together with the number
                    // dialog.
                    final CustomLoader mProgressDialog = new CustomLoader(mContext, android.R.style.Theme_Translucent_NoTitleBar);
                    final Dialog alertDialog = new Dialog(mContext);
                    alertDialog.setContentView(R.layout.customernumber);
                    // The back key and outside taps do not close it; only the Back button
                    // dismisses it here, and the dialog itself is also passed to SendSmsToUser.
                    alertDialog.setCancelable(false);
                    final Button okButton = (Button) alertDialog.findViewById(R.id.but_ok);
                    final Button backButton = (Button) alertDialog.findViewById(R.id.but_Back);
                    final EditText customerNumber = (EditText) alertDialog.findViewById(R.id.ed_pin);
                    final TextView view1 = (TextView) alertDialog.findViewById(R.id.tv_error);


                    alertDialog.show();
                    backButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            alertDialog.dismiss();
                        }
                    });
                    // ok button for posting data
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                        @Override
                        public void onClick(View view) {

                            // Disabled before sending so a second tap cannot send twice; nothing
                            // in this adapter enables it again.
                            okButton.setEnabled(false);
                            okButton.setBackgroundColor(mContext.getResources().getColor(R.color.bottommenu));
                            // The typed number is trimmed but not validated, so empty text is
                            // passed on unchanged.
                            UtilMethods.INSTANCE.SendSmsToUser(mContext, mProgressDialog, transaction.getTransactionid(), "Mpos/aeps", transaction.getTerminalid(), transaction.getAmount(), transaction.getTransactiontype(), transaction.getStatus(), customerNumber.getText().toString().trim(), alertDialog);
                        }
                    });

                } else {
                    UtilMethods.INSTANCE.NetworkError(mContext, mContext.getResources().getString(R.string.network_error_title), mContext.getResources().getString(R.string.network_error_message));

                }
            }
        });

        holder.print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fills the slip screen's keys from this transaction. Cardholder name goes under
                // both "senderMobileNo" and "outletname", and card type under both "name" and
                // "cardType". Each "" + makes the extra a String, turning a null field into
                // "null".
                Intent intent = new Intent(mContext, SlipActivityMpos.class);
                intent.putExtra("amount", "" + transaction.getAmount());
                intent.putExtra("senderMobileNo", "" + transaction.getCardholdername());
                intent.putExtra("AccNo", "" + transaction.getCardnumber());
                intent.putExtra("transaction_id", "" + transaction.getTransactionid());
                intent.putExtra("liveID", "" + transaction.getTransactiontype());
                intent.putExtra("date", "" + transaction.getTrandate());
                intent.putExtra("BankName", "" + transaction.getPaymentmethod());
                intent.putExtra("Channel", "" + transaction.getStatus());
                intent.putExtra("outletname", "" + transaction.getCardholdername());
                intent.putExtra("name", "" + transaction.getCardtype());
                intent.putExtra("cardType", "" + transaction.getCardtype());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per list element; an empty list shows no rows.
        return transactionsList.size();
    }
}
