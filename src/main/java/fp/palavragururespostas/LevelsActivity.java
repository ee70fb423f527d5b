/*
 * Lists the levels of one category, taking the category id and name from the launching intent and
 * the rows from MainActivity.myDbHelper, which must be set before this screen starts. Tapping a
 * row starts SingleAnswer with that row's two displayed texts, tapping the header closes the
 * screen, and a bottom banner ad is added only when Configs.ADMOB_ID is not empty.
 */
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

public class LevelsActivity extends ListActivity {
 
    ArrayList<HashMap<String, String>> levelsData;
 
    String catName = "";
    int catId = 1;
    
   
 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_category);
 
        // Hashmap for ListView
        levelsData = new ArrayList<HashMap<String, String>>();
        
        Intent intent = getIntent();
       
     
                   
        // cat_id arrives as a string extra; if it is missing or not numeric, parseInt throws
        // NumberFormatException and the screen fails to open.
        catId = Integer.parseInt(intent.getStringExtra("cat_id"));
        catName = intent.getStringExtra("cat_name");
         
       
 
        //pull from db
          
          
          levelsData = MainActivity.myDbHelper.levelsDataDb(catId);
          
          // The keys match the maps from levelsDataDb: level_name fills the row's cat_name view
          // and answer fills its cat_id view.
          ListAdapter adapter = new SimpleAdapter(
                  this, levelsData,
                  R.layout.cat_level_row_item, new String[] { "level_name", "answer" },
                  new int[] { R.id.cat_name,R.id.cat_id });
          // updating listview
          setListAdapter(adapter);

          
          
          
          
          // Get listview
          ListView lv = getListView();
          
          // on selecting single level, open its answer

           lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {          
    
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              // getting values from selected ListItem
              String question = ((TextView) view.findViewById(R.id.cat_name))
                      .getText().toString();
              // Values are read back from the row's views rather than from levelsData, so the
              // extras carry exactly the displayed texts, with the level name sent as question.
              String answer = ((TextView) view.findViewById(R.id.cat_id))
                    .getText().toString();
     
              Intent in = new Intent(getApplicationContext(), SingleAnswer.class);
              in.putExtra("question", question);
              
              in.putExtra("answer", answer);
             // Starting new intent
              startActivity(in);
          }
      });    
       
            TextView selectedCat = (TextView) findViewById(R.id.selected_cat);
          selectedCat.setText(catName);
          
        
    
      LinearLayout topHeader = (LinearLayout) findViewById(R.id.header_blue);
          topHeader.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // Closing returns to whichever activity launched this one.
                  finish();
              }
            });


      //Admob
      if(!Configs.ADMOB_ID.isEmpty()){
        displayAdmob(Configs.ADMOB_ID);
      }

  }
  

  
 
 
public void displayAdmob(String admob_id) {
 LinearLayout admobBottomWrap = (LinearLayout) findViewById(R.id.adBtm);
   admobBottomWrap.setVisibility(View.VISIBLE);

  // get the pixel size of 10dp
  int sizeInDP = 10;
  // Converts 10dp to pixels for this display, so on a density of 2.0 the top padding becomes 20px;
  // the cast drops any fraction.
  int paddingInPx = (int) TypedValue.applyDimension(
  TypedValue.COMPLEX_UNIT_DIP, sizeInDP, getResources()
  .getDisplayMetrics());
  admobBottomWrap.setPadding(0, paddingInPx, 0, 0);

  // Create the adView
  AdView adView = new AdView(this);
  // SMART_BANNER sizes the ad to the screen width.
  adView.setAdSize(AdSize.SMART_BANNER);
  adView.setAdUnitId(admob_id);

  AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

// Marks the emulator as a test device, so ad requests made there are served as test ads.
adRequestBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);


  // Add the AdView to the view hierarchy. The view will have no size
  // until the ad is loaded.
  admobBottomWrap.addView(adView);

  // Start loading the ad in the background.
  adView.loadAd(adRequestBuilder.build());
 }



}
