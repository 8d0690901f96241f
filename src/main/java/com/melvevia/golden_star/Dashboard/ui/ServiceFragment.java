/*
 * Builds the home dashboard, which shows wallet balances, the user name, referral links, an
 * auto-scrolling banner, a video list and a grid of service tiles. onCreateView inflates the
 * layout, starts the referral request, binds views and click listeners, starts the banner and
 * video requests, then fills the balances and name and picks tiles by role. Most network work goes
 * through UtilMethods with a loader, and replies come back as FragmentActivityMessage events,
 * which onFragmentActivityMessage routes by their message and from fields. The fragment joins the
 * bus in onStart and leaves it in onDestroy. AEPSFLAG records which AEPS tile was tapped so the
 * shared bc_detail reply opens the matching flow, and onActivityResult reads each flow's result by
 * its request code.
 */
package com.melvevia.golden_star.Dashboard.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.melvevia.golden_star.AEPS2.GetLocation;
import com.melvevia.golden_star.AEPS2.HomeScreen;
import com.melvevia.golden_star.BalanceCheck.dto.BalanceCheckResponse;
import com.melvevia.golden_star.BijiliPay.MenuActivity;
import com.melvevia.golden_star.DMR.ui.DMRLogin;
import com.melvevia.golden_star.Dashboard.dto.Banner;
import com.melvevia.golden_star.Dashboard.dto.CustomPagerAdapter;
import com.melvevia.golden_star.Dashboard.dto.VideoGalleryResponse;
import com.melvevia.golden_star.PSA.ui.PSARegistration;
import com.melvevia.golden_star.PaymentRequest.PaymentRequest;
import com.melvevia.golden_star.R;
import com.melvevia.golden_star.Recharge.ui.MobileRecharge;
import com.melvevia.golden_star.Recharge.ui.OperatorListScreen;
import com.melvevia.golden_star.RechargeReport.ui.RechargeReport;
import com.melvevia.golden_star.Util.ApplicationConstant;
import com.melvevia.golden_star.Util.CustomAlertDialog;
import com.melvevia.golden_star.Util.CustomLoader;
import com.melvevia.golden_star.Util.FragmentActivityMessage;
import com.melvevia.golden_star.Util.GlobalBus;
import com.melvevia.golden_star.Util.Preferences;
import com.melvevia.golden_star.Util.UtilMethods;
import com.melvevia.golden_star.Util.dto.RechargeResponse;
import com.melvevia.golden_star.paynear.ui.PaynearActivity;
import com.melvevia.golden_star.paynear.ui.Utils;

import de.evlabex.accept.sdk.AcceptSDK;
import de.evlabex.accept.sdk.ApiResult;
import de.evlabex.accept.sdk.OnRequestFinishedListener;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.egram.aepslib.DashboardActivity;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single click listener serves all tiles: onClick compares the clicked view with these fields by
 * identity, so each field must hold the view it was bound to in GetId.
 */
public class ServiceFragment extends Fragment implements View.OnClickListener {
    /**
     * Tile containers looked up in GetId. Most are routed to onClick by SetListener, pos_report is
     * routed in GetId, and refer, pos_layout and llVideos are only shown, hidden or filled.
     */
    LinearLayout ledger, dispute, aeps, aeps2, fund_rec_report, commission,
            payment_request, mobile, electricity,
            dth, landline, insurance, gas, dthbooking,
            refer, mpos, psa, utility_payment,
            pos_layout, llVideos, pos_ledger, mpossettlementreport, otherServices, pos_report;
    /**
     * Only one of these two is visible at a time, chosen by Visibility from the role id.
     */
    RelativeLayout fund_tran, money_trans;
    /**
     * Balance, name and referral text views, written by SetBalance, SetInfo and the ReferalURL
     * event.
     */
    TextView referlink, referlink2, balance, bal, userName, pos, utility_bal, utility, label;
    ImageView share, share2, newblink;

    Preferences pref;
    /**
     * 0 until an AEPS tile is tapped, then 1 for aeps or 2 for aeps2. The bc_detail event reads it
     * to pick a flow, and a value of 0 makes that event do nothing.
     */
    int AEPSFLAG = 0;
    /**
     * Filled from a "vendor,terminal" pair in the mpos_device_mapped event and used as the login
     * id for the BijliPay SDK.
     */
    public String TerminalId = "";
    //EgramAeps
    private static final int INTENT_CODE = 0;
    /**
     * Request code of the HomeScreen launched by callAEPS2. It must differ from INTENT_CODE so
     * onActivityResult can tell the two results apart.
     */
    private static final int CODE = 5;

    LinearLayout specific_report, add_wallet, dotsCount;
    ViewPager mViewPager;
    /**
     * Set, together with videoId and videoTitle, on a video tap just before PlayVideo starts.
     * Being static, these values outlive this fragment instance.
     */
    public static String Description;
    /**
     * Dot indicators under the banner, rebuilt in GalleryList with one dot per page and recoloured
     * as pages scroll.
     */
    public static TextView[] mDotsText;
    public static String videoId, videoTitle;
    CustomPagerAdapter mCustomPagerAdapter;
    /**
     * Created in GetId and shared by the tile requests, which show it as a non-cancelable overlay
     * while they run.
     */
    CustomLoader loader = null;

    /**
     * Page count of the banner adapter, captured in GalleryList and used to size and loop over
     * mDotsText.
     */
    Integer mDotsCount;
    int position;
    /**
     * Replaced by each GalleryList or VideoList parse, so it holds whichever response arrived
     * last.
     */
    VideoGalleryResponse galleryResponse = new VideoGalleryResponse();
    public ArrayList<Banner> imageList = new ArrayList<Banner>();
    /**
     * Set to "1" by the prepaid radio and "2" by the utility radio in the add-wallet dialog, and
     * sent with the top-up request. It is a field, so it keeps the last choice across dialogs.
     */
    String wallet = "1";
    /**
     * Decides the mPOS route: "BijliPay", in any letter case, logs in through the Accept SDK, and
     * any other value, including the empty default, opens PaynearActivity.
     */
    String Vendor = "";
    /**
     * The last parsed bc_detail reply. Only the first row of its Table is ever read.
     */
    RechargeResponse bcDetail = new RechargeResponse();

