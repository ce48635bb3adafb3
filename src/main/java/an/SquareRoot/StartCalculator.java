/*
 * Runs a square-root calculator screen with its ads and rating prompts. Keypad buttons edit the
 * input field through insertText. Solve parses the entry, either a number or an a/b fraction, and
 * shows its root rounded to seven decimals, with "i*" in front when the input is negative.
 * onCreate builds the ad helper, starts the AppLovin SDK, preloads an interstitial into a field
 * that showInterstitialAd reads later, and schedules that interstitial at most once per five
 * minutes through a static timestamp. Rating prompts depend on two private preferences, "rated"
 * and "starts": loadPreferences copies them into fields, and markRated and incrementStartCount
 * write them back.
 */
package an.SquareRoot;

import services.AdHelper;
import services.AdOption;
import services.EventTracker;
import services.FallbackBannerView;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewDisplayErrorCode;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.android.gms.tasks.Task;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.ReviewInfo;

public class StartCalculator extends Activity {
	
	EditText inputField;
	Button solveButton;
	Button closeButton;
	Typeface typeface;
	AppLovinAd interstitialAd;
	/**
	 * Static, so all instances in the process share it. It starts at 0, so the first onCreate
	 * always passes the five-minute check.
	 */
	static long lastAdTime;
	Boolean boolFlag = false;
	String textValue = "";
	
	/**
	 * 0 means not yet rated; only markRated sets it to 1.
	 */
	int ratedState = 0;
	/**
	 * Mirrors the "starts" preference; the exit prompt appears when this is a multiple of seven.
	 */
	int startCount = 0;
	/**
	 * When true, it suppresses every rating prompt, whether it comes from solve, close or back.
	 */
	Boolean adFree = false;
	
	/**
	 * Limits the prompt that solve triggers to once per activity instance.
	 */
	private boolean rateDialogShown = false;
	  
	private void showRateDialog() {
		// Positive starts the in-app review, negative counts a start, and neutral does nothing;
		// none of these choices closes the screen.
		new AlertDialog.Builder(this).setTitle(R.string.rateDialogTitle).setMessage(R.string.rateDialogMessage).setPositiveButton(R.string.rateDialogPositive, (dialog, which) -> requestReview(dialog, which)).setNegativeButton(R.string.rateDialogNegative, (dialog, which) -> onRateLaterClicked(dialog, which)).setNeutralButton(R.string.rateDialogNeutral, (dialog, which) -> onRateNeutralClicked(dialog, which)).show();
	}
	
	private void showExitDialog() {
		// Same texts as showRateDialog, but the Exit handlers finish the activity after "later",
		// after neutral, and after a completed in-app review.
		new AlertDialog.Builder(this).setTitle(R.string.rateDialogTitle).setMessage(R.string.rateDialogMessage).setPositiveButton(R.string.rateDialogPositive, (dialog, which) -> requestReviewExit(dialog, which)).setNegativeButton(R.string.rateDialogNegative, (dialog, which) -> onExitLaterClicked(dialog, which)).setNeutralButton(R.string.rateDialogNeutral, (dialog, which) -> onExitNeutralClicked(dialog, which)).show();
	}
	
