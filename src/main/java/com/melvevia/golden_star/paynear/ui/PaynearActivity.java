/*
 * Lets the user pick a card reader over Bluetooth or USB, type an amount and open a payment screen
 * for sale, cash at POS, EMI, pre-auth or cash back. onCreate binds the views, registers the USB
 * broadcast receivers and builds the reference number once. The radio group and the spinner then
 * fill the device fields (deviceMACAddress, selectedUSBDevice, deviceCommMode), and each launch
 * handler copies those fields into its Intent. USB permission requests go out through
 * mPermissionIntent and return through mUsbReceiver, which rebuilds the spinner. Event bus
 * messages can re-run Sale or CashPos, and onResume either starts account activation or refreshes
 * the Bluetooth list.
 */
package com.melvevia.golden_star.paynear.ui;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.pnsol.sdk.auth.AccountValidator;
import com.pnsol.sdk.interfaces.DeviceCommunicationMode;
import com.pnsol.sdk.interfaces.PaymentTransactionConstants;
import com.pnsol.sdk.payment.PaymentInitialization;
import com.melvevia.golden_star.R;
import com.melvevia.golden_star.Util.ActivityActivityMessage;
import com.melvevia.golden_star.Util.CustomLoader;
import com.melvevia.golden_star.Util.GlobalBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The unqualified constants used below, SUCCESS, FAIL and the COMMUNICATION_MODE values, resolve
 * through the two implemented interfaces.
 */
public class PaynearActivity extends AppCompatActivity implements PaymentTransactionConstants, DeviceCommunicationMode {

    /**
     * Static, so the handlers reach it as PaynearActivity.amount. Each onCreate rebinds it to the
     * newest layout's view.
     */
    public static EditText amount;
    public static EditText referanceno;
    /**
     * Set once in onCreate by createRandomInteger, so every launch from one activity instance
     * sends the same reference number. Pre-auth, RKI and status never send it.
     */
    public String RandomValue="";
    private static final int REQUEST_ENABLE_BT = 1;
    private RadioGroup radioCommGroup;
    private RadioButton rdoBlueTooth;
    private RadioButton rdoUSB;
    private Button preauth,cash_at_pos;
    private Button cashback;
    private Button sale;
    private Button emi,rki,trxnstatus;
    private Button emi2;
    private String selectedDeviceName;
    CustomLoader loader;

    /**
     * Index of the last spinner choice, where 0 is the "Select Device" header that both list
     * builders put first.
     */
    private int devicePosition;
    /**
     * Extra keys read by the launched screens. The "macAddress" key carries a MAC in Bluetooth
     * mode and a USB device name otherwise.
     */
    private static String MAC_ADDRESS = "macAddress";
    private static String DEVICE_COMMUNICATION_MODE = "transactionmode";
    private String deviceName;
    private String Dev_name;
    private String deviceMACAddress;
    // COMMUNICATION_MODE_BLUETOOTH or COMMUNICATION_MODE_USB
    private int deviceCommMode;
    private Spinner pairedSpinnerSelectProvider;

