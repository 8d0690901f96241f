package com.melvevia.golden_star.Util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.google.gson.Gson;
import com.melvevia.golden_star.BalanceCheck.dto.BalanceCheckResponse;
import com.melvevia.golden_star.Dashboard.dto.VideoGalleryResponse;
import com.melvevia.golden_star.Util.dto.KeyUpdateResponse;
import com.melvevia.golden_star.Util.dto.RechargeResponse;

import cn.pedant.SweetAlert.SweetAlertDialog;
import java.io.IOException;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public enum UtilMethods {

    INSTANCE;

    public EndPointInterface getEndPoint() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApplicationConstant.INSTANCE.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(EndPointInterface.class);
    }

    public boolean isNetworkAvialable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public void NetworkError(Context context, String title, String message) {
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(title)
                .setContentText(message)
                .show();
    }

    public void Error(Context context, String message, int type) {
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("Error")
                .setContentText(message)
                .show();
    }

    public void Alert(Context context, String message) {
        new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("Message")
                .setContentText(message)
                .show();
    }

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
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    // The key is issued for this device, so KeyUpdate is asked with the device id.
    public String getKeyId(Context context) {
        return getIMEI(context);
    }

    public String getRegKey(Context context) {
        return new Preferences(context).get(ApplicationConstant.INSTANCE.regKeyPref);
    }

    private void dismiss(Dialog loader) {
        if (loader != null && loader.isShowing()) {
            loader.dismiss();
        }
    }

    public void KeyUpdate(final Context context, String deviceId) {
        getEndPoint().KeyUpdate(getMobile(context), getPassword(context), deviceId).enqueue(new Callback<KeyUpdateResponse>() {
            @Override
            public void onResponse(Call<KeyUpdateResponse> call, Response<KeyUpdateResponse> response) {
                KeyUpdateResponse body = response.body();
                if (body != null && "1".equals(body.getRESPONSESTATUS())) {
                    Preferences pref = new Preferences(context);
                    pref.set(ApplicationConstant.INSTANCE.regKeyPref, body.getKey());
                    pref.commit();
                } else if (body != null) {
                    Error(context, body.getMessage(), 0);
                }
            }

            @Override
            public void onFailure(Call<KeyUpdateResponse> call, Throwable t) {
                NetworkError(context, "Network Error", t.getMessage());
            }
        });
    }

    public void BalanceCheck(final Context context, final CustomLoader loader) {
        getEndPoint().BalanceCheck(getMobile(context), getPassword(context), "1").enqueue(new Callback<BalanceCheckResponse>() {
            @Override
            public void onResponse(Call<BalanceCheckResponse> call, Response<BalanceCheckResponse> response) {
                dismiss(loader);
                BalanceCheckResponse body = response.body();
                if (body != null && "1".equals(body.getRESPONSESTATUS())) {
                    Preferences pref = new Preferences(context);
                    pref.set(ApplicationConstant.INSTANCE.balancePref, new Gson().toJson(body));
                    pref.commit();
                    GlobalBus.getBus().post(new FragmentActivityMessage("balanceUpdate", "balance"));
                } else if (body != null) {
                    Error(context, body.getMessage(), 0);
                }
            }

            @Override
            public void onFailure(Call<BalanceCheckResponse> call, Throwable t) {
                dismiss(loader);
                NetworkError(context, "Network Error", t.getMessage());
            }
        });
    }

    public void ReferalURL(final Context context, final CustomLoader loader) {
        getEndPoint().ReferalURL(getUserId(context)).enqueue(new Callback<BalanceCheckResponse>() {
            @Override
            public void onResponse(Call<BalanceCheckResponse> call, Response<BalanceCheckResponse> response) {
                dismiss(loader);
                BalanceCheckResponse body = response.body();
                String links = "";
                if (body != null && "1".equals(body.getRESPONSESTATUS())
                        && body.getURL() != null && body.getURL().length() > 0) {
                    links = body.getURL() + "," + body.getFreeURL();
                }
                GlobalBus.getBus().post(new FragmentActivityMessage("ReferalURL", links));
            }

            @Override
            public void onFailure(Call<BalanceCheckResponse> call, Throwable t) {
                dismiss(loader);
                NetworkError(context, "Network Error", t.getMessage());
            }
        });
    }

    public void Banner(final Context context, final CustomLoader loader) {
        getEndPoint().banner(getMobile(context), getPassword(context)).enqueue(galleryCallback(context, loader, "videogallery"));
    }

    public void Getvideo(final Context context, final CustomLoader loader) {
        getEndPoint().Getvideo(getMobile(context), getPassword(context)).enqueue(galleryCallback(context, loader, "video"));
    }

    private Callback<VideoGalleryResponse> galleryCallback(final Context context, final CustomLoader loader, final String from) {
        return new Callback<VideoGalleryResponse>() {
            @Override
            public void onResponse(Call<VideoGalleryResponse> call, Response<VideoGalleryResponse> response) {
                dismiss(loader);
                VideoGalleryResponse body = response.body();
                if (body != null && "1".equals(body.getRESPONSESTATUS())) {
                    GlobalBus.getBus().post(new FragmentActivityMessage(new Gson().toJson(body), from));
                }
            }

            @Override
            public void onFailure(Call<VideoGalleryResponse> call, Throwable t) {
                dismiss(loader);
                NetworkError(context, "Network Error", t.getMessage());
            }
        };
    }

    // Area 2: recharges and bills

    public void rechargeParams(Context context, String number, String amount, String operatorId, String stdCode,
                               String option1, String option2, String option3, String option4, CustomLoader loader) {
        dismiss(loader);
    }

    public void ViewBill(Context context, String number, String operatorId, String option1, String option2,
                        String option3, String option4, CustomLoader loader) {
        dismiss(loader);
    }

    public void DTHPlans(Context context, String planCode, CustomLoader loader) {
        dismiss(loader);
    }

    // Area 3: DTH booking

    public void Dthselectoperater(Context context, String operatorId) {
    }

    public void GetDthBookingPackType(Context context, String operatorId, CustomLoader loader) {
        dismiss(loader);
    }

    public void packdetaselect(Context context, String pack) {
    }

    public void GetDthBookingPackage(Context context, String operatorId, String pack) {
    }

    public void Packageval(Context context, String packageValue) {
    }

    public void GetDthBookingBoxType(Context context, String operatorId, String pack, String packageValue) {
    }

    public void GetDthBookingAmount(Context context, String operatorId, String pack, String packageValue, String box) {
    }

    public void DthBooking(Context context, String name, String holderNumber, String landmark, String address,
                           String pinCode, String mobile1, String mobile2, String pack, String packageValue,
                           String box, String amount, String houseNo, CustomLoader loader) {
        dismiss(loader);
    }

    // Area 4: wallet and funds

    public void UserList(Context context, CustomLoader loader, String fromDate, String toDate) {
        dismiss(loader);
    }

    public void FundTransfer(Context context, String mobile, String amount, String walletType, CustomLoader loader) {
        dismiss(loader);
    }

    public void MPosaddtowallet(Context context, String amount, String wallet, Dialog dialog, CustomLoader loader) {
        dismiss(loader);
    }

    public void FundReceiveStatus(Context context, CustomLoader loader) {
        dismiss(loader);
    }

    public void CommissionSlab(Context context, CustomLoader loader) {
        dismiss(loader);
    }

    // Area 5: reports

    public void Ledger(Context context, String fromDate, String toDate, String childMobile, String type, CustomLoader loader) {
        dismiss(loader);
    }

    public void PosLedger(Context context, String fromDate, String toDate, String childMobile, String type, CustomLoader loader) {
        dismiss(loader);
    }

    public void PosSettlement(Context context, String fromDate, String toDate, String childMobile, String type, CustomLoader loader) {
        dismiss(loader);
    }

    public void DisputeReport(Context context, CustomLoader loader) {
        dismiss(loader);
    }

    public void Mpostransactions(Context context, String fromDate, String toDate, String childMobile, String type, CustomLoader loader) {
        dismiss(loader);
    }

    public void SendSmsToUser(Context context, CustomLoader loader, String transactionId, String service, String liveId,
                              String amount, String operator, String type, String customerMobile, Dialog dialog) {
        dismiss(loader);
    }

    // Area 6: card payments

    public void MposDeviceMapped(final Context context, String machineId, String vendor, final CustomLoader loader) {
        getEndPoint().MposDeviceMapped(getMobile(context), getPassword(context), machineId).enqueue(new Callback<RechargeResponse>() {
            @Override
            public void onResponse(Call<RechargeResponse> call, Response<RechargeResponse> response) {
                dismiss(loader);
                RechargeResponse body = response.body();
                if (body != null && "1".equals(body.getRESPONSESTATUS())) {
                    GlobalBus.getBus().post(new FragmentActivityMessage("mpos_device_mapped", body.getVendor() + "," + body.getTerminalId()));
                } else if (body != null) {
                    Error(context, body.getMessage(), 0);
                }
            }

            @Override
            public void onFailure(Call<RechargeResponse> call, Throwable t) {
                dismiss(loader);
                NetworkError(context, "Network Error", t.getMessage());
            }
        });
    }

    public void MPOS(final Context context, String transactionType, String amount, String response, String mobile,
                     String vendor, final CustomLoader loader) {
        getEndPoint().mposresponse(part(transactionType), part(amount), part(response), part(mobile), part(vendor)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismiss(loader);
                RechargeResponse body = null;
                try {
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
        return RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value);
    }

    // Area 8: AEPS

    public void GetBC_Detail(Context context, ProgressDialog loader) {
        dismiss(loader);
    }

    // Area 9: money transfer, PAN agent and other services

    public void GetPANStatus(Context context, CustomLoader loader) {
        dismiss(loader);
    }

    public void OtherServices(Context context, CustomLoader loader) {
        dismiss(loader);
    }
}
