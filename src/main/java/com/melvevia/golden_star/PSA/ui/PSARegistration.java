/*
 * Shows a fixed eleven-field PAN agent form through OtherServicesForm.form and, on Submit, sends
 * the values positionally to PanRegister once no field is empty.
 */
package com.melvevia.golden_star.PSA.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.melvevia.golden_star.OtherServices.OtherServicesForm;
import com.melvevia.golden_star.R;
import com.melvevia.golden_star.Util.CustomLoader;
import com.melvevia.golden_star.Util.UtilMethods;

import java.util.Arrays;
import java.util.List;

/** The PAN agent registration form: panregister's fields, in its order, sent with it. */
public class PSARegistration extends AppCompatActivity implements View.OnClickListener {
    List<EditText> fields;
    CustomLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The label order is the order of the values passed on; moving or adding a label shifts
        // every later argument.
        fields = OtherServicesForm.form(this, "PAN Agent Registration", Arrays.asList("Name", "Contact person",
                "Mobile number", "Alternate number", "E-mail", "Location", "PAN", "Aadhaar", "Date of birth",
                "PIN code", "State"));
        loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public void onClick(View v) {
        List<String> values = OtherServicesForm.values(this, fields);
        if (values != null) {
            loader.show();
            // values is non-null here, so it holds one entry per label, eleven in all.
            UtilMethods.INSTANCE.PanRegister(this, loader, values.toArray(new String[0]));
        }
    }
}
