/*
 * Central singleton for talking to the B2B server: most public methods build a Retrofit endpoint
 * over ApplicationConstant's baseUrl with Gson conversion, send the login mobile and password read
 * from the login preferences, and enqueue an asynchronous request. Most callbacks extend Answer,
 * which dismisses the given loader and hands the parsed body on; a status of "1" means success. An
 * answer leaves by one of four paths: a dialog, a new activity carrying it as JSON, a post on
 * GlobalBus for a listening screen, or a value stored in Preferences for later calls, such as the
 * registration key and the balance. Failures show an error dialog.
 */
package com.melvevia.golden_star.Util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melvevia.golden_star.BalanceCheck.dto.BalanceCheckResponse;
import com.melvevia.golden_star.BrowsePlan.dto.ResponsePlan;
import com.melvevia.golden_star.BrowsePlan.ui.PlanList;
import com.melvevia.golden_star.DMR.dto.Beneficiary;
import com.melvevia.golden_star.DMR.dto.LoginSenderResponse;
import com.melvevia.golden_star.DMRReport.ui.SlipActivity;
import com.melvevia.golden_star.Dashboard.dto.ResponseViewBill;
import com.melvevia.golden_star.Dashboard.dto.VideoGalleryResponse;
import com.melvevia.golden_star.Dashboard.ui.ViewBill;
import com.melvevia.golden_star.DthBooking.dto.GetDthBookingPackType;
import com.melvevia.golden_star.DthBooking.ui.DthBookingNow;
import com.melvevia.golden_star.FundRecReport.ui.ReportList;
import com.melvevia.golden_star.LedgerReport.ui.LedgerReport;
import com.melvevia.golden_star.OtherServices.OtherServicesCallResponse;
import com.melvevia.golden_star.OtherServices.OtherServicesForm;
import com.melvevia.golden_star.OtherServices.OtherServicesList;
import com.melvevia.golden_star.OtherServices.OtherServicesResponse;
import com.melvevia.golden_star.PSA.dto.PSAResponse;
import com.melvevia.golden_star.PSA.dto.Table;
import com.melvevia.golden_star.PostResponse;
import com.melvevia.golden_star.R;
import com.melvevia.golden_star.RechargeReport.ui.RechargeReport;
import com.melvevia.golden_star.Register.dto.RegisterResponse;
import com.melvevia.golden_star.Util.dto.BankDetailResponse;
import com.melvevia.golden_star.Util.dto.KeyUpdateResponse;
import com.melvevia.golden_star.Util.dto.RechargeResponse;
import com.melvevia.golden_star.Util.dto.StatusResponse;

import cn.pedant.SweetAlert.SweetAlertDialog;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Single INSTANCE used as a singleton; it keeps no fields, so every call reads what it needs from
 * preferences afresh.
 */
public enum UtilMethods {

    INSTANCE;

