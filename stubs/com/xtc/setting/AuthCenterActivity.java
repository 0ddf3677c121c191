package com.xtc.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.UUID;

/**
 * Stands in for the watch account app (package com.xtc.setting): its sign-in screen asks the
 * wearer to allow the requesting app, then answers the activity named in the request with the
 * result code "000001" and a random one-time code, or with the result code "-1" when refused.
 */
public class AuthCenterActivity extends Activity {
    public Button allow;
    public Button refuse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView ask = new TextView(this);
        ask.setText("Sign in with the watch account? (app " + getIntent().getStringExtra("xtc_auth_request_app_id") + ")");
        allow = new Button(this);
        allow.setText("Allow");
        allow.setOnClickListener(v -> answer("000001", UUID.randomUUID().toString()));
        refuse = new Button(this);
        refuse.setText("Refuse");
        refuse.setOnClickListener(v -> answer("-1", null));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(ask);
        root.addView(allow);
        root.addView(refuse);
        setContentView(root);
    }

    private void answer(String errorCode, String code) {
        Intent request = getIntent();
        Intent reply = new Intent()
                .setClassName(request.getStringExtra("_xtc_auth_api_package_name"), request.getStringExtra("_xtc_auth_api_class_name"))
                .putExtra("xtc_auth_base_response_error_code", errorCode)
                .putExtra("xtc_auth_base_response_transaction", request.getStringExtra("xtc_auth_base_request_transaction"))
                .putExtra("xtc_auth_response_code", code)
                .putExtra("xtc_auth_response_state", request.getStringExtra("xtc_auth_request_state"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(reply);
        finish();
    }
}
