/*
 * Shows the about screen, with an up arrow that closes it, a share button that opens an app
 * chooser for a plain-text message built from string resources, and a hints button that shows the
 * how-to-play dialog. It also hosts a banner ad. onCreate requests the first ad. The ad listener,
 * RefreshRunnable, onStart and onStop share the handler and the firstAdReceived flag. Until an ad
 * loads, each failure hides the ad area and schedules another request a minute later, onStart
 * requests at once, and onStop cancels any waiting request.
 */
package com.nordalia.guess_my_age;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AboutActivity extends AppCompatActivity {
    /**
     * Carries the delayed ad retries; each failure removes pending callbacks before posting, so
     * one failure never stacks a second delayed retry.
     */
    private final Handler adRefreshHandler = new Handler();
    private final Runnable adRefreshRunnable = new RefreshRunnable();
    private static final int AD_REFRESH_RATE_IN_SECONDS = 60;
    /**
     * Set at the first loaded ad and never cleared; after that, failures neither hide the ad area
     * nor schedule retries, and onStart stops requesting.
     */
    private boolean firstAdReceived = false;
    RelativeLayout adLayout;
    private AdView adView;
    ActionBar mActionBar;
    Toolbar mToolBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

        mToolBar = (Toolbar)findViewById(R.id.toolbar);
        // The layout may lack a toolbar; then no action bar is set, mActionBar stays null and no
        // up arrow is shown.
        if(mToolBar != null) {
            setSupportActionBar(mToolBar);
            mActionBar =  getSupportActionBar();
            // The up arrow arrives as android.R.id.home, which onOptionsItemSelected turns into
            // finish().
            mActionBar.setDisplayHomeAsUpEnabled(true);
        }

        adLayout = (RelativeLayout)findViewById(R.id.layout_ad);
        adView = (AdView) findViewById(R.id.adView);
        // The listener is attached before loadAd so the result of this first request reaches it.
        adView.setAdListener(adListener);
        adView.loadAd(new AdRequest.Builder().build());

        loadButtonActions();
	}

    public void loadButtonActions(){
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTextUrl();
            }
        });
        findViewById(R.id.btn_hints).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHintsDialog();
            }
        });
    }



    /**
     * Builds an ACTION_SEND intent whose text is the share body followed directly by the app info
     * string, with no separator added, and lets the user pick the receiving app through a chooser.
     */
    public void shareTextUrl() {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

// Add data to the intent, the receiving app will decide what to do with it.
        String title = getResources().getString(R.string.shared_subject);
        String subject = getResources().getString(R.string.shared_subject);
        String sharedMsg = getResources().getString(R.string.shared_body);
        String sharedAppInfo = getResources().getString(R.string.shared_app_info);
        shareIntent.putExtra(Intent.EXTRA_TITLE, title);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        shareIntent.putExtra(Intent.EXTRA_TEXT, sharedMsg + sharedAppInfo);
        startActivity(Intent.createChooser(shareIntent, "Share with Friends"));
    }

    /**
     * Shows the dialog_hints layout; the Close handler is empty because a dialog button already
     * dismisses the dialog when clicked.
     */
    public void showHintsDialog(){
        Typeface.createFromAsset(getAssets(), "fonts/Rosemary.ttf");
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_hints, null);

        dialogBuilder.setView(dialogView);
        dialogBuilder.setTitle("How To Play?");
        dialogBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();

    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.about, menu);
		return true;
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // Home closes this activity; every other item goes to the superclass, whose answer is
        // returned.
        boolean result = true;
        switch(item.getItemId()){
            case android.R.id.home:
                this.finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    AdListener adListener = new AdListener() {
        @Override
        public void onAdFailedToLoad(int errorCode) {
            // Before any ad has loaded, a failure hides the ad area and retries after 60 * 1000 =
            // 60000 ms.
            if(!firstAdReceived) {
                adLayout.setVisibility(View.GONE);
                adRefreshHandler.removeCallbacks(adRefreshRunnable);
                adRefreshHandler.postDelayed(adRefreshRunnable, AD_REFRESH_RATE_IN_SECONDS * 1000);
            }
        }
        @Override
        public void onAdLoaded() {
            // Once true, later failures leave the ad area visible.
            firstAdReceived = true;
            adLayout.setVisibility(View.VISIBLE);
        }
    };

    private class RefreshRunnable implements Runnable {
        @Override public void run() {
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops a waiting retry so no ad request is made while the activity is stopped.
        adRefreshHandler.removeCallbacks(adRefreshRunnable);
    }
    @Override
    public void onStart() {
        super.onStart();
        // Requests an ad at once on each start until one has loaded, restarting the retry chain
        // that onStop cancelled.
        if(!firstAdReceived) adRefreshHandler.post(adRefreshRunnable);
    }


}
