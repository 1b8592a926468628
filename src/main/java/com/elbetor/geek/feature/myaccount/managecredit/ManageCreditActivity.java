package com.elbetor.geek.feature.myaccount.managecredit;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.elbetor.geek.R;

/**
 * Only inflates activity_manage_credit. No ViewModel or adapter is attached here.
 */
public class ManageCreditActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_credit);
    }
}
