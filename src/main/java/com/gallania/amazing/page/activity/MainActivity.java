/*
 * Hosts NewHomeFragment as the window's whole content.
 */
package com.gallania.amazing.page.activity;

import android.app.Activity;
import android.os.Bundle;

import com.gallania.amazing.page.fragment.NewHomeFragment;

/** The start: shows the home list. */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment already added, so adding it
        // again would stack a second one.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(android.R.id.content, new NewHomeFragment()).commit();
        }
    }
}
