// Stand-in: sign-in is a service that this app does not rebuild; this page only says so.
package com.gallania.amazing.page.activity.login;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.gallania.amazing.R;

/**
 * Shows one TextView with a fixed string as its whole content. It reads no extras and never calls
 * App.setUserId, so opening it leaves isLogin false.
 */
public class LoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.login_stand_in);
        setContentView(text);
    }
}
