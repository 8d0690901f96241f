/*
 * Runs one card payment on an external reader through the payment SDK and reports its outcome.
 * onCreate reads the mode, device address, payment type, amount and reference from the Intent and
 * shows a blocking loader. Once Bluetooth is on, onResume calls deviceConnection, which picks one
 * of three SDK start calls by payment type and option code. The SDK answers through handler.
 * Approval opens TransactionDetails and pending closes the screen; errors show an alert whose OK
 * closes it; an EMV application list lets the user choose. checkFlag, set once a transaction
 * starts or any message arrives, stops later onStart or onResume calls from starting another.
 */
package com.melvevia.golden_star.paynear.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.pnsol.sdk.interfaces.PaymentTransactionConstants;
import com.pnsol.sdk.payment.PaymentInitialization;
import com.pnsol.sdk.vo.AcquirerEmiDetailsVO;
import com.pnsol.sdk.vo.TransactionVO;
import com.melvevia.golden_star.R;
import com.melvevia.golden_star.Util.CustomLoader;

import java.util.ArrayList;

public class PaymentTransactionActivity extends Activity implements
        PaymentTransactionConstants {

    /**
     * Intent extra keys read in onCreate.
     */
    private static String DEVICE_COMMUNICATION_MODE = "transactionmode";
    private static String MAC_ADDRESS = "macAddress";
    /**
     * Request code that ties onStart's enable prompt to the branch in onActivityResult.
     */
    public static final int REQUEST_ENABLE_BT = 1;
    public static final String TRANSACTION_TYPE = "transactionType";
    // Bluetooth Objects
    private BluetoothAdapter mBtAdapter;
    private String deviceMACAddress;
    /**
     * True only when Bluetooth is known to be on; onResume connects only while it is true.
     */
    private boolean bluetoothOnFlag;
    private int deviceCommMode;
    private PaymentInitialization initialization;
    /**
     * False until deviceConnection or handler runs; afterwards onStart and onResume skip all work,
     * so returning to this screen never starts a second transaction.
     */
    private boolean checkFlag;
    private ListView emvList;
    private String paymentType;
    /**
     * Overwritten in onCreate by the "amount" extra, which may be null if the caller omits it.
     */
    private String amount = "11.00";

    private AcquirerEmiDetailsVO emivo;
    private String merchantRefNo;
    /**
     * Read only for EMI: "emilist" in any case selects initiateTransaction with emivo, and any
     * other value is sent to the SDK as the payment option code.
     */
    String paymentoptioncode;

    CustomLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.payment);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Transaction");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar);
        // Shown at once and cannot be dismissed by the user. Only alertMessage, the EMV
        // application list or an approved or pending result hides it.
        loader.show();
        loader.setCancelable(false);
        loader.setCanceledOnTouchOutside(false);

        // Mode defaults to 0 when the extra is missing.
        deviceCommMode = this.getIntent().getIntExtra(DEVICE_COMMUNICATION_MODE, 0);
        deviceMACAddress = this.getIntent().getStringExtra(MAC_ADDRESS);

        paymentType = this.getIntent().getStringExtra("paymentType");
        amount = this.getIntent().getStringExtra("amount");

        merchantRefNo = this.getIntent().getStringExtra("referanceno");
        // A missing reference, the literal text "null" or an empty string is replaced by the
        // current epoch time in milliseconds as a decimal string, so every transaction still has a
        // reference.
        if (merchantRefNo == null || merchantRefNo.equalsIgnoreCase("null") || merchantRefNo.equalsIgnoreCase("")) {
            merchantRefNo = String.valueOf(System.currentTimeMillis());
        }
        // The "paymentType" extra must be present; "EMI" in any letter case reads the EMI details
        // and option code as well.
        if (paymentType.equalsIgnoreCase("EMI")) {
            emivo = (AcquirerEmiDetailsVO) this.getIntent().getSerializableExtra("vo");
            paymentoptioncode = this.getIntent().getStringExtra("paymentcode");
        }
        // Get local Bluetooth adapter
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Once a transaction has started, returning to this screen skips the Bluetooth check.
        if (!checkFlag)
            if (mBtAdapter != null) {
                // Make sure we're not doing discovery anymore
                mBtAdapter.cancelDiscovery();
                // When Bluetooth is off, the user is asked to enable it and bluetoothOnFlag stays
                // false until onActivityResult hears that it was switched on. onResume then
                // connects.
                if (!mBtAdapter.isEnabled()) {
                    bluetoothOnFlag = false;
                    Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
                } else {
                    bluetoothOnFlag = true;
                }
            }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onStart and after onActivityResult, so the flag already reflects the
        // user's answer to the enable prompt.
        if (!checkFlag)
            if (bluetoothOnFlag) {
                initiateConnection();
            }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The answer to onStart's Bluetooth prompt arrives before onResume. Refused, no payment
        // can start, so the alert closes the screen.
        if (requestCode == REQUEST_ENABLE_BT) {
            // Any result other than RESULT_OK, including a cancelled prompt, counts as refused.
            bluetoothOnFlag = resultCode == RESULT_OK;
            if (!bluetoothOnFlag) {
                alertMessage("Bluetooth is off");
            }
        }
    }

    /**
     * Initiating the service class
     *
     */
    private void initiateConnection() {
        // Always connects to the device address taken from the Intent.
        deviceConnection(deviceMACAddress);
    }

    /**
     * prerequisite for do transaction
     *
     * @param macAddress device address used for non-EMI transactions
     */
    public void deviceConnection(String macAddress) {
        // Set before any SDK call, so a later onResume cannot start a second transaction even if
        // this call fails.
        checkFlag = true;
        if (paymentType.equalsIgnoreCase("EMI")) {
            // For EMI, paymentoptioncode must be non-null; only "emilist" sends emivo, while every
            // other code goes through the option-code call.
            if (paymentoptioncode.equalsIgnoreCase("emilist")) {
                initialization = new PaymentInitialization(PaymentTransactionActivity.this);
                initialization.initiateTransaction(handler,
                        2, deviceMACAddress, amount, paymentType, "Credit", "9000000000", 71.000001, 17.000001, merchantRefNo, null, emivo, deviceCommMode);
            } else {
                initialization = new PaymentInitialization(PaymentTransactionActivity.this);
                initialization.initiateEMITransactionWithPaymentOptionCode(handler,
                        2, deviceMACAddress, amount, paymentType, "Credit", "9000000000", 71.000001, 17.000001, merchantRefNo, null, paymentoptioncode, deviceCommMode);

            }
        } else {
            // For non-EMI payments a RuntimeException from the SDK is only printed; no alert is
            // shown and the loader stays up.
            try {
                initialization = new PaymentInitialization(PaymentTransactionActivity.this);
                initialization.initiateTransaction(handler,
                        2, macAddress, amount, paymentType, null, "9000000000", 71.000001, 17.000001, merchantRefNo, null, deviceCommMode);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    private void voidTransaction(String transactionId) {
        try {
            PaymentInitialization initialization = new PaymentInitialization(
                    getApplicationContext());
            initialization.initiateVoidTransaction(handler, transactionId);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the transaction status messages sent by the payment SDK.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Any message, including toasts and the application list, marks the transaction as
            // started.
            checkFlag = true;
            // The type of msg.obj depends on the code. It is a String for DEVICE_ERROR,
            // INVALID_REQUEST, -2 and TRANSACTION_PENDING, a TransactionVO for the approved, failed
            // and declined codes and 1004, and an ArrayList<String> for 2048.
            if (msg.what == DEVICE_ERROR) {
                // DEVICE_ERROR carries its text directly; the alert's OK finishes the screen.
                alertMessage((String) msg.obj);

            } else if (msg.what == TRANSACTION_APPROVED || msg.what == CASH_TRANSACTION_APPROVED) {
                // transaction approved: show the details screen
                Intent intent = new Intent(PaymentTransactionActivity.this, TransactionDetails.class);
                TransactionVO vo = (TransactionVO) msg.obj;
                intent.putExtra("vo", vo);
                intent.putExtra("paymentType", paymentType);
                intent.putExtra("amount", amount);
                // The TDR percentage and incentive amount are appended with no separator, so
                // getHostResponse must be non-null on an approved result.
                Toast.makeText(PaymentTransactionActivity.this, "TRANSACTION APPROVED" + vo.getHostResponse().getTdrPercentage() + vo.getHostResponse()
                        .getIncentiveAmount(), Toast.LENGTH_LONG).show();
                loader.dismiss();


                // Finishing before startActivity removes this screen from the back stack, so Back
                // from the details screen does not return here.
                PaymentTransactionActivity.this.finish();
                startActivity(intent);
            } else if (msg.what == INVALID_REQUEST) {
                alertMessage((String) msg.obj);
            } else if (msg.what == TRANSACTION_FAILED || msg.what == TRANSACTION_DECLINED || msg.what == 1004) {
                // Code 1004 is handled the same way as failed and declined: its TransactionVO
                // status is shown in an alert that ends the screen.
                TransactionVO vo = (TransactionVO) msg.obj;
                alertMessage("Transaction Status : " + vo.getStatus());
            } else if (msg.what == -2) {
                // Only a toast: the loader and this screen stay up, waiting for further messages.
                Toast.makeText(PaymentTransactionActivity.this, (String) msg.obj,
                        Toast.LENGTH_LONG).show();
            } else if (msg.what == TRANSACTION_PENDING) {
                // The SDK text is followed directly by "Pending status" with no space.
                Toast.makeText(PaymentTransactionActivity.this, (String) msg.obj + "Pending status", Toast.LENGTH_LONG).show();
                loader.dismiss();
                PaymentTransactionActivity.this.finish();

            } else if (msg.what == 2048) {
                // list of EMV applications to choose from
                ArrayList<String> list = (ArrayList<String>) msg.obj;
                // The loader is hidden so the list beneath it can be tapped.
                loader.dismiss();
                emvList = findViewById(R.id.application_list);
                emvList.setVisibility(View.VISIBLE);

                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(PaymentTransactionActivity.this,
                        android.R.layout.simple_list_item_1, list);
                emvList.setAdapter(arrayAdapter);

                emvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The tapped position i is the index into the list the SDK sent, and it
                        // goes back to the SDK unchanged. The list hides only when initialization
                        // exists.
                        if (initialization != null) {
                            initialization.getQposListener().executeSelectedEMVApplication(i);
                            emvList.setVisibility(View.GONE);
                        }
                    }
                });

            }
        }
    };

    /**
     * @param msg alert display
     */
    public void alertMessage(String msg) {
        // The loader is dismissed first so the alert is not left behind it. Every alert ends the
        // activity when OK is pressed.
        loader.dismiss();
        AlertDialog.Builder dialog;
        // From Lollipop on, the alert uses the Material alert theme; older versions get the
        // default builder theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            dialog = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        else
            dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Alert").setMessage(msg)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PaymentTransactionActivity.this.finish();
                    }
                })
                .show();

    }
}
