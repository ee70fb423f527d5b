package fp.palavragururespostas;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the questions and answers of one category, chosen by its id on the home screen.
 */
public class catQuestions extends ListActivity {
	String catName = "";
	ArrayList<HashMap<String, String>> levelsData;
	int catId = 1;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_single_category);
		
		levelsData = new ArrayList<HashMap<String,String>>();
		
		Intent intent = getIntent();
		// The cat_id extra must be decimal integer text; parseInt throws NumberFormatException on
		// anything else, including a missing extra.
		catId = Integer.parseInt(intent.getStringExtra("cat_id"));
		catName = intent.getStringExtra("cat_name");
		
		// Relies on MainActivity having already opened the database through its static helper.
		levelsData = MainActivity.myDbHelper.getLevelsData(catId);
		
		// Each row shows the question in the cat_name view and the answer in the cat_id view, so
		// the click handler below reads them back from those views.
		ListAdapter adapter = new SimpleAdapter(this, levelsData,
				R.layout.cat_level_row_item, new String[] { "question", "answer" },
				new int[] { R.id.cat_name, R.id.cat_id });

		setListAdapter(adapter);

		// Get listview
		ListView lv = getListView();

		// Launching new screen on Selecting Single ListItem
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// getting values from selected ListItem
				String question = ((TextView) view
						.findViewById(R.id.cat_name)).getText()
						.toString();
				// The cat_id view was filled from "answer", so it holds the answer text.
				String answer = ((TextView) view
						.findViewById(R.id.cat_id)).getText()
						.toString();
				
				// Starting new intent
				Intent in = new Intent(getApplicationContext(),
						SingleAnswer.class);
				// The keys must match what SingleAnswer reads: "question" and "answer".
				in.putExtra("question", question);
				in.putExtra("answer", answer);
				startActivity(in);
			}
		});
		
		TextView selectedCat = (TextView) findViewById(R.id.selected_cat);
		selectedCat.setText(catName);
		
		LinearLayout topHeader = (LinearLayout) findViewById(R.id.header_blue);
		topHeader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				catQuestions.this.finish();
			}
		});
		
		// The banner appears only when the home screen stored a non-empty ad id.
		if (!Configs.ADMOB_ID.isEmpty()) {
			displayAdmob(Configs.ADMOB_ID);
		}
	}
    	
	
	 public void displayAdmob(String admob_id){
		 
		LinearLayout admobBottomWrap= (LinearLayout) catQuestions.this.findViewById(R.id.adBtm);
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
