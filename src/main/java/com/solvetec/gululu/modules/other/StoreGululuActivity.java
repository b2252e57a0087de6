package com.solvetec.gululu.modules.other;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.solvetec.gululu.R;

import permissions.dispatcher.PermissionRequest;

/**
 * In-app web page (privacy policy, product and social pages). The page address comes in the
 * intent extra "url". A file input on the page asks for storage and camera through
 * StorePermissionHelper before the picker opens.
 */
public class StoreGululuActivity extends AppCompatActivity {

    private static final int FILE_CHOOSER_REQUEST = 5;

    private WebView webView;
    private ValueCallback<Uri[]> filePathCallback;
    private Intent fileChooserIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_gululu);

        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this page instead of an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback,
                                             FileChooserParams params) {
                cancelFileChooser();
                filePathCallback = callback;
                fileChooserIntent = params.createIntent();
                StorePermissionHelper.requestStorePermission(StoreGululuActivity.this);
                return true;
            }
        });

        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    void onCameraPermissionGranted() {
        if (fileChooserIntent != null) {
            startActivityForResult(fileChooserIntent, FILE_CHOOSER_REQUEST);
        }
    }

    void onCameraPermissionRequest(PermissionRequest request) {
        request.proceed();
    }

    void onCameraPermissionDenied() {
        Toast.makeText(this, R.string.permission_camera_denied, Toast.LENGTH_SHORT).show();
        cancelFileChooser();
    }

    void onCameraPermissionNeverAskAgain() {
        Toast.makeText(this, R.string.permission_camera_never_askagain, Toast.LENGTH_SHORT).show();
        cancelFileChooser();
    }

    /**
     * The page's pending file input gets an empty answer, so it can be used again.
     */
    private void cancelFileChooser() {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StorePermissionHelper.onStorePermissionResult(this, requestCode, grantResults);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_REQUEST && filePathCallback != null) {
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the screen from the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
