/*
 * Shows a web page in a WebView under a version label, and covers the load with the base class's
 * progress dialog until the page finishes loading.
 */
package com.elbetor.geek.feature.aboutus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elbetor.geek.R;
import com.elbetor.geek.baseui.BaseFragment;

public class AboutUsFragment extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about_us, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The dialog opens before the load starts, and only the client's onPageFinished callback
        // below dismisses it.
        showProgressDialog();

        WebView webView = view.findViewById(R.id.web_view);
        webView.setVerticalScrollBarEnabled(true);
        // Setting a client keeps link navigation inside this WebView and supplies the
        // onPageFinished hook that closes the progress dialog.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                dismissProgressDialog();
            }
        });

        webView.loadUrl("https://api.vendor.example/Terms/about.html");
        // JavaScript is switched on right after loadUrl is called, which is before the page has
        // finished loading.
        webView.getSettings().setJavaScriptEnabled(true);

        ((TextView) view.findViewById(R.id.txt_version_name)).setText(String.format(getString(R.string.version_name), "3.11"));
    }
}
