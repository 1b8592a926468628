/*
 * Shows the logged-out welcome screen. Two buttons hand over to sign-in or to the first sign-up
 * step through BaseActivity.switchActivity. A MessageOfTheDayFragment fills the container. The
 * activity handles clicks itself as the listener for both buttons.
 */
package com.elbetor.geek.feature.welcome;

import android.os.Bundle;
import android.view.View;

import com.elbetor.geek.R;
import com.elbetor.geek.baseui.BaseActivity;
import com.elbetor.geek.feature.signin.LoginActivity;
import com.elbetor.geek.feature.signup.signupskills.SignUpSkillsActivity;
import com.elbetor.geek.feature.tutorial.MessageOfTheDayFragment;

/**
 * Where a logged-out user lands: sign in or sign up, under the message of the day. Nothing here
 * is injected; the fragment injects itself.
 */
public class WelcomeActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        findViewById(R.id.btn_sign_in).setOnClickListener(this);
        findViewById(R.id.btn_sign_up).setOnClickListener(this);
        // This runs only on first creation. After a configuration change the fragment manager
        // restores the existing fragment, and replacing it would discard that fragment and its
        // state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new MessageOfTheDayFragment())
                    .commit();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A click on any other view is ignored.
        if (id == R.id.btn_sign_in) {
            switchActivity(LoginActivity.class);
        } else if (id == R.id.btn_sign_up) {
            switchActivity(SignUpSkillsActivity.class);
        }
    }
}
