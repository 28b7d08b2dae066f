package demo;

import AD.ADBridge;
import AD.ADVideo;
import AD.ADView;
import AD.SplashActive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The game screen. The engine's view is not part of this project; the ad containers lie over the
 * content.
 */
public class MainActivity extends Activity {

    public static MainActivity mainActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = this;
        ADBridge.ADActive = this;
        ADView.InitView();
        ADView.SetBannerView();
        ADView.SetTemplateView();
        ADView.SetBackTemplateView();
        ADVideo.InitVideo();
        startActivity(new Intent(this, SplashActive.class));
    }
}