    //Handler ScrollHandler
    Handler handler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_service, container, false);
        // The referral links come back later as a "ReferalURL" event, which fills referlink and
        // referlink2 or hides the refer section.
        UtilMethods.INSTANCE.ReferalURL(getActivity(), loader);
        // GetId has to run first because SetBalance, SetInfo and Visibility write to the views it
        // looks up. It also starts the banner and video requests.
        GetId(view);
        SetBalance();
        SetInfo();
        Visibility();


        return view;
    }

    /**
     * Roles "4", "8" and "9" get the money transfer tile and the label "Money Transfer". Every
     * other role gets fund transfer, loses the POS section and gets the label "Fund Transfer". For
     * example, role "8" shows money_trans and hides fund_tran. For the three listed roles,
     * pos_layout keeps whatever visibility the layout gives it.
     */
    private void Visibility() {
        Log.e("roleID", UtilMethods.INSTANCE.getRoleId(getActivity()));
        if (UtilMethods.INSTANCE.getRoleId(getActivity()).equalsIgnoreCase("4") ||
                UtilMethods.INSTANCE.getRoleId(getActivity()).equalsIgnoreCase("8") ||
                UtilMethods.INSTANCE.getRoleId(getActivity()).equalsIgnoreCase("9")) {
            fund_tran.setVisibility(View.GONE);
            money_trans.setVisibility(View.VISIBLE);
            label.setText("Money Transfer");
        } else {
            fund_tran.setVisibility(View.VISIBLE);
            money_trans.setVisibility(View.GONE);
            pos_layout.setVisibility(View.GONE);
            label.setText("Fund Transfer");
        }
    }

    /**
     * Looks up every view of the inflated layout and creates the loader and handler. It then hands
     * off to SetListener and VideoGalleryApi, so the views must exist before those two run.
     */
    private void GetId(View view) {
        loader = new CustomLoader(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        handler = new Handler();
        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        dotsCount = (LinearLayout) view.findViewById(R.id.image_count);
        refer = (LinearLayout) view.findViewById(R.id.refer);
        balance = (TextView) view.findViewById(R.id.balance);
        bal = (TextView) view.findViewById(R.id.bal);
        pos = (TextView) view.findViewById(R.id.pos);
        utility_bal = (TextView) view.findViewById(R.id.utility_bal);
        utility = (TextView) view.findViewById(R.id.utility);
        userName = (TextView) view.findViewById(R.id.userName);
        referlink = (TextView) view.findViewById(R.id.referlink);
        referlink2 = (TextView) view.findViewById(R.id.referlink2);
        money_trans = (RelativeLayout) view.findViewById(R.id.money_trans);
        fund_tran = (RelativeLayout) view.findViewById(R.id.fund_tran);
        otherServices = (LinearLayout) view.findViewById(R.id.bt_other_services);

        label = (TextView) view.findViewById(R.id.label);
        newblink = (ImageView) view.findViewById(R.id.newblink);

        // Fades the "new" badge from transparent to opaque over 100 ms after a 20 ms offset, then
        // reverses forever, so it blinks roughly every 200 ms.
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(100);
        anim.setStartOffset(20);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        newblink.startAnimation(anim);

        share = (ImageView) view.findViewById(R.id.share);
        share2 = (ImageView) view.findViewById(R.id.share2);
        specific_report = (LinearLayout) view.findViewById(R.id.specific_report);
        ledger = (LinearLayout) view.findViewById(R.id.ledger);
        dispute = (LinearLayout) view.findViewById(R.id.dispute);
        aeps = (LinearLayout) view.findViewById(R.id.aeps);
        aeps2 = (LinearLayout) view.findViewById(R.id.aeps2);
        fund_rec_report = (LinearLayout) view.findViewById(R.id.fund_rec_report);
        commission = (LinearLayout) view.findViewById(R.id.commission);
        payment_request = (LinearLayout) view.findViewById(R.id.payment_request);
        mobile = (LinearLayout) view.findViewById(R.id.mobile);
        electricity = (LinearLayout) view.findViewById(R.id.electricity);
        dth = (LinearLayout) view.findViewById(R.id.dth);
        landline = (LinearLayout) view.findViewById(R.id.landline);
        insurance = (LinearLayout) view.findViewById(R.id.insurance);
        gas = (LinearLayout) view.findViewById(R.id.gas);
        dthbooking = (LinearLayout) view.findViewById(R.id.dthbooking);
        mpos = view.findViewById(R.id.mpos);
        psa = view.findViewById(R.id.psa);
        utility_payment = view.findViewById(R.id.utility_payment);
        llVideos = view.findViewById(R.id.ll_videos);
        pos_ledger = view.findViewById(R.id.pos_ledger);
        mpossettlementreport = view.findViewById(R.id.mpossettlementreport);
        pos_report = view.findViewById(R.id.pos_report);
        // pos_report gets its listener here instead of in SetListener.
        pos_report.setOnClickListener(this);
        add_wallet = view.findViewById(R.id.add_wallet);
        pos_layout = view.findViewById(R.id.pos_layout);

        // SetListener dereferences each looked-up view, so it has to come after all the
        // findViewById calls above.
        SetListener();
        VideoGalleryApi();
    }

    /**
     * Routes each service tile, report tile and share icon to onClick.
     */
    private void SetListener() {
        specific_report.setOnClickListener(this);
        ledger.setOnClickListener(this);
        dispute.setOnClickListener(this);
        aeps.setOnClickListener(this);
        aeps2.setOnClickListener(this);
        fund_rec_report.setOnClickListener(this);
        commission.setOnClickListener(this);
        fund_tran.setOnClickListener(this);
        money_trans.setOnClickListener(this);
        payment_request.setOnClickListener(this);
        mobile.setOnClickListener(this);
        electricity.setOnClickListener(this);
        dth.setOnClickListener(this);
        landline.setOnClickListener(this);
        insurance.setOnClickListener(this);
        gas.setOnClickListener(this);
        dthbooking.setOnClickListener(this);
        mpos.setOnClickListener(this);
        psa.setOnClickListener(this);
        pos_ledger.setOnClickListener(this);
        mpossettlementreport.setOnClickListener(this);
        add_wallet.setOnClickListener(this);
        share.setOnClickListener(this);
        share2.setOnClickListener(this);
        otherServices.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Locks the screen to portrait and titles the action bar. The cast requires the host
        // activity to be an AppCompatActivity.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Home");
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Reads the last balance JSON saved in preferences and shows it with the rupiya string
     * resource in front. When nothing is saved, Gson returns null and the next call throws. The
     * empty catch then leaves every balance view with its previous text, and it does the same on
     * any other failure. The bus calls this again on a "balanceUpdate" event.
     */
    public void SetBalance() {
        try {

            String balanceJson = getActivity().getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, Context.MODE_PRIVATE).getString(ApplicationConstant.INSTANCE.balancePref, null);
            BalanceCheckResponse balanceCheckResponse = new Gson().fromJson(balanceJson, BalanceCheckResponse.class);
            String prepaidwallet = balanceCheckResponse.getPrepaidWallet();

            String utilitywallet = balanceCheckResponse.getUtilityWallet();
            String mposwallet = balanceCheckResponse.getMposwallet();
            // A non-empty utility wallet shows all four amounts, and an empty one hides the
            // utility view and shows only prepaid. Only the exact empty string takes the second
            // branch, so a null utility value takes the first one.
            if (!"".equals(utilitywallet)) {
                balance.setText(" " + getResources().getString(R.string.rupiya) + ". " + prepaidwallet);
                bal.setText(" " + getResources().getString(R.string.rupiya) + ". " + prepaidwallet);
                pos.setText(" " + getResources().getString(R.string.rupiya) + ". " + mposwallet);
                utility_bal.setText(" " + getResources().getString(R.string.rupiya) + ". " + utilitywallet);
                utility.setText(getResources().getString(R.string.rupiya) + ". " + utilitywallet);
            } else {
                balance.setText(getResources().getString(R.string.rupiya) + ". " + prepaidwallet);
                utility.setVisibility(View.GONE);
                utility_bal.setText("Balance: ");
                bal.setText(getResources().getString(R.string.rupiya) + ". " + prepaidwallet);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Shows the user name stored under UName in the login preferences.
     */
    private void SetInfo() {
        String loginObj = getActivity().getSharedPreferences(ApplicationConstant.INSTANCE.prefNameLoginPref, Context.MODE_PRIVATE).getString(ApplicationConstant.INSTANCE.UName, null);
        userName.setText(loginObj);
    }

    // Returns 0 when the entered amount is not a valid number
    private int parseAmount(String text) {
        try {
            // "2500" gives 2500. "25.5", "abc", an empty string and values beyond the int range
            // all throw and become 0, which the add-wallet check then rejects.
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Each branch compares v with one field. A view matches at most one field, so only one branch
     * runs even though most of them are separate ifs rather than an else chain.
     */
    @Override
    public void onClick(View v) {

        if (v == ledger) {
            if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {
                // The loader is shown and made non-cancelable before the request starts, and the
                // same loader is handed to the request.
                loader.show();
                loader.setCancelable(false);
                loader.setCanceledOnTouchOutside(false);
                UtilMethods.INSTANCE.Ledger(getActivity(), "", "", "", "", loader);
            } else {
                // With no network, no request is sent and only the error dialog is shown. The
                // other network tiles below follow the same pattern.
                UtilMethods.INSTANCE.NetworkError(getActivity(), getResources().getString(R.string.network_error_title),
                        getResources().getString(R.string.network_error_message));
            }
        } else if (v == share) {
            // Shares whatever the referral text view holds at the moment, which is empty if the
            // ReferalURL event has not arrived yet.
            shareIt(referlink.getText().toString().trim());
        } else if (v == share2) {
            shareIt(referlink2.getText().toString().trim());
        }

        if (v == specific_report) {
            // Opens the recharge report with "specific" as the response extra and an empty from
            // extra. No network check is made here.
            Intent in = new Intent(getActivity(), RechargeReport.class);
            in.putExtra("response", "specific");
            in.putExtra("from", "");
            startActivity(in);
        }
        if (v == dispute) {
            if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {
                loader.show();
                loader.setCancelable(false);
                loader.setCanceledOnTouchOutside(false);
                UtilMethods.INSTANCE.DisputeReport(getActivity(), loader);
            } else {
                UtilMethods.INSTANCE.NetworkError(getActivity(), getResources().getString(R.string.network_error_title), getResources().getString(R.string.network_error_message));
            }
        }
        if (v == aeps) {
            // The flag must be set before GetBC_Detail, because the reply is handled later in the
            // bc_detail branch and read from this field.
            AEPSFLAG = 1;
            if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {
                // This local ProgressDialog hides the loader field inside this block, so the
                // request gets a plain progress dialog rather than the CustomLoader.
                ProgressDialog loader = new ProgressDialog(getActivity());
                loader.setIndeterminate(true);
                loader.setMessage("Loading...");
                loader.show();
                UtilMethods.INSTANCE.GetBC_Detail(getActivity(), loader);
            } else {
                UtilMethods.INSTANCE.NetworkError(getActivity(), getResources().getString(R.string.network_error_title), getResources().getString(R.string.network_error_message));
            }
        }

        if (v == aeps2) {
            //AEPs 2
            AEPSFLAG = 2;
            if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {
                ProgressDialog loader = new ProgressDialog(getActivity());
                loader.setIndeterminate(true);
                loader.setMessage("Loading...");
                loader.show();
                UtilMethods.INSTANCE.GetBC_Detail(getActivity(), loader);
            } else {
                UtilMethods.INSTANCE.NetworkError(getActivity(), getResources().getString(R.string.network_error_title), getResources().getString(R.string.network_error_message));
            }
        }
        if (v == fund_rec_report) {
            if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {
                loader.show();
                loader.setCancelable(false);
                loader.setCanceledOnTouchOutside(false);
                UtilMethods.INSTANCE.FundReceiveStatus(getActivity(), loader);
            } else {
                UtilMethods.INSTANCE.NetworkError(getActivity(), getResources().getString(R.string.network_error_title), getResources().getString(R.string.network_error_message));
            }
        }

        if (v == fund_tran) {
            if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {
                loader.show();
                loader.setCancelable(false);
                loader.setCanceledOnTouchOutside(false);
                // Requests the user list with both filter arguments empty.
                UtilMethods.INSTANCE.UserList(getActivity(), loader, "", "");
            } else {
                UtilMethods.INSTANCE.NetworkError(getActivity(), getResources().getString(R.string.network_error_title), getResources().getString(R.string.network_error_message));
            }
        }
        if (v == commission) {
            if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {
                loader.show();
                loader.setCancelable(false);
                loader.setCanceledOnTouchOutside(false);
                UtilMethods.INSTANCE.CommissionSlab(getActivity(), loader);
            } else {
                UtilMethods.INSTANCE.NetworkError(getActivity(), getResources().getString(R.string.network_error_title), getResources().getString(R.string.network_error_message));
            }
        }

        if (v == money_trans) {
            // Money transfer opens DMRLogin directly, with no network check.
            Intent in = new Intent(getActivity(), DMRLogin.class);
            startActivity(in);
        }

        if (v == payment_request) {
            Intent in = new Intent(getActivity(), PaymentRequest.class);
            startActivity(in);
        }

        if (v == mobile) {

            Intent in = new Intent(getActivity(), MobileRecharge.class);
            startActivity(in);
        }

        if (v == electricity) {
            // The electricity tile and the tiles after it share OperatorListScreen, and the "from"
            // extra selects the category: "Electricity", "DTH", "Landline", "Insurance", "Gas" or
            // "dthbooking".
            Intent in = new Intent(getActivity(), OperatorListScreen.class);
            in.putExtra("from", "Electricity");
            startActivity(in);
        }
        if (v == dth) {
            Intent in = new Intent(getActivity(), OperatorListScreen.class);
            in.putExtra("from", "DTH");
            startActivity(in);
        }

        if (v == landline) {
            Intent in = new Intent(getActivity(), OperatorListScreen.class);
            in.putExtra("from", "Landline");
            startActivity(in);
        }
        if (v == insurance) {
            Intent in = new Intent(getActivity(), OperatorListScreen.class);
            in.putExtra("from", "Insurance");
            startActivity(in);
        }
        if (v == gas) {
            Intent in = new Intent(getActivity(), OperatorListScreen.class);
            in.putExtra("from", "Gas");
            startActivity(in);
        }
        if (v == dthbooking) {
            Intent in = new Intent(getActivity(), OperatorListScreen.class);
            in.putExtra("from", "dthbooking");
            startActivity(in);
        }
        if (v == mpos) {

            if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {
                loader.show();
                loader.setCancelable(false);
                loader.setCanceledOnTouchOutside(false);
                // The device-mapping reply comes back as the "mpos_device_mapped" event, which
                // picks the vendor and terminal.
                UtilMethods.INSTANCE.MposDeviceMapped(getActivity(), "", "", loader);
            } else {
                UtilMethods.INSTANCE.NetworkError(getActivity(), getResources().getString(R.string.err_msg_network_title), getResources().getString(R.string.err_msg_network));
            }
        }

        if (v == psa) {
            if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {
                loader.show();
                loader.setCancelable(false);
                loader.setCanceledOnTouchOutside(false);
                // A "PanStatus" event from this request opens PSARegistration.
                UtilMethods.INSTANCE.GetPANStatus(getActivity(), loader);
            } else {
                UtilMethods.INSTANCE.NetworkError(getActivity(), getResources().getString(R.string.network_error_title), getResources().getString(R.string.network_error_message));
            }

        }

        if (v == pos_ledger) {

            if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {
                loader.show();
                loader.setCancelable(false);
                loader.setCanceledOnTouchOutside(false);
                UtilMethods.INSTANCE.PosLedger(getActivity(), "", "", "", "0", loader);
            } else {
                UtilMethods.INSTANCE.NetworkError(getActivity(), getResources().getString(R.string.network_error_title), getResources().getString(R.string.network_error_message));
            }
        }
        if (v == mpossettlementreport) {

            if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {
                loader.show();
                loader.setCancelable(false);
                loader.setCanceledOnTouchOutside(false);
                UtilMethods.INSTANCE.PosSettlement(getActivity(), "", "", "", "", loader);
            } else {
                UtilMethods.INSTANCE.NetworkError(getActivity(), getResources().getString(R.string.network_error_title), getResources().getString(R.string.network_error_message));
            }
        }

        if (v == pos_report) {

            if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {
                loader.show();
                loader.setCancelable(false);
                loader.setCanceledOnTouchOutside(false);
                UtilMethods.INSTANCE.Mpostransactions(getActivity(), "", "", "", "0", loader);
            } else {
                UtilMethods.INSTANCE.NetworkError(getActivity(), getResources().getString(R.string.network_error_title), getResources().getString(R.string.network_error_message));
            }

        }
        // Builds the top-up dialog by hand from the add_to_wallet layout. It can't be cancelled by
        // back or by touching outside, so only the cancel button or the request can close it.
        if (v == add_wallet) {

            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.add_to_wallet, null);
            final EditText amount = (EditText) layout.findViewById(R.id.amount);
            final RadioButton prepaid = (RadioButton) layout.findViewById(R.id.prepaid);
            final RadioButton utility = (RadioButton) layout.findViewById(R.id.utility);
            AppCompatButton ok = (AppCompatButton) layout.findViewById(R.id.okButton);
            AppCompatButton cancel = (AppCompatButton) layout.findViewById(R.id.cancelButton);
            final Dialog dialog = new Dialog(getActivity());
            dialog.setTitle("Forgot Password");
            dialog.setCancelable(false);
            dialog.setContentView(layout);


            // The radios are toggled by hand so that exactly one stays checked and wallet follows
            // the choice.
            prepaid.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    prepaid.setChecked(true);
                    utility.setChecked(false);
                    wallet = "1";

                }
            });

            utility.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    prepaid.setChecked(false);
                    utility.setChecked(true);
                    wallet = "2";

                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The minimum is 2000, inclusive. "1999" shows the error and keeps focus,
                    // "2000" passes, and non-numeric text parses to 0 and is rejected.
                    if (amount.getText() == null || parseAmount(amount.getText().toString().trim()) < 2000) {
                        amount.setError("Amount should be more than ₹ " + "2000 ");
                        amount.requestFocus();
                    } else {

                        if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {
                            loader.show();
                            loader.setCancelable(false);
                            loader.setCanceledOnTouchOutside(false);
                            // The trimmed amount text, the wallet code, the dialog and the loader
                            // all go to the request, and the dialog is not dismissed here.
                            UtilMethods.INSTANCE.MPosaddtowallet(getActivity(), amount.getText().toString().trim(), wallet, dialog, loader);
                        } else {
                            UtilMethods.INSTANCE.NetworkError(getActivity(), getResources().getString(R.string.err_msg_network_title), getResources().getString(R.string.err_msg_network));
                        }
                    }

                }
            });

            dialog.show();

        }

        if (v == otherServices) {
            if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {
                loader.show();
                loader.setCancelable(false);
                loader.setCanceledOnTouchOutside(false);
                // Requests the other-services list behind the same network check and loader as the
                // other tiles.
                UtilMethods.INSTANCE.OtherServices(getActivity(), loader);
            } else {
                UtilMethods.INSTANCE.NetworkError(getActivity(), getResources().getString(R.string.network_error_title),
                        getResources().getString(R.string.network_error_message));
            }
        }
    }

    /**
     * Both VideoList and GalleryList assign imageList, so each video item keeps its own entry for
     * its tap handler.
     */
    private void VideoList(String Response) {
        // Reads the video items from the MESSAGE list of the reply and adds one inflated row per
        // item to llVideos. Rows are appended, so a second reply adds to the rows already there.
        galleryResponse = new Gson().fromJson(Response, VideoGalleryResponse.class);
        imageList = galleryResponse.getMESSAGE();
        if (galleryResponse != null && galleryResponse.getMESSAGE().size() > 0) {
            for (int i = 0; i < galleryResponse.getMESSAGE().size(); i++) {
                inflateVideos(i);
            }
        }
    }

    /**
     * Inflates one video row for item i, with its title and a thumbnail loaded by Glide, and adds
     * it to llVideos.
     */
    private void inflateVideos(int i) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.video_gallery_adapter, null);

        ImageView imageView = (ImageView) view.findViewById(R.id.videoImage);
        TextView textView = (TextView) view.findViewById(R.id.videoTitle);
        textView.setText(imageList.get(i).getTitle());

        String result = imageList.get(i).getUrl();
        // The regex escape matches '='. For example, a URL ending in "watch?v=abc123" splits into
        // two parts, and "abc123" becomes the thumbnail id. A URL with no '=' has no second part,
        // so the index throws.
        String[] splited = result.split("\\u003d");
        String URL = "https://img.youtube.com/vi/" + splited[1] + "/mqdefault.jpg";
        Glide.with(getActivity()).load(URL).into(imageView);

        // add the video item to the list
        llVideos.addView(view);

        final Banner video = imageList.get(i);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static fields are written just before PlayVideo starts, so they always
                // describe the tapped video.
                videoId = video.getUrl();
                videoTitle = video.getTitle();
                Description = video.getDescryp();
                Intent intent = new Intent(getActivity(), PlayVideo.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Tests the message field before the from field, so the order decides ties. For example, from
     * "video" with message "balanceUpdate" only refreshes the balance. Events that match no branch
     * are ignored.
     */
    @Subscribe
    public void onFragmentActivityMessage(FragmentActivityMessage msg) {
        if (msg.getMessage().equalsIgnoreCase("balanceUpdate")) {
            SetBalance();
        } else if (msg.getMessage().equalsIgnoreCase("PanStatus")) {
            startActivity(new Intent(getActivity(), PSARegistration.class));
        } else if (msg.getFrom().equalsIgnoreCase("videogallery")) {
            GalleryList(msg.getMessage());
        } else if (msg.getFrom().equalsIgnoreCase("video")) {
            VideoList(msg.getMessage());
        } else if (msg.getMessage().equalsIgnoreCase("ReferalURL")) {
            // from is expected to hold two comma-separated links, and a host substring in each is
            // rewritten before display. With one link the first is still set, and the second index
            // throws into the catch. An empty from hides the refer section.
            if (!msg.getFrom().equals("")) {
                try {
                    String[] linkArray = msg.getFrom().split(",");
                    referlink.setText(linkArray[0].replaceAll("partner-portal.example", "brand-site.example"));
                    referlink2.setText(linkArray[1].replaceAll("partner-portal.example", "brand-site.example"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                refer.setVisibility(View.GONE);
            }
        } else if (msg.getFrom().equalsIgnoreCase("bc_detail")) {
            String aepsRE = msg.getMessage();
            // Only the first Table row decides access. With flag 1 a non-empty BCID opens
            // showBCDetail, with flag 2 a non-empty MerchantId opens callAEPS2, and in either case
            // a missing value shows the not-authorized warning.
            bcDetail = new Gson().fromJson(aepsRE, RechargeResponse.class);
            if (AEPSFLAG == 1) {
                if (bcDetail.getTable().get(0).getBCID() != null && bcDetail.getTable().get(0).getBCID().length() > 0) {
                    showBCDetail(aepsRE);
                } else {
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                            .setContentText("You are not authorized to use this service,please contact to your admin.")
                            .setTitleText("Message-")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            })
                            .show();
                }
            } else if (AEPSFLAG == 2) {
                if (bcDetail.getTable().get(0).getMerchantId() != null && bcDetail.getTable().get(0).getMerchantId().length() > 0) {
                    callAEPS2(aepsRE);
                } else {
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                            .setContentText("You are not authorized to use this service,please contact to your admin.")
                            .setTitleText("Message-")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            })
                            .show();
                }
            }
        } else if (msg.getMessage().equalsIgnoreCase("mpos_device_mapped")) {
            // from is expected as "vendor,terminal", e.g. "BijliPay,T100" gives Vendor "BijliPay"
            // and TerminalId "T100", and the id is persisted in Preferences. Without a comma, the
            // Vendor and TerminalId from an earlier event are reused.
            if (msg.getFrom().contains(",")) {
                String[] vendorTerminal = msg.getFrom().split(",");
                Vendor = vendorTerminal[0];
                TerminalId = vendorTerminal[1];
                Log.e("terminalId", TerminalId);
                pref = new Preferences(getActivity());
                pref.set(ApplicationConstant.INSTANCE.TerminalId, TerminalId);
                pref.commit();
            }

            // The loader stays up while the SDK is initialised with acceptUrl and the terminal
            // logs in, and the callback closes it.
            if (Vendor.equalsIgnoreCase("BijliPay")) {
                loader.show();
                loader.setCancelable(false);
                loader.setCanceledOnTouchOutside(false);
                AcceptSDK.init(getActivity(), ApplicationConstant.INSTANCE.acceptUrl);
                AcceptSDK.login(TerminalId, "MPOS_TERMINAL_PASSWORD", new OnRequestFinishedListener<Object>() {
                    public void onRequestFinished(ApiResult globalApiResult, Object o) {
                        // The loader is dismissed either way. On failure the error dialog is shown.
                        loader.dismiss();
                        if (globalApiResult.isSuccess()) {
                            // A successful login opens the BijliPay menu. Otherwise the SDK's
                            // description is shown through presentFormError.
                            Utils.goOtherActivity(getActivity(), MenuActivity.class);
                        } else {
                            presentFormError(globalApiResult.getDescription());
                        }
                    }
                });
            } else {
                // Any vendor other than BijliPay goes to Paynear with no SDK login.
                Utils.goOtherActivity(getActivity(), PaynearActivity.class);

            }

        }

    }

    /**
     * Shows a "Login Error" alert with the given text, and its OK button only closes it.
     */
    private void presentFormError(String message) {
        new AlertDialog.Builder(getActivity()).
                setTitle("Login Error").
                setMessage(message).
                setPositiveButton("OK", null).
                create().
                show();
    }

    /**
     * Re-parses the JSON and copies the first row's credentials into extras for the aepslib
     * DashboardActivity. Its result comes back to onActivityResult with request code INTENT_CODE.
     */
    private void showBCDetail(String aepsRE) {
        bcDetail = new Gson().fromJson(aepsRE, RechargeResponse.class);

        String MobileNo = bcDetail.getTable().get(0).getMobileno();
        String SECRETKEY = bcDetail.getTable().get(0).getSecretkey();
        String SALTKEY = bcDetail.getTable().get(0).getSaltkey();
        String EmailId = bcDetail.getTable().get(0).getEmailId();
        String UserId = bcDetail.getTable().get(0).getUserId();
        String bcID = bcDetail.getTable().get(0).getBCID();
        String cpid = bcDetail.getTable().get(0).getCPID();
        // A null or empty CPID is sent as "", so the cpid extra is never null.
        if (cpid == null || cpid.length() <= 0) {
            cpid = "";
        }

        Intent intent = new Intent(getActivity(), DashboardActivity.class);
        intent.putExtra("saltKey", SALTKEY);
        intent.putExtra("secretKey", SECRETKEY);
        intent.putExtra("BcId", bcID);
        intent.putExtra("UserId", UserId);
        intent.putExtra("bcEmailId", EmailId);
        intent.putExtra("Phone1", MobileNo);
        intent.putExtra("cpid", cpid);
        // The result comes back to the INTENT_CODE branch of onActivityResult.
        startActivityForResult(intent, INTENT_CODE);
    }

    /**
     * Starts the banner and video requests with no loader, so the screen stays usable while they
     * run. Their replies are expected on the bus and are handled by GalleryList and VideoList.
     */
    public void VideoGalleryApi() {
        if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {
            UtilMethods.INSTANCE.Banner(getActivity(), null);
            UtilMethods.INSTANCE.Getvideo(getActivity(), null);
        } else {
            UtilMethods.INSTANCE.NetworkError(getActivity(), getResources().getString(R.string.err_msg_network_title), getResources().getString(R.string.err_msg_network));
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs each time the fragment becomes visible, while the only unregister is in
        // onDestroy, so registration is skipped when it is already in place. EventBus throws on a
        // second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            GlobalBus.getBus().register(this);
        }
    }

    /** The banner scroll of this view stops with it; a new view starts its own on its gallery load. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending scroll runnable so it cannot touch the pager of a destroyed view.
        handler.removeCallbacksAndMessages(null);
    }

    /** Leaves the bus only here, so balance updates still arrive while another screen covers this one. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        GlobalBus.getBus().unregister(this);
    }

    /**
     * Advances the banner every 4000 ms, wrapping from the last page to page 0. With 3 pages the
     * order is 0, 1, 2, 0 and so on. The runnable re-posts itself until onDestroyView removes it,
     * and each GalleryList call replaces the chain it finds on the handler.
     */
    private void postDelayedScrollNext() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The adapter must already be set, which holds because only GalleryList starts
                // this chain, and it does so after setAdapter.
                if (mViewPager.getCurrentItem() == mViewPager.getAdapter().getCount() - 1) {
                    mViewPager.setCurrentItem(0);
                    postDelayedScrollNext();
                } else {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                    postDelayedScrollNext();
                }
            }
        }, 4000);
    }

    /**
     * Reads the banner list from the data field, builds the pager adapter and one grey dot per
     * page, then restarts the auto-scroll. An empty or null list leaves the pager, dots and scroll
     * as they were.
     */
    private void GalleryList(String Response) {
        galleryResponse = new Gson().fromJson(Response, VideoGalleryResponse.class);
        imageList = galleryResponse.getData();
        if (imageList != null && imageList.size() > 0) {
            mCustomPagerAdapter = new CustomPagerAdapter(imageList, getActivity());
            mViewPager.setAdapter(mCustomPagerAdapter);
            mDotsCount = mViewPager.getAdapter().getCount();
            mDotsText = new TextView[mDotsCount];
            for (int i = 0; i < mDotsCount; i++) {
                mDotsText[i] = new TextView(getActivity());
                mDotsText[i].setText(".");
                mDotsText[i].setTextSize(40);
                mDotsText[i].setTypeface(null, Typeface.BOLD);
                mDotsText[i].setTextColor(Color.GRAY);
                // Dots are appended to the container, which is not cleared first.
                dotsCount.addView(mDotsText[i]);
            }

            mViewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false lets the pager still handle swipes itself.
                    return false;
                }
            });

            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                    // Resets every dot to the background colour and then marks dot i black. i is
                    // the page currently on the left of the scroll, so with 3 pages, scrolling
                    // from page 1 toward 2 keeps dot 1 black until page 2 settles.
                    for (int i2 = 0; i2 < mDotsCount; i2++) {
                        mDotsText[i2].setTextColor(getResources().getColor(R.color.colorBackground));
                    }
                    mDotsText[i].setTextColor(getResources().getColor(R.color.black));
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }

                @Override
                public void onPageSelected(int i) {
                }
            });
            // Clears any earlier scroll chain first, so repeated banner loads never run two chains
            // at once.
            handler.removeCallbacksAndMessages(null);
            postDelayedScrollNext();
        }
    }

    /**
     * Results come back by request code: CODE from callAEPS2's HomeScreen and INTENT_CODE from
     * showBCDetail's aepslib dashboard.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    String message = data.getStringExtra("MESSAGE");
                    Log.e("message", message);
                    String response = data.getStringExtra("RRN");
                    // TRANS_TYPE defaults to 1 when absent. Codes 1 to 4, 8 and 9 get labels, and
                    // any other code leaves trtype empty.
                    int type = data.getIntExtra("TRANS_TYPE", 1);
                    double amount = data.getDoubleExtra("TRANS_AMOUNT", 0);
                    double balance = data.getDoubleExtra("BALANCE_AMOUNT", 0);
                    boolean status = data.getBooleanExtra("TRANS_STATUS", false);
                    String trtype = "";
                    switch (type) {
                        case 1:
                            trtype = "Aadhaar Pay";
                            break;
                        case 2:
                            trtype = "Cash Withdrawal";
                            break;
                        case 3:
                            trtype = "Cash Deposit";
                            break;
                        case 4:
                            trtype = "Balance Enquiry";
                            break;
                        case 8:
                            trtype = "UPI";
                            break;
                        case 9:
                            trtype = "UPI QR";
                            break;
                    }

                    // Nothing is shown unless MESSAGE passes isValidString. The message is then
                    // always shown, and a receipt dialog follows only when status is true and an
                    // RRN is present.
                    if (com.tapits.fingpay.utils.Utils.isValidString(message)) {
                        UtilMethods.INSTANCE.Alert(getActivity(), message);
                        // Type 4 is a balance enquiry, and its receipt shows the balance. For
                        // example, status true, RRN "123" and balance 250.0 give "...RRN
                        // :123\nBalance :250.0".
                        if (type == 4) {
                            if ((status) && (com.tapits.fingpay.utils.Utils.isValidString(response))) {
                                String displayText = "Transaction Type : " + trtype
                                        + "\nTransaction Id : " + response
                                        + "\nBalance Amount : " + balance;
                                Log.e("messagebal", displayText);
                                new CustomAlertDialog(getActivity(), true).Successful("Stan_no :" + status + "Type :Balance Enquiry" + "\nRRN :" + response + "\nBalance :" + balance + "\n");
                            }
                        } else if (type == 8 || type == 9) {
                            if ((status) && (com.tapits.fingpay.utils.Utils.isValidString(response))) {
                                String displayText = "Transaction Type : " + trtype
                                        + "\nTransaction Id : " + response
                                        + "\nTransaction Amount : " + amount;
                            }
                        } else {
                            // Every remaining type, including Aadhaar Pay and deposits, gets the
                            // cash-withdrawal receipt with the amount. For example, amount 500.0
                            // gives "...Amount :500.0".
                            if ((status) && (com.tapits.fingpay.utils.Utils.isValidString(response))) {
                                String displayText = "Transaction Type : " + trtype
                                        + "\nTransaction Id : " + response
                                        + "\nTransaction Amount : " + amount;
                                Log.e("CW", displayText);
                                new CustomAlertDialog(getActivity(), true).Successful("Stan_no :" + status + "Type :Cash Withdrawl" + "\nRRN :" + response + "\nAmount :" + amount);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A missing data intent or extra ends here, and it is only logged.
                    Log.e("exception", e.getMessage());
                }
            }
        }
        // Result of showBCDetail's DashboardActivity launch. Any result other than RESULT_OK only
        // logs the status and message, when data came back.
        if (requestCode == INTENT_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                String TransactionType = data.getStringExtra("TransactionType");
                String response = data.getStringExtra("Response");
                String statuscode = data.getStringExtra("StatusCode");
                String message = data.getStringExtra("Message");
                // Shows the raw message, transaction type and response in a toast before parsing
                // them.
                Toast.makeText(getActivity(), data.getStringExtra("Message") + "\n" + data.getStringExtra("TransactionType") + "\n" + data.getStringExtra("Response"), Toast.LENGTH_LONG).show();
                String Response = data.getStringExtra("Response");
                try {
                    // Response must be a JSON array. Each element must carry all six keys read
                    // below, or getString throws and the loop stops at that element.
                    JSONArray array = new JSONArray(Response);

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject resultObject = array.getJSONObject(i);
                        String MemberMessage = resultObject.getString("Message");
                        String StatusCode = resultObject.getString("StatusCode");
                        String RRN = resultObject.getString("RRN");
                        String CustNo = resultObject.getString("CustNo");
                        String bankmessage = resultObject.getString("bankmessage");
                        String Stan_no = resultObject.getString("Stan_no");


                        // "001" is handled as success: a balance inquiry shows Balance_Details,
                        // and any other type shows Amount, each only if its key is present. "009"
                        // shows an error dialog, and any other code shows nothing.
                        if (StatusCode.equalsIgnoreCase("001")) {
                            // A null TransactionType would throw here, outside the JSONException
                            // catch.
                            if (TransactionType.equalsIgnoreCase("BalanceInquiryActivity")) {
                                if (resultObject.has("Balance_Details")) {
                                    String Balance_Details = resultObject.getString("Balance_Details");
                                    new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                            .setContentText("RRN :" + RRN + "\nCustNo :" + CustNo + "\nBalance :" + Balance_Details + "\nStan_no :" + Stan_no + "\nbankmessage :" + bankmessage)
                                            .setTitleText(MemberMessage)
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    sDialog.dismiss();
                                                }
                                            })
                                            .show();
                                }
                            } else {
                                if (resultObject.has("Amount")) {
                                    String Amount = resultObject.getString("Amount");
                                    new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                            .setContentText("RRN :" + RRN + "\nCustNo :" + CustNo + "\nAmount :" + Amount + "\nStan_no :" + Stan_no + "\nbankmessage :" + bankmessage)
                                            .setTitleText(MemberMessage)
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    sDialog.dismiss();
                                                }
                                            })
                                            .show();
                                }
                            }
                        } else if (StatusCode.equalsIgnoreCase("009")) {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                    .setContentText("RRN :" + RRN + "\nCustNo :" + CustNo + "\nStan_no :" + Stan_no + "\nbankmessage :" + bankmessage)
                                    .setTitleText(MemberMessage)
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                        }
                                    })
                                    .show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (data != null) {
                String statuscode = data.getStringExtra("StatusCode");
                String message = data.getStringExtra("Message");
                Log.e("datamessage", statuscode + " , " + message);
            }
        }
    }

    private void callAEPS2(String aepsRE) {
        // Re-parses the reply and passes the first row's merchant id and password, the user id and
        // the device IMEI to HomeScreen. Amount, remarks, Aadhaar and mobile number are sent
        // empty, and the amount is not editable.
        bcDetail = new Gson().fromJson(aepsRE, RechargeResponse.class);
        String MERCHANT_USERID = bcDetail.getTable().get(0).getMerchantId();
        String MERCHANT_PASSWORD = bcDetail.getTable().get(0).getPassword();
        String MERCHANT_ID = UtilMethods.INSTANCE.getIMEI(getActivity());

        Intent intent = new Intent(getActivity(), HomeScreen.class);
        intent.putExtra("MERCHANT_USERID", MERCHANT_USERID);
        intent.putExtra("MERCHANT_PASSWORD", MERCHANT_PASSWORD);
        intent.putExtra("AMOUNT", "");
        intent.putExtra("REMARKS", "");
        intent.putExtra(ApplicationConstant.INSTANCE.USERID, bcDetail.getTable().get(0).getUserId());
        intent.putExtra(ApplicationConstant.INSTANCE.USER_MERCHANTID, bcDetail.getTable().get(0).getMerchantId());
        intent.putExtra("AADHAAR_NUMBER", "");
        intent.putExtra("MOBILE_NUMBER", "");
        intent.putExtra("AMOUNT_EDITABLE", false);
        // The current time in milliseconds serves as the transaction id, so two launches get
        // different ids unless they fall in the same millisecond.
        intent.putExtra("TXN_ID", String.valueOf(System.currentTimeMillis()));
        intent.putExtra("SUPER_MERCHANTID", "2");
        intent.putExtra("IMEI", MERCHANT_ID);
        // Latitude and longitude are read from GetLocation once, at launch time.
        GetLocation g = new GetLocation(getActivity());
        intent.putExtra("LATITUDE", g.getLatitude());
        intent.putExtra("LONGITUDE", g.getLongitude());
        // The result comes back to the CODE branch of onActivityResult.
        startActivityForResult(intent, CODE);

    }

    private void shareIt(String link) {

        // From API 24 (N) on, the StrictMode method is called by reflection to turn off the
        // file-URI exposure check. Any failure is only printed, and sharing goes ahead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // Both branches send the same plain-text share through a chooser, and the older one
            // only adds a space before the link.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {


                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Sunrise Pay Share and Earn \n" + link + "\n\n");
                startActivity(Intent.createChooser(sendIntent, "choose one"));

            } else {

                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Sunrise Pay Share and Earn \n " + link + "\n\n");
                startActivity(Intent.createChooser(sendIntent, "choose one"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