	/**
	 * Called when the launched review flow completes, whatever its outcome, so the task is not
	 * inspected and the app is marked rated anyway.
	 */
	private void onReviewFinished(Task task) {
		markRated();
		incrementStartCount();
		EventTracker.getInstance().logEvent("rate_inapp", 1);
	}
	/**
	 * On success the ReviewInfo launches the in-app flow. Otherwise the store listing opens
	 * through the market: scheme; if no app handles it, startActivity throws and the https store
	 * page is tried instead, and errors from that second attempt are ignored.
	 */
	private void launchReviewFlow(ReviewManager manager, Task task) {
		if (task.isSuccessful()) {
			ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
			manager.launchReviewFlow(this, reviewInfo).addOnCompleteListener(reviewTask -> onReviewFinished(reviewTask));
		} else {
			// Marked rated before any store attempt, so the prompt does not come back even if both
			// intents fail.
			markRated();
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=" + getPackageName()));
				startActivity(intent);
				EventTracker.getInstance().logEvent("rate_yes", 1);
			} catch (Exception localException) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
				} catch (Exception localException1) {
				}
			}
		}
	}
	
	/**
	 * Asynchronous; launchReviewFlow handles the result when the request completes.
	 */
	private void requestReview(DialogInterface dialog, int which) {
		ReviewManager manager = ReviewManagerFactory.create(this);
		manager.requestReviewFlow().addOnCompleteListener(task -> launchReviewFlow(manager, task));
	}
	
	/**
	 * Counting a start moves the count off a multiple of seven: with starts at 7 the count becomes
	 * 8, so the next close leaves without a prompt.
	 */
	private void onRateLaterClicked(DialogInterface dialog, int which) {
		incrementStartCount();
	}
	
	/**
	 * Leaves both counters untouched.
	 */
	private static void onRateNeutralClicked(DialogInterface dialog, int which){}
	
	private void onReviewFinishedExit(Task task) {
		markRated();
		incrementStartCount();
		EventTracker.getInstance().logEvent("rate_inapp", 1);
		finish();
	}
	/**
	 * Unlike the success path, the store fallback does not finish the activity, so this screen
	 * stays under the store page.
	 */
	private void launchReviewFlowExit(ReviewManager manager, Task task) {
		if (task.isSuccessful()) {
			ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
			manager.launchReviewFlow(this, reviewInfo).addOnCompleteListener(reviewTask -> onReviewFinishedExit(reviewTask));
		} else {
			markRated();
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=" + getPackageName()));
				startActivity(intent);
				EventTracker.getInstance().logEvent("rate_yes", 1);
			} catch (Exception localException) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
				} catch (Exception localException1) {
				}
			}
		}
	}
	
	private void requestReviewExit(DialogInterface dialog, int which) {
		ReviewManager manager = ReviewManagerFactory.create(this);
		manager.requestReviewFlow().addOnCompleteListener(task -> launchReviewFlowExit(manager, task));
	}
	
	private void onExitLaterClicked(DialogInterface dialog, int which) {
		incrementStartCount();
		finish();
	}
	
	/**
	 * Exits without counting a start. If 14 starts are saved, the next run still reads 14 and
	 * prompts again on exit.
	 */
	private void onExitNeutralClicked(DialogInterface dialog, int which) {
		finish();
	}
	
	private void maybeShowRateDialog() {
		// Skips the prompt when the app is rated, ad-free, or the prompt was already shown on this
		// instance.
		if (ratedState != 0 || adFree || rateDialogShown) return;
		
		// Set before showing the dialog, so a second solve tap cannot open another one.
		rateDialogShown = true;
		showRateDialog();
	}
		//Save state
	  public void markRated() 
	    {
	        // Keeps ratedState in memory equal to the stored preference.
	        ratedState = 1;
	        // getPreferences uses a file private to this activity class, which loadPreferences and
	        // incrementStartCount also read; apply writes asynchronously.
	        SharedPreferences pref = getPreferences(MODE_PRIVATE);
	        SharedPreferences.Editor editor = pref.edit();
	        editor.putInt("rated", 1);
	        editor.apply();
	    }
	    public void incrementStartCount() 
	    {
	        SharedPreferences pref 	= getPreferences(MODE_PRIVATE);
	        // Reads the stored value rather than the field before incrementing, so the count
	        // follows what is in preferences.
	        startCount 				= pref.getInt("starts", 0);
	        startCount++;
	        SharedPreferences.Editor editor = pref.edit();
	        editor.putInt("starts", startCount);
	        editor.apply();
	    }
	
	/**
	 * Built in onCreate; a failure there is ignored, so this can remain null.
	 */
	private AdHelper adHelper;
	
	public void initAdHelper() {
		// Shows through the current helper, then replaces it with a new STANDARD helper. Any
		// exception is swallowed, and one thrown by showAd skips the rebuild.
		try {
			adHelper.showAd(this);
			adHelper = AdHelper.builder()
					.setOption(AdOption.STANDARD)
					.build(this);
		} catch ( Exception e ) {}
    }
    
    /**
     * Load the banner ad
     */
	public void loadBannerAd() {
		
        // The container belongs to R.layout.calculator, so this needs setContentView to have run
        // first.
        RelativeLayout layout = findViewById(R.id.bannerContainer);
        // setupUi and the SDK-initialized callback both load a banner; the later one replaces the first.
        layout.removeAllViews();
        try{
        	final AppLovinAdView adView = new AppLovinAdView( AppLovinAdSize.BANNER, this ); 
			// The width fills the container; the height is the banner's dp height converted to
			// pixels for this device.
			adView.setLayoutParams(new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					AppLovinSdkUtils.dpToPx( this, AppLovinAdSize.BANNER
						.getHeight() 
					)
			));
			
			// Every callback is empty, so display errors and full-screen events are ignored.
			adView.setAdViewEventListener( new AppLovinAdViewEventListener() {
				public void adOpenedFullscreen( AppLovinAd ad, AppLovinAdView adView ) {}
				public void adLeftApplication( AppLovinAd ad, AppLovinAdView adView ) {}
				public void adClosedFullscreen( AppLovinAd ad, AppLovinAdView adView ) {}
				public void adFailedToDisplay( AppLovinAd ad, AppLovinAdView adView, AppLovinAdViewDisplayErrorCode code ) {}
			});
			
			layout.addView(adView);
			// The view is added before loading, so the ad renders in place when it arrives.
			adView.loadNextAd();
		} catch (Exception e){
			
			//Fallback banner
			layout.addView(new FallbackBannerView(getApplicationContext()));
		}
	    
	}
   
	//Show interstitial Ad
	public void showInterstitialAd()
	{
		try{
			// interstitialAd is filled asynchronously by preloadInterstitial. If it has not
			// arrived when this runs, the ad helper path is used instead.
			if(interstitialAd != null)
				AppLovinInterstitialAd.create(AppLovinSdk.getInstance( this ), this ).showAndRender(interstitialAd);
			else
				initAdHelper();
		} catch (Exception e){}

	}
	
	public void setupLayout()
	{
	    setupUi();
	}

	public void setupUi()
    {
        // Replaces the whole content view, so the banner and all listeners below must be set up
        // again after this.
        setContentView(R.layout.calculator);
	    
	    //Load banner Ad
	  try{
	   loadBannerAd();
	  } catch (Exception e){}
	    
	    // One Light typeface, applied to every text view and key below.
	    typeface = Typeface.createFromAsset(getAssets(), "font/OpenSans-Light.ttf");

	    EditText editText 		= findViewById(R.id.inputText);
	    TextView answerText  	= findViewById(R.id.answerText);
	    
	    TextView explanation 	= findViewById(R.id.explanationText);
	    TextView domain 		= findViewById(R.id.domainText);
	    TextView domain2 		= findViewById(R.id.domainText2);
	    
	    Button solveBtn 		= findViewById(R.id.solveButton);
	    Button closeBtn 		= findViewById(R.id.closeButton);
	    
	    Button oneButton 		= findViewById(R.id.oneButton);
	    Button twoButton 		= findViewById(R.id.twoButton);
	    Button threeButton 		= findViewById(R.id.threeButton);
	    Button fourButton 		= findViewById(R.id.fourButton);
	    Button fiveButton 		= findViewById(R.id.fiveButton);
	    Button sixButton 		= findViewById(R.id.sixButton);
	    Button sevenButton 		= findViewById(R.id.sevenButton);
	    Button eightButton 		= findViewById(R.id.eightButton);
	    Button nineButton 		= findViewById(R.id.nineButton);
	    Button zeroButton 		= findViewById(R.id.zeroButton);
	    Button dotButton 		= findViewById(R.id.dotButton);
	    Button lineButton 		= findViewById(R.id.minusButton);
	    Button slashButton 		= findViewById(R.id.slashButton);
	    Button delButton 		= findViewById(R.id.deleteButton);
	    
	    editText.setTypeface(typeface);
	    answerText.setTypeface(typeface);
	    explanation.setTypeface(typeface);
	    domain.setTypeface(typeface);
	    domain2.setTypeface(typeface);
	    solveBtn.setTypeface(typeface);
	    closeBtn.setTypeface(typeface);
	    
	    oneButton.setTypeface(typeface);
	    twoButton.setTypeface(typeface);
	    threeButton.setTypeface(typeface);
	    fourButton.setTypeface(typeface);
	    fiveButton.setTypeface(typeface);
	    sixButton.setTypeface(typeface);
	    sevenButton.setTypeface(typeface);
	    eightButton.setTypeface(typeface);
	    nineButton.setTypeface(typeface);
	    zeroButton.setTypeface(typeface);
	    dotButton.setTypeface(typeface);
	    lineButton.setTypeface(typeface);
	    slashButton.setTypeface(typeface);
	    delButton.setTypeface(typeface);
	    
	    // These are the same views as solveBtn and closeBtn, kept in fields; inputField is what
	    // computeSquareRoot reads.
	    solveButton = findViewById(R.id.solveButton);
	    closeButton = findViewById(R.id.closeButton);
	    
	    inputField = findViewById(R.id.inputText);
	    
	    closeButton.setOnClickListener(new View.OnClickListener() {

	    	public void onClick(View view) {
	    		
	    		// startCount is read at click time, after loadPreferences has run. On a fresh
	    		// install starts is 0, and 0 % 7 == 0, so the first exit prompts for a rating.
	    		if(ratedState == 0 && startCount % 7 == 0 && !adFree)
	    			showExitDialog();
	    		else
	    		{
	    			incrementStartCount();
	    			finish();
	    		}
	    	}
	    });
	    
	    solveButton.setOnClickListener(new View.OnClickListener() {

	    	public void onClick(View view) {
	    		try{
	    			
	    			// A parse error, such as "1.2.3", throws here. The exception is swallowed, the
	    			// answer stays unchanged, and the rating prompt is skipped.
	    			computeSquareRoot();
	    			
					maybeShowRateDialog();
	    			
	    		} catch(Exception e){}
	    	}  
	    });
	    
	    oneButton.setOnClickListener(new View.OnClickListener() {

	    	public void onClick(View view) {   	
	    		insertText("1");
	    	}  
	    });
	    
	    twoButton.setOnClickListener(new View.OnClickListener() {

	    	public void onClick(View view) {   	
	    		insertText("2");
	    		
	    	}  
	    });
	    
	    threeButton.setOnClickListener(new View.OnClickListener() {

	    	public void onClick(View view) {   	
	    		insertText("3");
	    	
	    	}  
	    });
	    
	    fourButton.setOnClickListener(new View.OnClickListener() {

	    	public void onClick(View view) {		
	    		insertText("4");
	    	}  
	    });
	    
	    fiveButton.setOnClickListener(new View.OnClickListener() {

	    	public void onClick(View view) {	
	    		insertText("5");
	    	}  
	    });
	    
	    sixButton.setOnClickListener(new View.OnClickListener() {

	    	public void onClick(View view) {
	    		insertText("6");
	    	}  
	    });
	    
	    sevenButton.setOnClickListener(new View.OnClickListener() {

	    	public void onClick(View view) {   
	    		insertText("7");
	    	}  
	    });
	    
	    eightButton.setOnClickListener(new View.OnClickListener() {

	    	public void onClick(View view) {	
	    		insertText("8");
	    	}  
	    });
	    
	    nineButton.setOnClickListener(new View.OnClickListener() {

	    	public void onClick(View view) {	
	    		insertText("9");
	    		
	    	}  
	    });
	    
	    zeroButton.setOnClickListener(new View.OnClickListener() {

	    	public void onClick(View view) {   
	    		insertText("0");
	    			
	    	}  
	    });
	    
	    dotButton.setOnClickListener(new View.OnClickListener() {

	    	public void onClick(View view) {    	
	    		insertText(".");
	    	}  
	    });
	    
	    // Inserts a minus sign, which lets the user enter negative input that is shown as an
	    // imaginary root.
	    lineButton.setOnClickListener(new View.OnClickListener() {

	    	public void onClick(View view) {    	
	    		insertText("-");
	    	}  
	    });
	    
	    slashButton.setOnClickListener(new View.OnClickListener() {

	    	public void onClick(View view) {    	
	    		insertText("/");
	    	}  
	    });
	    
	    delButton.setOnClickListener(new View.OnClickListener() {

	    	public void onClick(View view) {    	
	    		// "del" is a marker string that insertText treats as a backspace instead of
	    		// inserting it.
	    		insertText("del");
	    	}  
	    });
    }
 
    /**
     * Empty input counts as 0. With a slash, the first two parts are divided: "3/4" gives 0.75 and
     * "4/0" gives Infinity. "/4" throws NumberFormatException, and "4/" throws
     * ArrayIndexOutOfBoundsException because split drops the trailing empty part.
     */
    public Double parseNumber(String inputString)
    {    
    	if(inputString.equals(""))
    		inputString="0";
    	
    	Double input = new Double(0);
    	
    	if (inputString.contains("/"))
		 {
			String[] split = inputString.split("[/]");
			input = Double.parseDouble(split[0]) / Double.parseDouble(split[1]);
		 }
		 else
		 {
			 input = Double.parseDouble(inputString);
		 }	
    	
    	return input;
    }
    
    public void loadPreferences(){
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        // Missing keys default to 0, so a fresh install starts unrated with a start count of 0.
        ratedState = prefs.getInt("rated", 0);

        startCount = prefs.getInt("starts", 0);
        
        Log.i("Prefs Rated start: ", ratedState+"");
        Log.i("Prefs Starts", startCount+"");
    }

  public void insertText(String addStr) 
  {  
		EditText editText = findViewById(R.id.inputText);
	
		// Returns -1 when the field has no cursor, in which case the text is added at the end.
		int startSelection 	= editText.getSelectionStart();
	
		if (startSelection < 0) 
		    startSelection = editText.getText().toString().length();
		
		if(addStr != "del") 
	    {
	        String editTextContents=editText.getText().toString();
	        // The text is split at the cursor and the single key character goes in between. The
	        // cursor then moves one place past the inserted character.
	        editText.setText(editTextContents.substring(0, startSelection) + addStr + editTextContents.substring(startSelection, editTextContents.length()));
	        editText.setSelection(startSelection+1);
	    }   
		else 
		{
		      String editTextContents=editText.getText().toString();
		      // Removes the character before the cursor: "123" with the cursor at 2 becomes "13"
		      // with the cursor at 1. At position 0 nothing is removed.
		      editText.setText(editTextContents.substring(0, Math.max(startSelection-1, 0)) +	editTextContents.substring(startSelection, editTextContents.length()));
		      editText.setSelection(Math.max(startSelection-1, 0));
		}
  }
  
  public void computeSquareRoot()
  {
       	String editTextValue 	= inputField.getText().toString();
  		
  		if(editTextValue.equals(""))
  			editTextValue="0";
  		
  		// A comma decimal separator is accepted by converting it to a dot before parsing.
  		editTextValue=editTextValue.replace(",", ".");
  		
  		Boolean isImaginary = false;
  		
		double input = parseNumber(editTextValue);	
		
		// Negative input is made positive and flagged, so -9 shows "i*3.0" and "-1/4" shows
		// "i*0.5".
		if(input<0)
		{
			isImaginary = true;
			input*= -1;
		}
  		
  		// Rounds to seven decimals. For input 2, the root 1.41421356… times 1e7 is 14142135.62…,
  		// which rounds to 14142136 and gives 1.4142136.
  		double resultDouble = Math.round(Math.sqrt(input) * 10000000.0) / 10000000.0;
			   
  		if(isImaginary == false)
  			((TextView) findViewById(R.id.answerText)).setText(String.valueOf(resultDouble));
  		else{
  			((TextView) findViewById(R.id.answerText)).setText("i*"+resultDouble);
  		}
  }
  
  public void onBackPressed()
  {
	  // Same rule as the close button, so back and close behave the same way.
	  if(ratedState == 0 && startCount % 7 == 0 && !adFree)
		  showExitDialog();
  	  else
  	  {
  		  incrementStartCount();
  		  finish();
  	  }
  }
	  
  public void onCreate(Bundle savedState)
  {	
	    super.onCreate(savedState);
	    
	    try{
	    	// If building fails, adHelper stays null.
	    	adHelper = AdHelper.builder()
			    	.setOption(AdOption.STANDARD)
			    	.build(this);
	    } catch (Exception e){}
	    
	    // The banner is loaded again once the SDK is initialized, posted to the UI thread because the
	    // view is added to the layout.
	    AppLovinSdk.getInstance(this).initialize(AppLovinSdkInitializationConfiguration.builder("YOUR_APPLOVIN_SDK_KEY")
  .setMediationProvider("max")
  .build(), new AppLovinSdk.SdkInitializationListener() {
      @Override
      public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
          // AppLovin SDK is initialized, start loading ads
          runOnUiThread(() -> {
        
        	  // A failure here is printed and not thrown on.
        	  loadBanner();
          });
      }
      private void loadBanner(){
    	   try{
           	loadBannerAd();
           } catch (Exception e){
           	e.printStackTrace();
           }
      }
  });	    	    
	
	preloadInterstitial();
	    
	// Tells AppLovin that the user has given consent, on every creation of this screen.
	AppLovinPrivacySettings.setHasUserConsent(true, getApplicationContext());
	    
    Log.i("TRANSAPP", "AD TIME DIFF" + (System.currentTimeMillis() - lastAdTime));
    // 300000 ms is five minutes. The timestamp is updated when the ad is scheduled, not when it is
    // shown, so a failed show still blocks the next five minutes.
    if(System.currentTimeMillis() - lastAdTime > 300000)
    {
    	lastAdTime = System.currentTimeMillis();
	   try{
    	   // The Handler is tied to the thread running onCreate. The three-second delay gives
    	   // preloadInterstitial time to deliver an ad.
    	   new Handler().postDelayed(new Runnable() {
	        	    @Override
	        	    public void run() {
	        	       showInterstitialAd();
	        	    }
	   }, 3000);
		} catch (Exception e){}
    }
       
    // Builds the UI before the preferences are loaded; this is fine because the listeners read the
    // fields only when clicked.
    setupLayout();
    
    try{
    	// If loading fails, both counters stay at 0.
    	loadPreferences();
    } catch (Exception e){
    }
}
 

  protected void onStart() {
    super.onStart();

  }

  protected void onStop() {
    super.onStop();
  }
  
  public void preloadInterstitial()
  {
	  try{
		  AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
	          @Override
	          public void adReceived(final AppLovinAd ad) {
	        	  // Kept for showInterstitialAd. On failure the field stays null, and the ad
	        	  // helper path is used instead.
	        	  interstitialAd = ad;
	          }
	
	          @Override
	          public void failedToReceiveAd(final int code) {}
	      });
	  } catch (Exception e){}
  }
}
