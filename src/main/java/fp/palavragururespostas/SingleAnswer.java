package fp.palavragururespostas;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shows one question and its answer, both passed as intent extras by catQuestions.
 */
public class SingleAnswer extends Activity {
	InterstitialAd myInterstitial;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_answer);
		// Get the clicked question and its answer from the intent
		Intent intent = getIntent();
		String levelName = intent.getStringExtra("question");
		// The answer extra is required; replace below throws if it is missing.
		String answer = intent.getStringExtra("answer");
		
		// Locate TextViews in the layout
		TextView headerTXTTV = (TextView) findViewById(R.id.question);
		headerTXTTV.setText(levelName);
		
		TextView answerTV = (TextView) findViewById(R.id.the_answer);
		// Each comma becomes a line break, e.g. "sol,lua" is shown as two lines.
		answer = answer.replace(",","\n");
		answerTV.setText(answer);

		LinearLayout topHeader = (LinearLayout) findViewById(R.id.header_blue);
		
		// Tapping the header closes this screen and returns to the question list.
		topHeader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SingleAnswer.this.finish();
			}
		});

		// A banner is shown whenever an ad id was set on the home screen.
		if (!Configs.ADMOB_ID.isEmpty()) {
			displayAdmob(Configs.ADMOB_ID);
		}
	}
	

	private void displayInterstitial() {
	    // If Ads are loaded, show Interstitial else show nothing.
	    if (myInterstitial.isLoaded()) {
	      myInterstitial.show();
	    }
	  }
	
	 public void displayAdmob(String admob_id){
		 
		LinearLayout admobBottomWrap= (LinearLayout) SingleAnswer.this.findViewById(R.id.adBtm);
		admobBottomWrap.setVisibility(View.VISIBLE);
		
		int sizeInDP = 10;
		int paddingInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeInDP, getResources().getDisplayMetrics()); // padding in pixels
		admobBottomWrap.setPadding(0, paddingInPx, 0, 0);
		
		AdView adView = new AdView(this);
	    adView.setAdSize(AdSize.SMART_BANNER);
	    adView.setAdUnitId(admob_id);
	 // Request for Ads
	    AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		
	    // Use this line to run on emulator
	     adRequestBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);

		 	
		// Add the AdView to the view hierarchy. The view will have no size
	    // until the ad is loaded.
	    admobBottomWrap.addView(adView);

		    // Start loading the ad in the background.
		    adView.loadAd(adRequestBuilder.build());
	 }

}
