/*
 * Signs a user in with the typed mobile number and password, then prepares the dashboard. A Login
 * tap checks the network, shows the loader and calls secureLogin. On status "1" the answer and the
 * typed password go to the login preferences, then the operator list is fetched for the same typed
 * number and stored, and only then does the dashboard open. The loader stays up across both calls
 * and is dismissed on each exit: a failed call, a refused login or openDashboard.
 */
package com.melvevia.golden_star.Login.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.melvevia.golden_star.Dashboard.ui.DashboardActivity;
import com.melvevia.golden_star.Login.dto.GetOperatorResponse;
import com.melvevia.golden_star.Login.dto.LoginResponse;
import com.melvevia.golden_star.R;
import com.melvevia.golden_star.Util.ApplicationConstant;
import com.melvevia.golden_star.Util.CustomLoader;
import com.melvevia.golden_star.Util.Preferences;
import com.melvevia.golden_star.Util.UtilMethods;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    EditText mobile, password;
    Button login;
    CustomLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mobile = (EditText) findViewById(R.id.mobile);
        password = (EditText) findViewById(R.id.password);
        login = (Button) findViewById(R.id.login);
        loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar);
        login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // There is no emptiness check here; empty values go to secureLogin as they are.
        final String number = mobile.getText().toString().trim();
        final String pass = password.getText().toString().trim();
        // Checked before the loader is shown, so the offline path has nothing to dismiss.
        if (!UtilMethods.INSTANCE.isNetworkAvialable(this)) {
            UtilMethods.INSTANCE.NetworkError(this, getString(R.string.network_error_title), getString(R.string.network_error_message));
            return;
        }
        loader.show();
        UtilMethods.INSTANCE.getEndPoint().secureLogin(number, pass, UtilMethods.INSTANCE.getIMEI(this)).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LoginResponse body = response.body();
                // A null body (Retrofit gives one for a non-2xx reply) or any status other than
                // "1" counts as a failed login.
                if (body != null && "1".equals(body.getRESPONSESTATUS())) {
                    // saveLogin runs first, so the login preferences are committed before the
                    // operator call can open the dashboard.
                    saveLogin(body, pass);
                    getOperators(number);
                } else {
                    loader.dismiss();
                    // The server's message is shown when there is a body; with none, the generic
                    // network message is shown.
                    UtilMethods.INSTANCE.Error(LoginActivity.this, body != null ? body.getMessage() : getString(R.string.network_error_message), 0);
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                loader.dismiss();
                // The throwable's own message becomes the dialog text.
                UtilMethods.INSTANCE.NetworkError(LoginActivity.this, getString(R.string.network_error_title), t.getMessage());
            }
        });
    }

    /**
     * The stored password is the one typed on this screen, while the stored mobile number is the
     * one in the server's answer.
     */
    private void saveLogin(LoginResponse body, String pass) {
        ApplicationConstant keys = ApplicationConstant.INSTANCE;
        SharedPreferences.Editor editor = getSharedPreferences(keys.prefNameLoginPref, MODE_PRIVATE).edit();
        editor.putString(keys.UMobile, body.getMobile());
        editor.putString(keys.UPassword, pass);
        editor.putString(keys.UName, body.getName());
        editor.putString(keys.UserId, body.getUserID());
        editor.putString(keys.RoleId, body.getRoleID());
        editor.putString(keys.OutletName, body.getOutletName());
        editor.putString(keys.EmailId, body.getEmailID());
        // Stored as a boolean that is true only for "true" in any letter case, so "TRUE" gives
        // true while null, "1" or "yes" give false.
        editor.putBoolean(keys.PinPasscodeFlag, "true".equalsIgnoreCase(body.getPinPasscodeFlag()));
        editor.putString(keys.PinPassword, body.getPinPassword());
        // commit writes synchronously, so the values are in place before any later screen reads
        // them.
        editor.commit();
    }

    // The operators are loaded once per sign-in; the operator screens read them from preferences.
    private void getOperators(String number) {
        // Either outcome ends in openDashboard; a failure or a status other than "1" leaves
        // whatever list is already stored untouched.
        UtilMethods.INSTANCE.getEndPoint().GetOperators(number).enqueue(new Callback<GetOperatorResponse>() {
            @Override
            public void onResponse(Call<GetOperatorResponse> call, Response<GetOperatorResponse> response) {
                GetOperatorResponse body = response.body();
                if (body != null && "1".equals(body.getRESPONSESTATUS())) {
                    Preferences pref = new Preferences(LoginActivity.this);
                    // The OperatorList is stored as its Gson JSON text under operatorListPref.
                    pref.set(ApplicationConstant.INSTANCE.operatorListPref, new Gson().toJson(body.getOperators()));
                    pref.commit();
                }
                openDashboard();
            }

            @Override
            public void onFailure(Call<GetOperatorResponse> call, Throwable t) {
                openDashboard();
            }
        });
    }

    /**
     * finish removes the login screen, so Back from the dashboard does not return here.
     */
    private void openDashboard() {
        loader.dismiss();
        startActivity(new Intent(this, DashboardActivity.class));
        finish();
    }
}
