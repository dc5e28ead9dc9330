/*
 * Holds the player at a consent dialog until they accept it once, then starts the game activity.
 * onCreate first applies optional manifest overrides, then reads a stored flag: if it is set, the
 * game starts at once; otherwise a dialog opens that cannot be cancelled, with a WebView body
 * showing either built-in HTML or a remote page. The activity is the listener for the dialog's
 * buttons. Agreeing stores the flag and enters the game; refusing closes the activity. The setter
 * and getter share one preferences file and key.
 */
package com.LorlaVan.ScaryA;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PrivacyActivity extends Activity implements DialogInterface.OnClickListener {
    /**
     * Chooses the dialog body: true shows htmlStr, false loads privacyUrl.
     */
    boolean useLocalHtml = true;
    String privacyUrl = "https://www.sample-games.example/privacycn.html";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            // Manifest meta-data replaces the field defaults. Where an entry is missing, or the
            // lookup throws, the defaults above stay in effect.
            ActivityInfo actInfo = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            if (actInfo.metaData != null){
                useLocalHtml = actInfo.metaData.getBoolean("useLocalHtml", useLocalHtml);
                privacyUrl = actInfo.metaData.getString("privacyUrl", privacyUrl);
            }
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        // A stored acceptance skips the dialog on every later launch.
        if (GetPrivacyAccept()){
            EnterGameActivity();
        }else {
            ShowPrivacyDialog();
        }
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Only the two dialog buttons are handled; any other button index does nothing.
        switch (i){
            case DialogInterface.BUTTON_POSITIVE:{
                // The flag is saved before leaving, so the next launch goes straight to the game.
                SetPrivacyAccept(true);
                EnterGameActivity();
            }
            break;
            case DialogInterface.BUTTON_NEGATIVE:{
                // Nothing is stored on refusal, so the dialog appears again on the next launch.
                finish();
            }
            break;
        }
    }
    /**
     * Shown in local mode, and also when the remote page fails to load.
     */
    final String htmlStr =  "感谢您选择Sample Games的游戏，我们非常重视您的个人信息和隐私保护，为了更好的保护您个人权益，在使用我们的产品前，请务必打开连接并仔细阅读" +
            "<a href=\"https://www.sample-games.example/privacycn.html\">《用户协议和隐私政策》</a>的全部内容，同意并接受全部条款后方可开始使用我们的产品。尤其是：\n" +
            "1、我们的游戏产品包含广告，广告商会推荐您感兴趣的内容，可能要开启部分应用信息权限，您有权拒绝授权。\n" +
            "2、我们的游戏使用UnrealEngine引擎开发，引擎供应商还会向境外传送一些基本数据（无隐私内容）到云端，需要提前告知您。\n"+
            "您点击同意的行为既表示您已阅读完并同意《用户协议和隐私政策》的全部内容。\n";
    private void ShowPrivacyDialog(){
        WebView webView = new WebView(this);
        if (useLocalHtml){
            webView.loadDataWithBaseURL(null,htmlStr,"text/html", "UTF-8",null);
        }else {
            webView.loadUrl(privacyUrl);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Links open inside the same WebView instead of handing off to another app.
                    view.loadUrl(url);
                    return true;
                }
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    // A page that fails to load gives way to the text held in the code.
                    if (request.isForMainFrame()){
                        view.loadDataWithBaseURL(null,htmlStr,"text/html", "UTF-8",null);
                    }
                }
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }
            });
        }
        AlertDialog.Builder privacyDialog = new AlertDialog.Builder(this);
        // Back and outside taps cannot dismiss the dialog, so only the two buttons end it.
        privacyDialog.setCancelable(false);
        privacyDialog.setView(webView);
        privacyDialog.setTitle("用户协议与隐私政策");
        privacyDialog.setNegativeButton("拒绝", this);
        privacyDialog.setPositiveButton("同意", this);
        privacyDialog.create().show();
    }

    private void EnterGameActivity(){
        Intent gameAct = new Intent();
        // The target is named by a class string and must exist in this app's package.
        gameAct.setClassName(this,"com.epicgames.unreal.GameActivity");
        startActivity(gameAct);
        // Finishing removes this screen from the back stack, so Back from the game does not return
        // to it.
        finish();
    }
    private void SetPrivacyAccept(boolean IsAccept){
        SharedPreferences.Editor prefsEditor = getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE).edit();
        prefsEditor.putBoolean("PrivacyAccepted", IsAccept);
        prefsEditor.apply();
    }
    private boolean GetPrivacyAccept(){
        SharedPreferences sharedPreferences = getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE);
        // Defaults to false, so a fresh install, or one with cleared data, shows the dialog.
        return sharedPreferences.getBoolean("PrivacyAccepted",false);
    }
}
