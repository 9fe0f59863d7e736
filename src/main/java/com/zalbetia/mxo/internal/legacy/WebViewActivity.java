/*
 * Shows one URL, taken from the TARGET_URL intent extra, in a WebView with JavaScript and DOM
 * storage enabled. A custom action bar view carries the page title, the host and back/forward
 * buttons whose visibility and dimming follow the WebView's history. While a page loads, a Timer
 * polls the WebView's progress every 500 ms and posts it to the progress bar through a Handler.
 * The page client starts the timer when a page starts and stops it once a finished page is past
 * 80% progress. The menu shares the current URL or closes, and the back key steps back through
 * history before finishing.
 */
package com.zalbetia.mxo.internal.legacy;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import app.consent.EntitySerializer;
import app.consent.MenuResources;
import app.consent.StringResources;
import app.consent.TransitionResources;
import app.consent.ViewType;

public class WebViewActivity extends Activity {
	/**
	 * Recreated on every timer start, because a TimerTask cannot be scheduled again once it has
	 * been scheduled.
	 */
	TimerTask progressTask;
 	Timer progressTimer;
 	/**
 	 * Created while the activity is constructed on the main thread, so runnables posted to it may
 	 * touch views.
 	 */
 	final Handler handler = new Handler();
	private WebView webView;
	private ProgressBar progressBar;
	private String targetUrl = "";
 	private ActionBar actionBar;
 	private TextView titleView;
 	private TextView hostView;
 	private ImageView forwardButton;
 	private ImageView backButton;
    /**
     * Never changed within this class, so the back key always goes back in history when it can.
     */
    private boolean backInAppEnabled = true;
	
	private void createProgressTask() {
 		progressTask =  new TimerTask() {
 		    @Override
 		    public void run() {
 		        // The TimerTask runs on the timer's background thread; posting moves the WebView
 		        // read and the progress bar update onto the main thread.
 		        handler.post(new Runnable() {
 		            public void run() {
 		                progressBar.setProgress(webView.getProgress());
 		            }
 		        });
 		    }
 		};
	}	

	/**
	 * Does nothing when no timer is running; otherwise it cancels the timer and hides the progress
	 * bar.
	 */
	public void stopProgressTimer() {
 		if(progressTimer != null) {
 			progressTimer.cancel();
 			progressTimer = null;
 			progressBar.setVisibility(View.GONE);
 		}
	}	

	private void startProgressTimer() {
 		// Cancels any running timer first, so a new page start never leaves two timers polling.
 		stopProgressTimer();
 		progressTimer = new Timer();
 		createProgressTask();
 		// The first poll comes after 500 ms, then one every 500 ms until stopProgressTimer.
 		progressTimer.schedule(progressTask, 500, 500);
 		progressBar.setVisibility(View.VISIBLE);
 	}	

 	@Override
 	protected void onDestroy() {
 		// Stops the timer before destruction so its background thread stops polling the WebView.
 		stopProgressTimer();
 		super.onDestroy();
 	}
	