    /**
     * Backing list of the spinner. It is replaced rather than cleared on each rebuild, so an
     * adapter already set keeps its own list.
     */
    private ArrayList<String> list;
    /**
     * Snapshot of bonded devices from the last Bluetooth list build. onItemSelected searches this
     * snapshot, not a fresh query, to turn a name into a MAC.
     */
    private Set<BluetoothDevice> pairedDevices;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Text of the spinner entry chosen in USB mode, sent as the device identifier.
     */
    private String selectedUSBDevice;
    private UsbManager mUsbManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paynear);
        loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("POS");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_icon);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();

            }
        });

        // Whole seconds since the epoch, as text, later appended after the random number.
        String TimeStamp=String.valueOf(System.currentTimeMillis() / 1000);
        Log.e("random",TimeStamp);
        // The range gives 987674 - 123456 + 1 = 864219 possible values, so the random part always
        // has six digits.
        createRandomInteger(123456,987674, new Random(System.currentTimeMillis()),TimeStamp);

        sale = (Button) findViewById(R.id.sale);
        preauth = (Button) findViewById(R.id.preauth);
        cashback = (Button) findViewById(R.id.cashback);
        amount = (EditText) findViewById(R.id.amount);
        referanceno=(EditText)findViewById(R.id.referanceno);
        radioCommGroup = (RadioGroup) findViewById(R.id.radioComm);
        rdoBlueTooth = (RadioButton) findViewById(R.id.radioBluetooth);
        rdoUSB = (RadioButton) findViewById(R.id.radioUSB);
        emi = (Button) findViewById(R.id.emi);
        emi2 = (Button) findViewById(R.id.emi2);
        rki = (Button) findViewById(R.id.rki);
        cash_at_pos = (Button) findViewById(R.id.cash_at_pos);
        trxnstatus = (Button) findViewById(R.id.trxn_status);
        pairedSpinnerSelectProvider = (Spinner) findViewById(R.id.paired_provider);
        mUsbManager = (UsbManager) getSystemService(USB_SERVICE);
        // This must run before the radio listener below can fire, because getUSBPermission passes
        // mPermissionIntent, which is created here.
        initUSBReceiver();

        // i is the newly checked id. Each branch also tests isChecked, so a list is built or
        // permission is asked only for the button that is on.
        radioCommGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.radioBluetooth) {
                    if (rdoBlueTooth.isChecked()) {
                        getBlueToothSpinnerList();
                    }
                } else if (i == R.id.radioUSB) {
                    if (rdoUSB.isChecked()) {
                        getUSBPermission();
                    }
                }
            }
        });

        preauth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PaynearActivity.this, PaymentTransactionActivity.class);
                // Bluetooth mode sends the MAC. Any other value, including 0 before a device is
                // picked, sends the USB device name under the same "macAddress" key.
                if (deviceCommMode == COMMUNICATION_MODE_BLUETOOTH) {
                    intent.putExtra(MAC_ADDRESS, deviceMACAddress);
                } else {
                    intent.putExtra(MAC_ADDRESS, selectedUSBDevice);
                }
                intent.putExtra(DEVICE_COMMUNICATION_MODE, deviceCommMode);
                // Unlike Sale, pre-auth sends no "referanceno" extra and formats the amount
                // without the length or checkAmount tests.
                intent.putExtra("paymentType", "Pre Auth");
                intent.putExtra("amount", Utils.getAmountFormat(amount.getText().toString()));
                startActivity(intent);
            }
        });
        cashback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PaynearActivity.this, PaymentTransactionActivity.class);
                if (deviceCommMode == COMMUNICATION_MODE_BLUETOOTH) {
                    intent.putExtra(MAC_ADDRESS, deviceMACAddress);
                } else {
                    intent.putExtra(MAC_ADDRESS, selectedUSBDevice);
                }
                intent.putExtra(DEVICE_COMMUNICATION_MODE, deviceCommMode);
                intent.putExtra("paymentType", "Sale with cash back");
                intent.putExtra("amount", Utils.getAmountFormat(amount.getText().toString()));
                // Like pre-auth, this launch applies no amount test before formatting.
                intent.putExtra("referanceno", RandomValue);
                startActivity(intent);
            }
        });
        sale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Sale();

            }
        });
        emi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same two-stage test as Sale: empty text gets one error, and text that fails
                // Utils.checkAmount gets the other.
                if(PaynearActivity.amount.getText().toString().length()>0){
                    if(Utils.checkAmount(amount.getText().toString())){
                        Intent intent = new Intent(PaynearActivity.this, EmiPayment.class);
                        if (deviceCommMode == COMMUNICATION_MODE_BLUETOOTH) {
                            intent.putExtra(MAC_ADDRESS, deviceMACAddress);
                        } else {
                            intent.putExtra(MAC_ADDRESS, selectedUSBDevice);
                        }
                        intent.putExtra(DEVICE_COMMUNICATION_MODE, deviceCommMode);
                        intent.putExtra("amount", Utils.getAmountFormat(amount.getText().toString()));
                        intent.putExtra("referanceno", RandomValue);
                        startActivity(intent);
                    }
                    else {
                        amount.setError("Amount should be greater than 11/-");
                    }

                } else {
                    amount.setError("Please Enter The Amount");
                }


            }
        });
        emi2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PaynearActivity.amount.getText().toString().length()>0){
                    if(Utils.checkAmount(amount.getText().toString())){
                        // The same extras as the emi button, but the target screen is
                        // EmipaymentwithCode.
                        Intent intent = new Intent(PaynearActivity.this, EmipaymentwithCode.class);
                        if (deviceCommMode == COMMUNICATION_MODE_BLUETOOTH) {

                            intent.putExtra(MAC_ADDRESS, deviceMACAddress);
                        } else {
                            intent.putExtra(MAC_ADDRESS, selectedUSBDevice);
                        }
                        intent.putExtra(DEVICE_COMMUNICATION_MODE, deviceCommMode);
                        intent.putExtra("amount", Utils.getAmountFormat(amount.getText().toString()));
                        intent.putExtra("referanceno", RandomValue);
                        startActivity(intent);

                    }
                    else {
                        amount.setError("Amount should be greater than 11/-");
                    }

                } else {
                    amount.setError("Please Enter The Amount");
                }


            }
        });
        cash_at_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CashPos();


            }
        });
        rki.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PaynearActivity.this, RKIProcessActivity.class);
                // RKI always sends deviceMACAddress and no mode extra. In USB mode that is the MAC
                // last chosen over Bluetooth, or null if none was chosen.
                intent.putExtra(MAC_ADDRESS, deviceMACAddress);
                startActivity(intent);


            }
        });
        trxnstatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status screen is opened with no extras.
                Intent intent = new Intent(PaynearActivity.this, TransactionStatus.class);

                startActivity(intent);


            }
        });

        pairedSpinnerSelectProvider
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long id) {
                        devicePosition = position;
                        // Position 0 is the header entry, so choosing it hides every launch
                        // button.
                        if (position != 0) {
                            // The branch follows the checked radio button, not the builder that
                            // filled the spinner.
                            if (radioCommGroup.getCheckedRadioButtonId() ==
                                    R.id.radioBluetooth) {
                                selectedDeviceName = (String) pairedSpinnerSelectProvider.getItemAtPosition(devicePosition);

                                /**
                                 * Find the paired device whose name matches the selected entry
                                 */
                                for (BluetoothDevice pairedDevice : pairedDevices) {

                                    // Names match ignoring case. If several bonded devices share a
                                    // name, the last one iterated sets the MAC. If none matches,
                                    // the previous MAC stays.
                                    if (selectedDeviceName.equalsIgnoreCase(pairedDevice.getName())) {
                                        deviceMACAddress = pairedDevice.getAddress();
                                        Dev_name = pairedDevice.getName();
                                    }
                                    // This runs for each bonded device in the snapshot, so the
                                    // mode becomes Bluetooth whenever the snapshot is non-empty.
                                    deviceCommMode = COMMUNICATION_MODE_BLUETOOTH;
                                }
                            } else {
                                selectedUSBDevice = (String) pairedSpinnerSelectProvider.getItemAtPosition(devicePosition);
                                deviceCommMode = COMMUNICATION_MODE_USB;
                                Toast.makeText(PaynearActivity.this, "" + selectedUSBDevice, Toast.LENGTH_LONG).show();
                            }
                            // Only sale and cash_at_pos are ever made visible. The emi, emi2,
                            // cashback and preauth buttons are hidden on both paths.
                            sale.setVisibility(View.VISIBLE);
                            emi.setVisibility(View.GONE);
                            cashback.setVisibility(View.GONE);
                            preauth.setVisibility(View.GONE);
                            emi2.setVisibility(View.GONE);
                            cash_at_pos.setVisibility(View.VISIBLE);

                        } else {
                            sale.setVisibility(View.GONE);
                            emi.setVisibility(View.GONE);
                            emi2.setVisibility(View.GONE);
                            cashback.setVisibility(View.GONE);
                            preauth.setVisibility(View.GONE);
                            cash_at_pos.setVisibility(View.GONE);

                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                        return;
                    }
                });
    }


    @Override
    protected void onStart () {
        super.onStart();

        // The adapter is fetched on every start. It stays null on hardware without Bluetooth, and
        // getBlueToothSpinnerList handles that case.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, "Bluetooth is not supported in this device", Toast.LENGTH_LONG).show();
        }
        /**
         * If BT is not on, request that it be enabled..
         */
        else if (!mBluetoothAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
        }

        // Registering makes onActivityActivityMessage receive bus posts until onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            GlobalBus.getBus().register(this);
        }

    }

    @Override
    protected void onResume() {
        // A new validator checks activation on every resume. If the account is not active,
        // activation starts and its result goes to handler, and the Bluetooth refresh is skipped
        // that time.
        if (!new AccountValidator(getApplicationContext()).isAccountActivated()) {
            CheckValidation();
        } else if (radioCommGroup.getCheckedRadioButtonId() == R.id.radioBluetooth) {
           getBlueToothSpinnerList();
      }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // One unregister call removes the receiver for both filters it was registered with in
        // initUSBReceiver.
        this.unregisterReceiver(mUSBAttachDeattachReceiver);
        this.unregisterReceiver(mUsbReceiver);
        GlobalBus.getBus().unregister(this);
    }
    @Subscribe
    public void onActivityActivityMessage(ActivityActivityMessage track) {
        // Both strings are compared ignoring case. A mapping event from "sale" re-runs Sale, and
        // any other origin re-runs CashPos, each with the current device fields.
        if (track.getMessage().equalsIgnoreCase("mpos_device_mapped")) {
            if (track.getFrom().equalsIgnoreCase("sale")) {
                Sale();
            } else {
                CashPos();
            }
        }
    }
    /**
     * Receives activation results. SUCCESS is only logged, FAIL must carry a String in obj, which
     * is shown as a toast, and any other what value is ignored.
     */
    private Handler handler = new Handler() {
        // The no-argument Handler binds to the looper of the thread that builds the activity, so
        // messages are handled on the main thread.
        public void handleMessage(Message msg) {
            if (msg.what == SUCCESS) {
                Log.e("success", "Active");
            }
            if (msg.what == FAIL) {
                Toast.makeText(PaynearActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                Log.e("error", (String) msg.obj);
            }
        }
    };

    /**
     * An empty field is rejected first. For example, "" shows "Please Enter The Amount" without
     * calling checkAmount.
     */
    private void Sale() {
        if(PaynearActivity.amount.getText().toString().length()>0) {
            if(Utils.checkAmount(amount.getText().toString())){
                Intent intent = new Intent(PaynearActivity.this, PaymentTransactionActivity.class);
                if (deviceCommMode == COMMUNICATION_MODE_BLUETOOTH) {
                    intent.putExtra(MAC_ADDRESS, deviceMACAddress);
                } else {
                    intent.putExtra(MAC_ADDRESS, selectedUSBDevice);
                }
                // This logs the MAC even in USB mode, where the Intent carries selectedUSBDevice
                // instead.
                Log.e("deviceadd",String.valueOf(deviceMACAddress));
                intent.putExtra("paymentType", "Sale");
                intent.putExtra(DEVICE_COMMUNICATION_MODE, deviceCommMode);
                intent.putExtra("amount", Utils.getAmountFormat(amount.getText().toString()));
                intent.putExtra("referanceno", RandomValue);
                startActivity(intent);

            }
            else {
                amount.setError("Amount should be greater than 11/-");
            }

        }else{
            amount.setError("Please Enter The Amount");
        }
    }

    public void SaleListener() {
    }

    /**
     * Unlike Sale, there is no empty-text check here. The decision rests only on the converted
     * value.
     */
    public void CashPos() {
        Intent intent;
        // The typed amount must be at least 1000: "1000" passes, while "999" and "999.5" are
        // rejected.
        if(Utils.convertStringToDouble(amount.getText().toString())>=1000 ) {
                intent = new Intent(PaynearActivity.this, PaymentTransactionActivity.class);
                if (deviceCommMode == COMMUNICATION_MODE_BLUETOOTH) {
                    intent.putExtra(MAC_ADDRESS, deviceMACAddress);
                } else {
                    intent.putExtra(MAC_ADDRESS, selectedUSBDevice);
                }
                intent.putExtra(DEVICE_COMMUNICATION_MODE, deviceCommMode);
                intent.putExtra("paymentType", "Cash @ POS");
                intent.putExtra("amount", Utils.getAmountFormat(amount.getText().toString()));
                intent.putExtra("referanceno", RandomValue);
                startActivity(intent);
        }else{
            amount.setError("Please Enter The Amount grater than or equal to 1000");
        }
    }


    /**
     * The result arrives in handler. A RuntimeException is only printed, so onResume carries on,
     * and activation is tried again on the next resume.
     */
    private void CheckValidation() {
        try {
            new AccountValidator(getApplicationContext()).accountActivation(handler, "YOUR_KEY_1", "YOUR_KEY_2");
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
    /**
     * On detach, the screen switches back to Bluetooth and either asks to enable it or rebuilds
     * its list. On attach, it switches to USB and asks for permission.
     */
    BroadcastReceiver mUSBAttachDeattachReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                /**
                 * Used to check if the USB device is Removed from the Deice
                 */
                UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                // A detach broadcast without a device extra is ignored.
                if (device != null) {
                    rdoUSB.setChecked(false);
                    rdoBlueTooth.setChecked(true);
                    /**
                     * Used to check Bluetooth is on if not on then on Bluetooth if Bluetooth is on
                     * the refresh the spinner to get new list of devices added
                     */
                    if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    } else {
                        // This is also reached when there is no adapter, and then the list holds
                        // only the header.
                        getBlueToothSpinnerList();
                    }
                }
            } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                /**
                 * Used to check if the USB device is connected to the Device
                 */
                rdoUSB.setChecked(true);
                rdoBlueTooth.setChecked(false);
                getUSBPermission();

            }
        }
    };
    /**
     * The action names the permission-result broadcast. mPermissionIntent sends it, and
     * mUsbReceiver filters on it.
     */
    private static final String ACTION_USB_PERMISSION = "com.pnsol.sdkdemo.USB_PERMISSION";

    private PendingIntent mPermissionIntent;

    /**
     * Used to intitialise USB Receiver and various action specific to the Android OS
     */
    private void initUSBReceiver() {
        IntentFilter filterAttached = new IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        this.registerReceiver(mUSBAttachDeattachReceiver, filterAttached);

        IntentFilter filterDetached = new IntentFilter(UsbManager.ACTION_USB_DEVICE_DETACHED);
        this.registerReceiver(mUSBAttachDeattachReceiver, filterDetached);

        // UsbManager fires this broadcast with EXTRA_DEVICE and EXTRA_PERMISSION_GRANTED added,
        // once for each permission request.
        mPermissionIntent = PendingIntent.getBroadcast(this, 0, new Intent(ACTION_USB_PERMISSION), 0);
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        this.registerReceiver(mUsbReceiver, filter);
    }

    /**
     * Used to get List of all Bluetooth devices Paired with the Android device or tablet
     */
    private void getBlueToothSpinnerList() {
        // The list is rebuilt from scratch, so devices unpaired since the last call disappear.
        list = new ArrayList<String>();
        list.add("Select Device");
        // Without Bluetooth hardware there is no adapter and no bonded device.
        pairedDevices = mBluetoothAdapter == null ? new HashSet<BluetoothDevice>() : mBluetoothAdapter.getBondedDevices();
        for (BluetoothDevice device : pairedDevices) {
            // Only devices named Paynear... or MPOS... are listed in the spinner
            deviceName = device.getName();
            Log.e("Name", " " + deviceName + " " + device.getBluetoothClass() + " " + device.getBondState() + " " + device.getUuids() + " " + String.valueOf(device.getClass()));
            // The prefix match is case-sensitive. If no bonded name matches, the spinner still
            // gets the new list, holding only "Select Device".
            if (deviceName != null && (deviceName.startsWith("Paynear")||deviceName.startsWith("MPOS")) ) {
                list.add(deviceName);
            }
        }
        ArrayAdapter<String> pairedDeviceListAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, list);
        pairedSpinnerSelectProvider.setAdapter(pairedDeviceListAdapter);
    }

    /**
     * Used to get list of all USB devices attached to the peripherals of the Android device or tablet
     */
    private void getUSBSpinnerList() {
        // The entries come from the SDK's own USB device list, not from UsbManager.
        PaymentInitialization paymentInit = new PaymentInitialization(this);
        ArrayList<String> usbList = paymentInit.getUSBDeviceList();
        // If the list is null or empty, the spinner keeps its previous adapter and only a toast is
        // shown.
        if (usbList != null && usbList.size() > 0) {
            list = new ArrayList<String>();
            list.add("Select Device");
            list.addAll(usbList);
            ArrayAdapter<String> pairedDeviceListAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, list);
            pairedSpinnerSelectProvider.setAdapter(pairedDeviceListAdapter);
        } else {
            Toast.makeText(this, "No device found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Used to request permission to interact with each attached USB device
     */
    private void getUSBPermission() {
        // getDeviceList returns the devices attached at the moment of this call.
        HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
        Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
        if (deviceList.isEmpty()) {
            Toast.makeText(this, "USB OTG not detected", Toast.LENGTH_LONG).show();
            getUSBSpinnerList();
        } else {
            // Each attached device gets its own request. Every answer reaches mUsbReceiver, so
            // several devices cause several list rebuilds.
            while (deviceIterator.hasNext()) {
                UsbDevice usbDevice = deviceIterator.next();
                mUsbManager.requestPermission(usbDevice, mPermissionIntent);
            }
        }
    }

    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {

        // Handles only the permission action. Attach and detach broadcasts go to
        // mUSBAttachDeattachReceiver instead.
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_USB_PERMISSION.equals(action)) {
                /**
                 * Helps to get USBDevice that is attached to the Android device or tablet
                 */
                synchronized (this) {
                    UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    // A missing flag counts as false, so it is treated the same as a denial.
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        // If permission is granted but the broadcast has no device, nothing
                        // changes.
                        if (usbDevice != null) {
                            /**
                             * If permission is granted then call getUSBSpinnerList to get the
                             * List of devices attached to the device
                             */
                            getUSBSpinnerList();
                        }
                    } else {
                        // On denial, USB mode is dropped and the Bluetooth list is rebuilt in its
                        // place.
                        rdoUSB.setChecked(false);
                        rdoBlueTooth.setChecked(true);
                        getBlueToothSpinnerList();
                    }
                }
            }
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

        }
    }

    /**
     * Builds a random number in the given range followed by the timestamp into RandomValue, the reference number
     *
     * @param aStart random start of range
     * @param aEnd   random end of range
     * @param aRandom random object
     * @param Time   timestamp appended to the number
     */
    private void createRandomInteger(int aStart, long aEnd, Random aRandom,String Time) {
        // With aStart above aEnd the range would be zero or negative, so that case throws instead.
        if (aStart > aEnd) {
            throw new IllegalArgumentException("Start cannot exceed End.");
        }
        //get the range, casting to long to avoid overflow problems
        long range = (long) aEnd - (long) aStart + 1;
        // compute a fraction of the range, 0 <= frac < range
        long fraction = (long) (range * aRandom.nextDouble());
        // nextDouble is in [0, 1), so fraction is 0 to range - 1 and randomNumber stays within
        // [aStart, aEnd].
        long randomNumber = fraction + (long) aStart;
        // The number and the timestamp are joined as text, not added. For example, 500000 and "42"
        // give "50000042".
        RandomValue=String.valueOf(randomNumber) + Time;

    }

}