    /**
     * Builds a new Retrofit client and EndPointInterface proxy on every call with nothing cached,
     * so a change to ApplicationConstant.baseUrl takes effect on the next request; Retrofit
     * requires that base URL to end with a slash.
     */
    public EndPointInterface getEndPoint() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApplicationConstant.INSTANCE.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(EndPointInterface.class);
    }

    /**
     * True only when an active network exists and reports connected; getActiveNetworkInfo gives
     * null with no network, which the null check covers.
     */
    public boolean isNetworkAvialable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Error dialog with a caller-given title; Answer, SendSmsToUser and MPOS show it with the
     * failure's message on a network failure.
     */
    public void NetworkError(Context context, String title, String message) {
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(title)
                .setContentText(message)
                .show();
    }

    /**
     * Error dialog titled "Error", shown for answers whose status is not "1" and for local
     * refusals such as a missing PAN table.
     */
    public void Error(Context context, String message, int type) {
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("Error")
                .setContentText(message)
                .show();
    }

    /**
     * Neutral dialog titled "Message"; GetPANStatus shows the PAN table's message with it when
     * that status is "1".
     */
    public void Alert(Context context, String message) {
        new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("Message")
                .setContentText(message)
                .show();
    }

    /** The layout's toolbar as action bar, with the title and the back icon. */
    public void toolbar(final AppCompatActivity activity, String title) {
        // The layout must contain a Toolbar with id toolbar; otherwise the lookup gives null and
        // setTitle throws.
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        activity.setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_icon);
        // The navigation icon acts as back by calling onBackPressed, so the activity's own back
        // handling runs.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    /**
     * Login details live in a preferences file apart from the one Preferences wraps; the getters
     * below return "" when nothing is stored, so before login callers get an empty string, not
     * null.
     */
    public SharedPreferences getLoginPref(Context context) {
        return context.getSharedPreferences(ApplicationConstant.INSTANCE.prefNameLoginPref, Context.MODE_PRIVATE);
    }

    public String getMobile(Context context) {
        return getLoginPref(context).getString(ApplicationConstant.INSTANCE.UMobile, "");
    }

    public String getPassword(Context context) {
        return getLoginPref(context).getString(ApplicationConstant.INSTANCE.UPassword, "");
    }

    public String getUserId(Context context) {
        return getLoginPref(context).getString(ApplicationConstant.INSTANCE.UserId, "");
    }

    public String getRoleId(Context context) {
        return getLoginPref(context).getString(ApplicationConstant.INSTANCE.RoleId, "");
    }

    public String getIMEI(Context context) {
        // ANDROID_ID is a per-device settings value, not a hardware IMEI, so reading it needs no
        // phone permission.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    // The key is issued for this device, so KeyUpdate is asked with the device id.
    public String getKeyId(Context context) {
        return getIMEI(context);
    }

    public String getRegKey(Context context) {
        // Null until KeyUpdate has stored a key, since Preferences.get defaults to null;
        // rechargeParams, FundTransfer and SendMoney send this value to the server.
        return new Preferences(context).get(ApplicationConstant.INSTANCE.regKeyPref);
    }

    /**
     * Accepts null and skips a dialog already closed, so callbacks can pass a loader that was
     * never given or was dismissed elsewhere.
     */
    private void dismiss(Dialog loader) {
        if (loader != null && loader.isShowing()) {
            loader.dismiss();
        }
    }

    public void KeyUpdate(final Context context, String deviceId) {
        // A null loader goes to Answer, so nothing is dismissed on the reply; the key arrives in
        // the answer body.
        getEndPoint().KeyUpdate(getMobile(context), getPassword(context), deviceId).enqueue(new Answer<KeyUpdateResponse>(context, null) {
            @Override
            void answer(KeyUpdateResponse body) {
                // Status "1" commits the key under regKeyPref, any other status shows the server
                // message, and a null body is passed over without a dialog.
                if (body != null && "1".equals(body.getRESPONSESTATUS())) {
                    Preferences pref = new Preferences(context);
                    pref.set(ApplicationConstant.INSTANCE.regKeyPref, body.getKey());
                    pref.commit();
                } else if (body != null) {
                    Error(context, body.getMessage(), 0);
                }
            }
        });
    }

    public void BalanceCheck(final Context context, final CustomLoader loader) {
        getEndPoint().BalanceCheck(getMobile(context), getPassword(context), "1").enqueue(new Answer<BalanceCheckResponse>(context, loader) {
            @Override
            void answer(BalanceCheckResponse body) {
                if (body != null && "1".equals(body.getRESPONSESTATUS())) {
                    Preferences pref = new Preferences(context);
                    // The whole answer is stored as JSON under balancePref; GetBC_Detail later
                    // reads its AEPS user id and password from there.
                    pref.set(ApplicationConstant.INSTANCE.balancePref, new Gson().toJson(body));
                    pref.commit();
                    // Posted after commit, which writes synchronously, so a receiver that reads
                    // balancePref on this event sees the new value.
                    GlobalBus.getBus().post(new FragmentActivityMessage("balanceUpdate", "balance"));
                } else if (body != null) {
                    Error(context, body.getMessage(), 0);
                }
            }
        });
    }

    public void ReferalURL(final Context context, final CustomLoader loader) {
        getEndPoint().ReferalURL(getUserId(context)).enqueue(new Answer<BalanceCheckResponse>(context, loader) {
            @Override
            void answer(BalanceCheckResponse body) {
                // Posts even on failure with links left as "", and only status "1" with a
                // non-empty URL fills it, e.g. URL "a" and FreeURL "b" give "a,b"; a network
                // failure goes to Answer's error dialog instead and posts nothing.
                String links = "";
                if (body != null && "1".equals(body.getRESPONSESTATUS())
                        && body.getURL() != null && body.getURL().length() > 0) {
                    links = body.getURL() + "," + body.getFreeURL();
                }
                // The tag travels in message and the links in from, the reverse of most posts
                // here.
                GlobalBus.getBus().post(new FragmentActivityMessage("ReferalURL", links));
            }
        });
    }

    public void Banner(final Context context, final CustomLoader loader) {
        // Banner and Getvideo share one callback that differs only in the from tag, which is how a
        // listener tells gallery answers from video answers.
        getEndPoint().banner(getMobile(context), getPassword(context)).enqueue(galleryCallback(context, loader, "videogallery"));
    }

    public void Getvideo(final Context context, final CustomLoader loader) {
        getEndPoint().Getvideo(getMobile(context), getPassword(context)).enqueue(galleryCallback(context, loader, "video"));
    }

    private Callback<VideoGalleryResponse> galleryCallback(final Context context, final CustomLoader loader, final String from) {
        return new Answer<VideoGalleryResponse>(context, loader) {
            @Override
            void answer(VideoGalleryResponse body) {
                // Posts the answer as JSON only on status "1"; any other status is dropped without
                // a dialog, unlike most calls here.
                if (body != null && "1".equals(body.getRESPONSESTATUS())) {
                    GlobalBus.getBus().post(new FragmentActivityMessage(new Gson().toJson(body), from));
                }
            }
        };
    }

    // Recharges and bills

    public void rechargeParams(final Context context, String number, String amount, String operatorId, String stdCode,
                               String option1, String option2, String option3, String option4, final CustomLoader loader) {
        // Sends the stored registration key with the recharge fields; it is null if KeyUpdate
        // never succeeded.
        getEndPoint().Recharge(getMobile(context), getPassword(context), number, amount, operatorId, stdCode, getRegKey(context),
                option1, option2, option3, option4).enqueue(new Answer<RechargeResponse>(context, loader) {
            @Override
            void answer(RechargeResponse body) {
                // On success the steps run in order: the form is told to clear through
                // refreshvalue, the balance is fetched again without a loader, then the result is
                // shown.
                if (body != null && "1".equals(body.getRESPONSESTATUS())) {
                    GlobalBus.getBus().post(new ActivityActivityMessage("", "refreshvalue"));
                    // With a null loader the balance refresh runs unseen, and its own answer posts
                    // balanceUpdate.
                    BalanceCheck(context, null);
                    // context is the Activity that asked, and this check picks the ViewBill path
                    // over the success dialog.
                    if (context instanceof ViewBill) {
                        // ViewBill closes, so the answer is shown in a toast.
                        Toast.makeText(context, body.getMessage(), Toast.LENGTH_LONG).show();
                        ((ViewBill) context).finishMethod();
                    } else {
                        new CustomAlertDialog(context, true).Successful(body.getMessage());
                    }
                } else if (body != null) {
                    Error(context, body.getMessage(), 0);
                }
            }
        });
    }

    public void ViewBill(final Context context, final String number, final String operatorId, final String option1, final String option2,
                        final String option3, final String option4, final CustomLoader loader) {
        // Fetches the bill without login credentials; the last two values sent are empty strings.
        getEndPoint().ViewBill(operatorId, number, option1, option2, option3, option4, "", "").enqueue(new Answer<ResponseViewBill>(context, loader) {
            @Override
            void answer(ResponseViewBill body) {
                if (body != null && "1".equals(body.getRESPONSESTATUS())) {
                    // The extras of the RechargeActivity that asked go along as "form" (ViewBill's Close hands
                    // them back); the bill is paid with its operator id and the typed option values.
                    Bundle form = ((Activity) context).getIntent().getExtras();
                    // context must be an Activity launched with extras that include selectedId,
                    // since the extras are read with no null check; the whole Bundle is forwarded
                    // under form.
                    Intent intent = new Intent(context, ViewBill.class).putExtra("form", form);
                    // The whole bill answer goes along as one JSON string rather than as an
                    // object.
                    intent.putExtra("ViewBill", new Gson().toJson(body));
                    intent.putExtra("operatorSelectedId", form.getString("selectedId"));
                    intent.putExtra("serviceprovider", operatorId);
                    // These key spellings, cunsumerNo included, must match what ViewBill reads
                    // back.
                    intent.putExtra("cunsumerNo", number);
                    intent.putExtra("param1", option1);
                    intent.putExtra("param2", option2);
                    intent.putExtra("param3", option3);
                    intent.putExtra("param4", option4);
                    context.startActivity(intent);
                } else if (body != null) {
                    Error(context, body.getMessage(), 0);
                }
            }
        });
    }

    public void DTHPlans(final Context context, String planCode, final CustomLoader loader) {
        // The last value sent is an empty string; planCode picks which plans are asked for.
        getEndPoint().DTHPlans(getMobile(context), getPassword(context), planCode, "").enqueue(new Answer<ResponsePlan>(context, loader) {
            @Override
            void answer(ResponsePlan body) {
                // Status "1" opens PlanList with the plan answer as JSON under response; nothing
                // is posted.
                if (body != null && "1".equals(body.getRESPONSESTATUS())) {
                    Intent intent = new Intent(context, PlanList.class);
                    intent.putExtra("response", new Gson().toJson(body));
                    context.startActivity(intent);
                } else if (body != null) {
                    Error(context, body.getMessage(), 0);
                }
            }
        });
    }

    // DTH booking

    public void Dthselectoperater(Context context, String operatorId) {
        // The booking flow keeps its choices in Preferences between screens: the operator here,
        // the pack and package value through packdetaselect and Packageval; DthBooking reads back
        // only the operator, and the rest arrive as arguments.
        savePref(context, ApplicationConstant.INSTANCE.dthOperator, operatorId);
    }

    public void GetDthBookingPackType(Context context, String operatorId, CustomLoader loader) {
        // The Intent is built first but started only after dthCallback has committed the pack-type
        // list, so DthBookingNow opens with that list already under setDthBookingPack.
        Intent intent = new Intent(context, DthBookingNow.class);
        intent.putExtra("OPCODE", operatorId);
        getEndPoint().GetDthBookingPackType(operatorId)
                .enqueue(dthCallback(context, loader, ApplicationConstant.INSTANCE.setDthBookingPack, intent));
    }

    public void packdetaselect(Context context, String pack) {
        savePref(context, ApplicationConstant.INSTANCE.packvalseclect, pack);
    }

    public void GetDthBookingPackage(Context context, String operatorId, String pack) {
        // No loader and no next screen: the package list is only committed under
        // setDthBookingPackage.
        getEndPoint().GetDthBookingPackage(operatorId, pack)
                .enqueue(dthCallback(context, null, ApplicationConstant.INSTANCE.setDthBookingPackage, null));
    }

    public void Packageval(Context context, String packageValue) {
        savePref(context, ApplicationConstant.INSTANCE.Packageval, packageValue);
    }

    public void GetDthBookingBoxType(Context context, String operatorId, String pack, String packageValue) {
        // Like the package step, the box list is only committed, here under setDthBookingbox.
        getEndPoint().GetDthBookingBoxType(operatorId, pack, packageValue)
                .enqueue(dthCallback(context, null, ApplicationConstant.INSTANCE.setDthBookingbox, null));
    }

    public void GetDthBookingAmount(Context context, String operatorId, String pack, String packageValue, String box) {
        // A null prefKey makes dthCallback post the amount instead of storing it.
        getEndPoint().GetDthBookingAmount(operatorId, pack, packageValue, box).enqueue(dthCallback(context, null, null, null));
    }

    public void DthBooking(final Context context, String name, String holderNumber, String landmark, String address,
                           String pinCode, String mobile1, String mobile2, String pack, String packageValue,
                           String box, String amount, String houseNo, final CustomLoader loader) {
        // The operator is the value Dthselectoperater committed, and null if none was, since
        // Preferences.get defaults to null.
        String operatorId = new Preferences(context).get(ApplicationConstant.INSTANCE.dthOperator);
        // The server call's argument order differs from this method's parameters, e.g. mobile1,
        // landmark, houseNo, mobile2 in that order, so keep it aligned with BookDTH's declaration
        // when editing.
        getEndPoint().BookDTH(operatorId, pack, packageValue, box, amount, name, address, pinCode, mobile1, landmark,
                houseNo, mobile2, getUserId(context)).enqueue(new Answer<RegisterResponse>(context, loader) {
            @Override
            void answer(RegisterResponse body) {
                if (body != null && "1".equals(body.getRESPONSESTATUS())) {
                    new CustomAlertDialog(context, true).Successful(body.getMessage());
                } else if (body != null) {
                    Error(context, body.getMessage(), 0);
                }
            }
        });
    }

    /**
     * A fresh editor per call, committed synchronously, so the value is on disk before savePref
     * returns.
     */
    private void savePref(Context context, String key, String value) {
        Preferences pref = new Preferences(context);
        pref.set(key, value);
        pref.commit();
    }

    // A DTH booking list answer is stored under prefKey for Getdthpack (then next opens, if any);
    // the amount answer (prefKey null) goes to DthBookingNow as "dthbookingamount".
    private Callback<GetDthBookingPackType> dthCallback(final Context context, final CustomLoader loader,
                                                       final String prefKey, final Intent next) {
        return new Answer<GetDthBookingPackType>(context, loader) {
            @Override
            void answer(GetDthBookingPackType body) {
                if (body != null && "1".equals(body.getRESPONSESTATUS())) {
                    // For the amount answer the tag is in message and the amount in from.
                    if (prefKey == null) {
                        GlobalBus.getBus().post(new ActivityActivityMessage("dthbookingamount", body.getAmount()));
                    } else {
                        // The whole list answer is stored as JSON, replacing any earlier list
                        // under the same key.
                        savePref(context, prefKey, new Gson().toJson(body));
                    }
                    // Started after the save, so the opened screen finds the list already
                    // committed.
                    if (next != null) {
                        context.startActivity(next);
                    }
                } else if (body != null) {
                    Error(context, body.getMessage(), 0);
                }
            }
        };
    }

    // Wallet and funds

    public void UserList(Context context, CustomLoader loader, String fromDate, String toDate) {
        // listCallback accepts any StatusResponse subtype, so one callback serves the user list,
        // fund receipts and commission slabs, told apart by the from tag.
        getEndPoint().UserListStatus(getMobile(context), getPassword(context)).enqueue(listCallback(context, loader, "userlist"));
    }

    public void FundTransfer(Context context, String mobile, String amount, String walletType, CustomLoader loader) {
        // The transfer variant of answerCallback also clears the form and refreshes the balance on
        // success.
        getEndPoint().FundTransfer(getMobile(context), getPassword(context), mobile, amount, walletType, getRegKey(context))
                .enqueue(answerCallback(context, loader, true));
    }

    public void MPosaddtowallet(final Context context, String amount, String wallet, final Dialog dialog, final CustomLoader loader) {
        getEndPoint().mposaddtowallet(getMobile(context), getPassword(context), amount, wallet).enqueue(new Answer<BalanceCheckResponse>(context, loader) {
            @Override
            void answer(BalanceCheckResponse body) {
                if (body != null && "1".equals(body.getRESPONSESTATUS())) {
                    // The wallet dialog closes only on success, so on a refusal it stays open with
                    // what was typed.
                    dismiss(dialog);
                    new CustomAlertDialog(context, true).Successful(body.getMessage());
                    // The balance refresh starts after the success dialog and runs without a
                    // loader.
                    BalanceCheck(context, null);
                } else if (body != null) {
                    Error(context, body.getMessage(), 0);
                }
            }
        });
    }

    public void FundReceiveStatus(Context context, CustomLoader loader) {
        getEndPoint().FundReceiveStatus(getMobile(context), getPassword(context)).enqueue(listCallback(context, loader, "fundrec"));
    }

    public void CommissionSlab(Context context, CustomLoader loader) {
        getEndPoint().CommissionSlab(getMobile(context), getPassword(context)).enqueue(listCallback(context, loader, "commission"));
    }

    // Stored for BankDetailList, which the payment request opens to pick the bank and the "requested to" role.
    public void BankDetail(final Context context, final CustomLoader loader) {
        getEndPoint().BankDetail(getMobile(context), getPassword(context), "").enqueue(new Answer<BankDetailResponse>(context, loader) {
            @Override
            void answer(BankDetailResponse body) {
                if (body != null && "1".equals(body.getRESPONSESTATUS())) {
                    Preferences pref = new Preferences(context);
                    // Stored whole as JSON under bankDetailListPref with nothing posted or opened,
                    // so a reader of that key sees the new list only once this answer has arrived.
                    pref.set(ApplicationConstant.INSTANCE.bankDetailListPref, new Gson().toJson(body));
                    pref.commit();
                } else if (body != null) {
                    Error(context, body.getMessage(), 0);
                }
            }
        });
    }

    public void PaymentRequest(Context context, String accountNo, String transactionId, String amount, String fundType,
                               String requestedTo, CustomLoader loader) {
        // The plain answerCallback variant: a success shows the message only, with no form reset
        // or balance refresh.
        getEndPoint().PaymentRequest(getMobile(context), getPassword(context), accountNo, transactionId, amount, fundType, requestedTo)
                .enqueue(answerCallback(context, loader, false));
    }

    // Opens ReportList with the answer's JSON; "from" tells it how to read the rows.
    private <T extends StatusResponse> Callback<T> listCallback(final Context context, final CustomLoader loader, final String from) {
        return new Answer<T>(context, loader) {
            @Override
            void answer(T body) {
                // The StatusResponse bound gives status and message for any list type; Gson
                // serializes the runtime object, so subclass fields such as a Table list reach
                // ReportList too.
                if (body != null && "1".equals(body.getRESPONSESTATUS())) {
                    context.startActivity(new Intent(context, ReportList.class).putExtra("from", from)
                            .putExtra("response", new Gson().toJson(body)));
                } else if (body != null) {
                    Error(context, body.getMessage(), 0);
                }
            }
        };
    }

    // Shows the answer; after a transfer the form is cleared ("refreshvalue") and the balance fetched again.
    private Callback<RechargeResponse> answerCallback(final Context context, final CustomLoader loader, final boolean transfer) {
        return new Answer<RechargeResponse>(context, loader) {
            @Override
            void answer(RechargeResponse body) {
                if (body != null && "1".equals(body.getRESPONSESTATUS())) {
                    new CustomAlertDialog(context, true).Successful(body.getMessage());
                    if (transfer) {
                        // Unlike rechargeParams' refreshvalue post, this one carries the server
                        // message in message.
                        GlobalBus.getBus().post(new ActivityActivityMessage(body.getMessage(), "refreshvalue"));
                        BalanceCheck(context, null);
                    }
                } else if (body != null) {
                    Error(context, body.getMessage(), 0);
                }
            }
        };
    }

    // Reports

    public void Ledger(Context context, String fromDate, String toDate, String childMobile, String type, CustomLoader loader) {
        // Ledger, POS ledger and settlement all open LedgerReport and differ only in endpoint and
        // in the from name the screen receives.
        getEndPoint().Ledger(getMobile(context), getPassword(context), fromDate, toDate, childMobile)
                .enqueue(reportCallback(context, loader, LedgerReport.class, "Ledger"));
    }

    public void PosLedger(Context context, String fromDate, String toDate, String childMobile, String type, CustomLoader loader) {
        getEndPoint().Mposledger(getMobile(context), getPassword(context), fromDate, toDate, childMobile)
                .enqueue(reportCallback(context, loader, LedgerReport.class, "POS Ledger"));
    }

    public void PosSettlement(Context context, String fromDate, String toDate, String childMobile, String type, CustomLoader loader) {
        getEndPoint().mpossettlementreport(getMobile(context), getPassword(context), fromDate, toDate, childMobile)
                .enqueue(reportCallback(context, loader, LedgerReport.class, "Settlement Report"));
    }

    public void DisputeReport(Context context, CustomLoader loader) {
        // Sends no dates or child mobile, and opens RechargeReport tagged dispute.
        getEndPoint().DisputeReport(getMobile(context), getPassword(context))
                .enqueue(reportCallback(context, loader, RechargeReport.class, "dispute"));
    }

    public void Mpostransactions(Context context, String fromDate, String toDate, String childMobile, String type, CustomLoader loader) {
        // The from value is the screen's own constant, so sender and screen share one string.
        getEndPoint().Mpostransactions(getMobile(context), getPassword(context), fromDate, toDate, childMobile)
                .enqueue(reportCallback(context, loader, LedgerReport.class, LedgerReport.POS_TRANSACTIONS));
    }

    /** The recharges of a number between two dates, posted from "rechargeReport" to the open RechargeReport. */
    public void LastRechargeStatus(Context context, String number, String fromDate, String toDate, CustomLoader loader) {
        // A null screen makes reportCallback post the JSON rather than start an activity; the
        // fourth value sent is an empty string.
        getEndPoint().LastRechargeStatus(getMobile(context), getPassword(context), number, "", fromDate, toDate)
                .enqueue(reportCallback(context, loader, null, "rechargeReport"));
    }

    public void SendSmsToUser(final Context context, final CustomLoader loader, String transactionId, String service, String liveId,
                              String amount, String operator, String type, String customerMobile, final Dialog dialog) {
        getEndPoint().SendSmsToUser(getMobile(context), getPassword(context), transactionId, service, liveId, amount,
                operator, type, customerMobile).enqueue(new Callback<RechargeResponse>() {
            @Override
            public void onResponse(Call<RechargeResponse> call, Response<RechargeResponse> response) {
                // Both the loader and the caller's dialog close on any reply, success or not,
                // before the body is read.
                dismiss(loader);
                dismiss(dialog);
                RechargeResponse body = response.body();
                if (body != null && "1".equals(body.getRESPONSESTATUS())) {
                    new CustomAlertDialog(context, true).Successful(body.getMessage());
                } else if (body != null) {
                    Error(context, body.getMessage(), 0);
                }
            }

            @Override
            public void onFailure(Call<RechargeResponse> call, Throwable t) {
                dismiss(loader);
                // On failure both dialogs close too, so none stays over the error dialog.
                dismiss(dialog);
                NetworkError(context, "Network Error", t.getMessage());
            }
        });
    }

    /**
     * Hands a report's answer on as JSON: to the screen in the extra "response" (the report's name in "from"),
     * or, without a screen, posted from "from".
     */
    private <T> Callback<T> reportCallback(final Context context, final CustomLoader loader, final Class<?> screen, final String from) {
        return new Answer<T>(context, loader) {
            @Override
            void answer(T reply) {
                // A null reply, as for a non-2xx HTTP status, ends here without any dialog.
                if (reply == null) {
                    return;
                }
                String json = new Gson().toJson(reply);
                // The reply's type is unknown here, so it is serialized and read back as
                // RechargeResponse only to get status and message; Gson skips fields
                // RechargeResponse lacks, and the untouched JSON is what gets forwarded.
                RechargeResponse body = new Gson().fromJson(json, RechargeResponse.class);
                // Any status but "1", a missing one included, shows the message.
                if (!"1".equals(body.getRESPONSESTATUS())) {
                    Error(context, body.getMessage(), 0);
                } else if (screen == null) {
                    GlobalBus.getBus().post(new ActivityActivityMessage(json, from));
                } else {
                    context.startActivity(new Intent(context, screen).putExtra("response", json).putExtra("from", from));
                }
            }
        };
    }

    // Card payments

    public void MposDeviceMapped(final Context context, String machineId, String vendor, final CustomLoader loader) {
        getEndPoint().MposDeviceMapped(getMobile(context), getPassword(context), machineId).enqueue(new Answer<RechargeResponse>(context, loader) {
            @Override
            void answer(RechargeResponse body) {
                if (body != null && "1".equals(body.getRESPONSESTATUS())) {
                    // Posts vendor and terminal id joined by a comma with the tag in message, e.g.
                    // vendor X and terminal 42 give "X,42".
                    GlobalBus.getBus().post(new FragmentActivityMessage("mpos_device_mapped", body.getVendor() + "," + body.getTerminalId()));
                } else if (body != null) {
                    Error(context, body.getMessage(), 0);
                }
            }
        });
    }

    public void MPOS(final Context context, String transactionType, String amount, String response, String mobile,
                     String vendor, final CustomLoader loader) {
        // Five text/plain multipart parts go out and the raw body comes back, so the JSON is
        // parsed here by hand.
        getEndPoint().mposresponse(part(transactionType), part(amount), part(response), part(mobile), part(vendor)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismiss(loader);
                RechargeResponse body = null;
                try {
                    // Success and error bodies are both parsed, so a refusal sent with an HTTP
                    // error status still shows its message; a read or parse failure, or a null
                    // body caught as RuntimeException, leaves body null and shows "Invalid
                    // answer".
                    body = new Gson().fromJson(response.isSuccessful() ? response.body().string() : response.errorBody().string(), RechargeResponse.class);
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                }
                if (body != null && "1".equals(body.getRESPONSESTATUS())) {
                    new CustomAlertDialog(context, true).Successful(body.getMessage());
                } else {
                    Error(context, body == null ? "Invalid answer" : body.getMessage(), 0);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismiss(loader);
                NetworkError(context, "Network Error", t.getMessage());
            }
        });
    }

    private RequestBody part(String value) {
        // Null becomes an empty string, so each part is present even when its value is missing.
        return RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value);
    }

    // AEPS

    public void GetBC_Detail(final Context context, final ProgressDialog loader) {
        // Gson gives null for an absent balancePref, and then an empty BalanceCheckResponse
        // supplies the AEPS user id and password, whatever its getters return.
        BalanceCheckResponse balance = new Gson().fromJson(new Preferences(context).get(ApplicationConstant.INSTANCE.balancePref), BalanceCheckResponse.class);
        if (balance == null) {
            balance = new BalanceCheckResponse();
        }
        // Answer takes any Dialog, so this ProgressDialog is dismissed like a CustomLoader.
        getEndPoint().GetBC_Detail(getMobile(context), getPassword(context), balance.getAepsApiuserid(), balance.getAepsPassword()).enqueue(new Answer<RechargeResponse>(context, loader) {
            @Override
            void answer(RechargeResponse body) {
                if (body != null && "1".equals(body.getRESPONSESTATUS())) {
                    GlobalBus.getBus().post(new FragmentActivityMessage(new Gson().toJson(body), "bc_detail"));
                } else if (body != null) {
                    Error(context, body.getMessage(), 0);
                }
            }
        });
    }

    // Money transfer, PAN agent and other services

    public void GetPANStatus(final Context context, final CustomLoader loader) {
        getEndPoint().GetPANstatus(getMobile(context), getPassword(context)).enqueue(new Answer<PSAResponse>(context, loader) {
            @Override
            void answer(PSAResponse body) {
                // Status and message sit in the nested PAN table, not at the top level of the
                // answer.
                Table table = panTable(body);
                // Unlike most calls here, a null body shows an error, because panTable maps it to
                // null.
                if (table == null) {
                    Error(context, "PAN status not available", 0);
                } else if ("1".equals(table.getRESPONSESTATUS())) {
                    Alert(context, table.getMESSAGE());
                } else {
                    // not registered: ServiceFragment opens PSARegistration
                    GlobalBus.getBus().post(new FragmentActivityMessage("PanStatus", table.getMESSAGE()));
                }
            }
        });
    }

    public void OtherServices(final Context context, final CustomLoader loader) {
        // Asks without login details.
        getEndPoint().OTHER_SERVICES_CALL().enqueue(new Answer<OtherServicesResponse>(context, loader) {
            @Override
            void answer(OtherServicesResponse body) {
                if (body != null && "1".equals(body.getRESPONSESTATUS())) {
                    Intent intent = new Intent(context, OtherServicesList.class);
                    intent.putExtra("response", new Gson().toJson(body));
                    context.startActivity(intent);
                } else if (body != null) {
                    // Any non-"1" status shows this fixed text rather than the server's message.
                    Error(context, "No services available", 0);
                }
            }
        });
    }

    public void GetSender(final Context context, String senderMobile, final CustomLoader loader) {
        getEndPoint().GetSender(getMobile(context), getPassword(context), senderMobile).enqueue(new Answer<LoginSenderResponse>(context, loader) {
            @Override
            void answer(LoginSenderResponse body) {
                if (body != null && "1".equals(body.getRESPONSESTATUS())) {
                    // The whole sender answer goes as JSON under the GetSender tag.
                    GlobalBus.getBus().post(new ActivityActivityMessage(new Gson().toJson(body), "GetSender"));
                } else if (body != null) {
                    Error(context, body.getMessage(), 0);
                }
            }
        });
    }

    // channel "2" is IMPS, "1" NEFT (as SlipActivity shows them)
    public void SendMoney(final Context context, final String senderMobile, final Beneficiary beneficiary,
                          final String amount, final String channel, final CustomLoader loader) {
        // beneficiary must not be null, since its account number and recipient id are read before
        // the request is sent.
        getEndPoint().SendMoney(getMobile(context), getPassword(context), senderMobile, beneficiary.getAccountNo(), amount,
                beneficiary.getRecipientId(), channel, getRegKey(context)).enqueue(new Answer<LoginSenderResponse>(context, loader) {
            @Override
            void answer(LoginSenderResponse body) {
                if (body != null && "1".equals(body.getRESPONSESTATUS())) {
                    // The balance refresh starts in the background before the slip opens.
                    BalanceCheck(context, null);
                    // The slip's outlet, name and email come from the login preferences, "" when
                    // absent.
                    SharedPreferences login = getLoginPref(context);
                    Intent intent = new Intent(context, SlipActivity.class);
                    intent.putExtra("amount", amount);
                    intent.putExtra("senderMobileNo", senderMobile);
                    intent.putExtra("AccNo", beneficiary.getAccountNo());
                    intent.putExtra("transaction_id", body.getTransactionID());
                    intent.putExtra("liveID", body.getLiveID());
                    intent.putExtra("date", body.getDate());
                    intent.putExtra("BankName", beneficiary.getBankName());
                    intent.putExtra("Channel", channel);
                    intent.putExtra("outletname", login.getString(ApplicationConstant.INSTANCE.OutletName, ""));
                    intent.putExtra("name", login.getString(ApplicationConstant.INSTANCE.UName, ""));
                    intent.putExtra("mobile_no", getMobile(context));
                    intent.putExtra("email", login.getString(ApplicationConstant.INSTANCE.EmailId, ""));
                    context.startActivity(intent);
                } else if (body != null) {
                    Error(context, body.getMessage(), 0);
                }
            }
        });
    }

    // panregister's fields in its order (name, contactperson, Mobilenumber ... pincode, state)
    public void PanRegister(final Context context, final CustomLoader loader, String... fields) {
        // fields needs at least eleven entries in panregister's order; fewer throws
        // ArrayIndexOutOfBoundsException before any request is made, and entries past eleven are
        // ignored.
        getEndPoint().panregister(getMobile(context), getPassword(context), fields[0], fields[1], fields[2], fields[3], fields[4],
                fields[5], fields[6], fields[7], fields[8], fields[9], fields[10]).enqueue(new Answer<PSAResponse>(context, loader) {
            @Override
            void answer(PSAResponse body) {
                Table table = panTable(body);
                // As in GetPANStatus, status and message come from the PAN table, and a null table
                // shows nothing.
                if (table != null && "1".equals(table.getRESPONSESTATUS())) {
                    new CustomAlertDialog(context, true).Successful(table.getMESSAGE());
                } else if (table != null) {
                    Error(context, table.getMESSAGE(), 0);
                }
            }
        });
    }

    public void ServiceFields(final Context context, final String serviceId, final String serviceName, final CustomLoader loader) {
        getEndPoint().OTHER_SERVICES_RESPONSE_CALL(serviceId).enqueue(new Answer<OtherServicesCallResponse>(context, loader) {
            @Override
            void answer(OtherServicesCallResponse body) {
                if (body != null && "1".equals(body.getRESPONSESTATUS())) {
                    Intent intent = new Intent(context, OtherServicesForm.class);
                    intent.putExtra("response", new Gson().toJson(body));
                    // The service id and name go along with the form description as separate
                    // extras.
                    intent.putExtra("ServiceID", serviceId);
                    intent.putExtra("name", serviceName);
                    context.startActivity(intent);
                } else if (body != null) {
                    // Any non-"1" status shows this fixed text rather than the server's message.
                    Error(context, "No form for this service", 0);
                }
            }
        });
    }

    // each value goes as a part named by its field, the field names as the "name" parts
    public void PostServiceData(final Context context, String serviceId, List<String> names, List<String> values,
                                final CustomLoader loader) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        List<RequestBody> allnames = new ArrayList<>();
        // names and values are paired by index, so values must be at least as long as names; e.g.
        // names [a,b] and values [1,2] give form parts a=1 and b=2 plus two plain parts a and b.
        for (int i = 0; i < names.size(); i++) {
            parts.add(MultipartBody.Part.createFormData(names.get(i), values.get(i)));
            allnames.add(RequestBody.create(MediaType.parse("text/plain"), names.get(i)));
        }
        // The user id and service id go as separate arguments next to the two part lists.
        getEndPoint().postData(parts, allnames, getUserId(context), serviceId).enqueue(new Answer<PostResponse>(context, loader) {
            @Override
            void answer(PostResponse body) {
                if (body != null && "1".equals(body.getRESPONSESTATUS())) {
                    new CustomAlertDialog(context, true).Successful(body.getMessage());
                } else if (body != null) {
                    Error(context, body.getMessage(), 0);
                }
            }
        });
    }

    private Table panTable(PSAResponse body) {
        // Null when the body or its PAN part is missing; a null table inside the PAN part is
        // passed on as is.
        return body == null || body.getPAN() == null ? null : body.getPAN().getTABLE();
    }

    // dismisses the loader, hands the body on to answer(), shows a failure as a network error
    private abstract class Answer<T> implements Callback<T> {
        final Context context;
        /**
         * Typed Dialog, not CustomLoader, so a ProgressDialog fits too; null means there is
         * nothing to dismiss.
         */
        final Dialog loader;

        Answer(Context context, Dialog loader) {
            this.context = context;
            this.loader = loader;
        }

        /**
         * Receives response.body(), which Retrofit leaves null for a non-2xx status, so the
         * answers here check for null.
         */
        abstract void answer(T body);

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            // The loader closes before answer runs, so it is gone even if answer throws or opens a
            // new screen.
            dismiss(loader);
            // Retrofit on Android delivers callbacks on the main thread, so answer may show
            // dialogs and start activities.
            answer(response.body());
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            dismiss(loader);
            // Failure covers no connection, timeouts and bodies Gson cannot convert; the
            // throwable's message becomes the dialog text.
            NetworkError(context, "Network Error", t.getMessage());
        }
    }
}