 	private void shareUrl() {
 		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
 		sharingIntent.setType("text/plain");
 		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, webView.getTitle());
 		sharingIntent.putExtra(Intent.EXTRA_TEXT, webView.getUrl());
 		startActivity(Intent.createChooser(sharingIntent, getString(StringResources.shareTitle)));
 	}	
 	
 	@Override
	protected void onCreate(Bundle savedInstanceState) {
  		super.onCreate(savedInstanceState);
 		setContentView(ViewType.webViewLayout);
 		// Define the enter and exit animations
 		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
 			this.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, TransitionResources.enterAnimation, TransitionResources.baseAnimation);
 			this.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, TransitionResources.baseAnimation, TransitionResources.exitAnimation);
 		} else {
 			this.overridePendingTransition(TransitionResources.enterAnimation, TransitionResources.baseAnimation);
 		}		
  		progressBar = (ProgressBar)findViewById(EntitySerializer.progressBarId);
  		// May be null when the extra is missing, which replaces the empty default.
  		targetUrl = getIntent().getStringExtra("TARGET_URL");
 		actionBar  = getActionBar();
  		// Without an action bar, titleView, hostView and both nav buttons stay null.
  		if(actionBar != null) {
 	 		actionBar.setDisplayShowHomeEnabled(false);
 	 		actionBar.setDisplayShowTitleEnabled(false);
  			LayoutInflater inflater = LayoutInflater.from(this);  			
  			// Inflated with no parent because the action bar receives it through setCustomView
  			// below.
  			@SuppressLint("InflateParams")  View cView = inflater.inflate(ViewType.actionBarLayout, null);
  			titleView = ((TextView)cView.findViewById(EntitySerializer.titleId));
  			hostView = ((TextView)cView.findViewById(EntitySerializer.hostId));
  			backButton = ((ImageView)cView.findViewById(EntitySerializer.backId));
  			forwardButton = ((ImageView)cView.findViewById(EntitySerializer.forwardId));
  			titleView.setText(getString(StringResources.loadingTitle));
			// The buttons start hidden because a fresh WebView has no history.
			this.hideNavButtons();
 	 		cView.findViewById(EntitySerializer.forwardId).setOnClickListener(new View.OnClickListener() {  			
  				@Override
 				public void onClick(View v) {
  					if(webView.canGoForward()) {
  						webView.goForward();
 						// Refreshes right after navigating; the page client refreshes again when
 						// the new page finishes.
 						updateNavButtons();
 					}
 				}
 			});
 	 		cView.findViewById(EntitySerializer.backId).setOnClickListener(new View.OnClickListener() {  			
  				@Override
 				public void onClick(View v) {
  					if(webView.canGoBack()) {
  						webView.goBack();
 						updateNavButtons();
 					}
 				}
 			});
  			actionBar.setCustomView(cView);
 			actionBar.setDisplayShowCustomEnabled(true);
  		}
 		// Looked up after the action bar setup; the click listeners only read webView when
 		// clicked, and by then it is set.
 		webView = (WebView)findViewById(EntitySerializer.webViewId);
 		// Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
 		// to another app.
 		webView.setWebViewClient(new PageWebViewClient());  		
 		webView.getSettings().setJavaScriptEnabled(true);
 		webView.getSettings().setDomStorageEnabled(true);
 		webView.getSettings().setSupportZoom(true);
 		webView.loadUrl(targetUrl);
 	}

	/**
	 * On API 34 and up, the close animation registered in onCreate applies, so only older versions
	 * override here, right after finish.
	 */
	private  void finishWithTransition() {
 		this.finish();
 		// Define the enter and exit animations
 		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
 			this.overridePendingTransition(TransitionResources.baseAnimation,  TransitionResources.exitAnimation);
 		}
 	}

 	@Override
 	public boolean onCreateOptionsMenu(Menu menu) {
 	    getMenuInflater().inflate(MenuResources.webViewMenu, menu);
 	    return super.onCreateOptionsMenu(menu);
 	}

 	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
 	    int id = item.getItemId();
 	    if(id == EntitySerializer.shareId) {
 	    	shareUrl();
 	    } else if(id == EntitySerializer.closeId) {
 	        finishWithTransition();
 	    }
 	    return super.onOptionsItemSelected(item);
 	}

 	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
 	    // Back is always consumed: it steps back when history allows and closes through
 	    // finishWithTransition otherwise.
 	    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
  	    	if(webView.canGoBack() && backInAppEnabled) {
 	    		webView.goBack();
 	    	} else {
 	    		finishWithTransition();
 	    	}
 	        return true;
 	    }
 	    return super.onKeyDown(keyCode, event);
 	}

 	public void updateNavButtons() {
 		// With no history either way, both buttons are hidden. Otherwise both show and an
 		// unavailable direction is dimmed to half opacity; for example, on a second page with
 		// nothing ahead, back is 1 and forward is 0.5.
 		if(!webView.canGoBack() && !webView.canGoForward()) {
			this.hideNavButtons();
 		} else {
			this.showNavButtons();
 			if(!webView.canGoBack()) {
 				backButton.setAlpha(.5f);
 			} else {
 				backButton.setAlpha(1f);
 			}
 			if(!webView.canGoForward()) {
 				forwardButton.setAlpha(.5f);
 			} else {
 				forwardButton.setAlpha(1f);
 			}
 		}

 	}

	private void hideNavButtons() {
		backButton.setVisibility(View.GONE);
		forwardButton.setVisibility(View.GONE);

	}

	private void showNavButtons() {
		backButton.setVisibility(View.VISIBLE);
		forwardButton.setVisibility(View.VISIBLE);
	}
 	
 	private class PageWebViewClient extends WebViewClient {
 		
 		private String extractHost(String url) {
 			URL parsedUrl = null;
 			try {
 				parsedUrl = new URL(url);
 			} catch (MalformedURLException e) {
 				e.printStackTrace();
 			}
 			return (parsedUrl != null)? parsedUrl.getHost().replace("www.", ""): "";
 		}
 		
 		@Override
 		public void onPageStarted(WebView view, String url, Bitmap favicon) {
 			super.onPageStarted(view, url, favicon);
 			startProgressTimer();
 		}

 		@Override
 		public void onPageFinished(WebView view, String url) {
 			super.onPageFinished(view, url);
 			// Only a page past 80% progress updates the title, host and buttons and stops the
 			// timer; below that, the timer keeps polling.
 			if(webView.getProgress() > 80) {
 				titleView.setText(view.getTitle());
 				hostView.setVisibility(View.VISIBLE);
 				hostView.setText(extractHost(url));
 				updateNavButtons();
 				stopProgressTimer();
 			}
 			// Runs on every finish, so the bar holds the final progress even after it has been
 			// hidden.
 			progressBar.setProgress(view.getProgress());	
 		}
 	}	
}
