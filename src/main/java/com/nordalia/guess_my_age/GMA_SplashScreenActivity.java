/*
 * Shows a splash screen with the title and version text in the Rosemary asset font, then opens
 * MainActivity after a fixed delay and closes itself.
 */
package com.nordalia.guess_my_age;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

public class GMA_SplashScreenActivity extends AppCompatActivity {
	
	/**
	 * Delay before MainActivity opens, in milliseconds: 1800 ms.
	 */
	public static int SPLASH_SCREEN_TIMEOUT = 1800;
	
	TextView textAppTitle, textAppVersion;
	ImageView imageAppLogo;
	Typeface customFont;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_screen);

        textAppTitle = (TextView)findViewById(R.id.text_appTitle);
        textAppVersion = (TextView)findViewById(R.id.text_app_version);
        customFont = Typeface.createFromAsset(getAssets(), "fonts/Rosemary.ttf");

        textAppTitle.setTypeface(customFont);
        textAppVersion.setTypeface(customFont);


        // The delayed task runs on the main thread, since the handler is created there.
        Handler splashHandler = new Handler();
		splashHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
                // This method will be executed once the timer is over
                // Start your app main activity
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                // The custom transition plays as MainActivity opens. Finishing afterwards keeps
                // this screen out of the back stack, so back from MainActivity does not return
                // here.
                startActivity(intent);
                overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
                // close this activity
                finish();
			}
		}, SPLASH_SCREEN_TIMEOUT);

	}

    //disallow splash screen to go back (back press event)
    public void onBackPressed(){

    }
}
