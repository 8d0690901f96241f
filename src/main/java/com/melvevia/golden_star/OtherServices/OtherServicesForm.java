/*
 * Builds a data-entry form at run time and collects its values for upload. onCreate takes the
 * field names from the parsed extra, and form lays out one EditText per name. On Submit, values
 * either returns every trimmed value or stops at the first empty field. names and fields stay
 * index-aligned, so the i-th value posted belongs to the i-th name. form and values are static and
 * are also used by PSARegistration.
 */
package com.melvevia.golden_star.OtherServices;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.melvevia.golden_star.R;
import com.melvevia.golden_star.Util.CustomLoader;
import com.melvevia.golden_star.Util.UtilMethods;

import java.util.ArrayList;
import java.util.List;

/**
 * A form of one field per COLUMN_NAME of the "response" extra (OtherServicesCallResponse); Submit
 * uploads the values for the "ServiceID" extra with postData.
 */
public class OtherServicesForm extends AppCompatActivity implements View.OnClickListener {
    ArrayList<String> names = new ArrayList<>();
    List<EditText> fields;
    CustomLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OtherServicesCallResponse response = new Gson().fromJson(getIntent().getStringExtra("response"), OtherServicesCallResponse.class);
        // With no field list, names stays empty, so the form has no fields and Submit posts two
        // empty lists.
        if (response.getServicesFieldsAndDocs() != null) {
            for (ServicesCallObject field : response.getServicesFieldsAndDocs()) {
                names.add(field.getCOLUMN_NAME());
            }
        }
        fields = form(this, getIntent().getStringExtra("name"), names);
        loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar);
    }


    /** Shows activity_form with the title and a field per name; its Submit calls the activity's onClick. */
    public static <T extends AppCompatActivity & View.OnClickListener> List<EditText> form(T activity, String title, List<String> names) {
        // Replaces the activity's whole content view with activity_form.
        activity.setContentView(R.layout.activity_form);
        UtilMethods.INSTANCE.toolbar(activity, title);
        LinearLayout layout = (LinearLayout) activity.findViewById(R.id.fields);
        List<EditText> fields = new ArrayList<>();
        // Fields are added in the order of names, each hinted with its name; duplicate names give
        // duplicate fields.
        for (String name : names) {
            EditText field = new EditText(activity);
            field.setHint(name);
            layout.addView(field);
            fields.add(field);
        }
        // The activity is its own Submit listener, which is why T must be both an activity and a
        // click listener.
        activity.findViewById(R.id.submit).setOnClickListener(activity);
        return fields;
    }

    /** The trimmed values, or null after marking the first empty field. */
    public static List<String> values(Activity activity, List<EditText> fields) {
        List<String> values = new ArrayList<>();
        for (EditText field : fields) {
            String value = field.getText().toString().trim();
            // Whitespace-only input trims to empty and counts as missing; e.g. values "a", "  ",
            // "c" mark the second field and return null without reading the third.
            if (value.length() == 0) {
                field.setError(activity.getString(R.string.no_error));
                field.requestFocus();
                return null;
            }
            values.add(value);
        }
        return values;
    }

    @Override
    public void onClick(View v) {
        List<String> values = values(this, fields);
        if (values != null) {
            loader.show();
            // names and values go in matching order, and the loader is handed over with the
            // request.
            UtilMethods.INSTANCE.PostServiceData(this, getIntent().getStringExtra("ServiceID"), names, values, loader);
        }
    }
}
