/*
 * Runs the guessing game. The pager's pages 0 to 5 are answered with the Yes and No buttons. Each
 * Yes adds that page's power of two to ageResult, and after page 5 a dialog shows the sum as the
 * age. Only the buttons move the pager, which uses a custom scroller set through reflection; the
 * result dialog's Done button resets both the page and the sum. The menu opens the hints dialog or
 * AboutActivity, and back asks before quitting. The banner ad is requested again every minute
 * until one loads, driven by a handler, a flag and the start and stop hooks.
 */
package com.nordalia.guess_my_age;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nordalia.guess_my_age.adapter.ViewPagerAdapter;
import com.nordalia.guess_my_age.scroller.CustomScroller;

import java.lang.reflect.Field;

public class MainActivity extends AppCompatActivity {
    /**
     * Carries the delayed ad retries; each failure removes pending callbacks before posting, so
     * one failure never stacks a second retry.
     */
    private final Handler adRefreshHandler = new Handler();
	private final Runnable adRefreshRunnable = new RefreshRunnable();

	private static final int AD_REFRESH_RATE_IN_SECONDS = 60;
	/**
	 * Becomes true at the first loaded ad and stays true; from then on failures are ignored and
	 * onStart no longer requests ads.
	 */
	private boolean firstAdReceived = false;

	RelativeLayout adLayout;

	private AdView adView;

	ActionBar mActionBar;
	Toolbar mToolBar;

	Button btnYes, btnNo;
	ViewPager mPager;
	ViewPagerAdapter mAdapter;
	/**
	 * Running sum of the weights, from 0 to 63 (1+2+4+8+16+32) within one round. It is saved with
	 * the pager's page, so a recreated activity goes on with the same round.
	 */
	int ageResult = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Restores the running sum after recreation, such as a rotation, under the key that
		// onSaveInstanceState writes.
		if(savedInstanceState != null) ageResult = savedInstanceState.getInt("ageResult");

        //Set tool bar
        mToolBar = (Toolbar)findViewById(R.id.toolbar);
        if(mToolBar != null){
            setSupportActionBar(mToolBar);
            mActionBar = getSupportActionBar();
            // No up arrow here, and onOptionsItemSelected has no home case.
            mActionBar.setDisplayHomeAsUpEnabled(false);
        }

		btnYes = (Button)findViewById(R.id.btn_yes);
		btnNo = (Button)findViewById(R.id.btn_no);
		mPager = (ViewPager)findViewById(R.id.pager);
		mAdapter = new ViewPagerAdapter(getSupportFragmentManager());
		mPager.setAdapter(mAdapter);

        adLayout = (RelativeLayout)findViewById(R.id.layout_ad);
        adView = (AdView) findViewById(R.id.adView);
        adView.setAdListener(adListener);
        adView.loadAd(new AdRequest.Builder().build());


		btnYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int currentPage = mPager.getCurrentItem();
				// The page's weight is added before moving on, so on page 5 the last weight is
				// counted before the result dialog reads the sum.
				calculateAge(currentPage, true);
				// Pages 0 to 4 advance by one; page 5 is the last, so it shows the result instead.
				if(mPager.getCurrentItem() < 5){
					mPager.setCurrentItem(currentPage + 1);
				}
				else {
					showResultDialog();
				}
			}
		});

		btnNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int currentPage = mPager.getCurrentItem();
				// Same flow as Yes, but calculateAge adds nothing, so only the page changes.
				calculateAge(currentPage, false);
				if(mPager.getCurrentItem() < 5){
					mPager.setCurrentItem(currentPage + 1);
				}
				else {
					showResultDialog();
				}
			}
		});

		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int pos) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {}
		});

		// Swiping is disabled; pages only change through the buttons
		mPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Returning true consumes every touch, so the pager never receives a drag.
				return true;
			}
		});

		// Runs after mPager is found, because the custom scroller is built from the pager's
		// context.
		setPagerScroller();

		//upon loading, show dialog of how-to-play. This is the only time to show, except if user click help/hints
		showHintsDialog();
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		boolean result = true;
		
		switch(item.getItemId()){
		// Help reopens the hints dialog and About opens AboutActivity; other items go to the
		// superclass.
		case R.id.action_help:
            showHintsDialog();
            break;

		case R.id.action_about:
            aboutGuessMyAge();
            break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		
		return result;
	}
	
	@Override
	public void onBackPressed(){
		// Back never finishes directly; only the exit dialog's Quit button does.
		showExitDialog();
	}


	public void aboutGuessMyAge(){
		Intent intent = new Intent(getApplicationContext(), AboutActivity.class);
		startActivity(intent);
	}

	/**
	 * Treats the pages as binary digits: page n weighs 2^n (1, 2, 4, 8, 16, 32), added only when
	 * yes is true. For example, Yes on pages 0, 2 and 4 gives 1 + 4 + 16 = 21. A page outside 0 to
	 * 5 adds nothing.
	 */
	public void calculateAge(int currentPage, boolean yes){

        switch(currentPage){
            case 0:
                if(yes){
                    ageResult += 1;
                }
                break;

            case 1:
                if(yes){
                    ageResult += 2;
                }
                break;

            case 2:
                if(yes){
                    ageResult += 4;
                }
                break;

            case 3:
                if(yes){
                    ageResult += 8;
                }
                break;

            case 4:
                if(yes){
                    ageResult += 16;
                }
                break;

            case 5:
                if(yes){
                    ageResult += 32;
                }
                break;
        }
    }

	/**
	 * The sum is the full age only after page 5 has been answered.
	 */
	public int getAgeResult(){
        return ageResult;
    }

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The key must match the one read in onCreate.
		outState.putInt("ageResult", ageResult);
	}

    public void showResultDialog(){
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Rosemary.ttf");
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_result, null);


        TextView textAnswer = (TextView) dialogView.findViewById(R.id.text_answer);
        textAnswer.setTypeface(font);
		String resultText;

        // A sum of 0, meaning No on every page, gets the text_result_greater message, as does
        // anything above 63.
        if (ageResult == 0 || ageResult > 63) {
            resultText = getResources().getString(R.string.text_result_greater);
            textAnswer.setText(resultText);
        } else {
            resultText = getResources().getString(R.string.text_result);
            // Exactly 1 uses the singular "year"; other sums use "years". For example, 21 shows
            // the text_result string followed by " 21 years!".
            if(ageResult == 1){
                textAnswer.setText(resultText + " " + String.valueOf(ageResult) + " year!");
            }else {
                textAnswer.setText(resultText + " " + String.valueOf(ageResult) + " years!");
            }
        }


        dialogBuilder.setView(dialogView);
		dialogBuilder.setPositiveButton("Done", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichButton) {
                //reset everything, set current page to first page
				ageResult = 0;
				mPager.setCurrentItem(0);
			}
		});
		// Not cancelable, so the dialog closes only through Done and the reset always happens.
		dialogBuilder.setCancelable(false);

        AlertDialog dialog = dialogBuilder.create();
        dialog.show();

    }
	
	public void showExitDialog(){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        dialogBuilder.setTitle("Quit");
        dialogBuilder.setMessage("Are you sure you want to quit?");

        dialogBuilder.setPositiveButton("Quit", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				finish();
			}
		});
		// Opens the app's store page in whatever app handles the link; the dialog closes, but the
		// activity stays open.
		dialogBuilder.setNegativeButton("Rate Us", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int whichButton) {
				Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.nordalia.guess_my_age");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);

			}
		});
		
		AlertDialog dialog = dialogBuilder.create();
		dialog.show();
	}
	
	/**
	 * Shown from onCreate and from the help menu item; the empty button handler relies on the
	 * dialog closing itself when clicked.
	 */
	public void showHintsDialog(){
        Typeface.createFromAsset(getAssets(), "fonts/Rosemary.ttf");
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_hints, null);

        dialogBuilder.setView(dialogView);
        dialogBuilder.setTitle("How To Play?");
        dialogBuilder.setPositiveButton("Let's Start!", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
		
	}

    // Replaces the pager's private scroller through reflection to change the page animation
    public void setPagerScroller(){
		// The CustomScroller keeps the pager's own static sInterpolator. Any reflection failure is
		// swallowed, leaving the pager's default scroller in place.
		try {
			Field mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			Field sInterpolator = ViewPager.class.getDeclaredField("sInterpolator");
			sInterpolator.setAccessible(true);

			// sInterpolator is static, so get(null) reads it without an instance.
			CustomScroller customScroller = new CustomScroller(mPager.getContext(), (Interpolator)sInterpolator.get(null));
			mScroller.set(mPager, customScroller);
		}catch(NoSuchFieldException e) {}
		catch(IllegalArgumentException e){}
		catch(IllegalAccessException e) {}
    }

    AdListener adListener = new AdListener() {
        @Override
         public void onAdFailedToLoad(int errorCode) {
            // Before the first ad, each failure hides the ad area and schedules one retry in 60 *
            // 1000 = 60000 ms.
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
        // Cancels a waiting retry while the activity is not visible.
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
