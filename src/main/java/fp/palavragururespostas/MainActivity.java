package fp.palavragururespostas;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen listing categories from the database; the search box narrows the list by name, and
 * bundled ad settings decide whether a bottom banner appears.
 */
public class MainActivity extends ListActivity {
	InterstitialAd myInterstitial;
	SearchableAdapter adapter;
	ArrayList<HashMap<String,String>> catsMap;
	/**
	 * Static so catQuestions can query through MainActivity.myDbHelper; it is only assigned in
	 * initializeDB, so this screen must have been created before that one.
	 */
	public static DatabaseHelper myDbHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		catsMap = new ArrayList<HashMap<String,String>>();
		
		// Must run before catListDb, because initializeDB is what assigns myDbHelper.
		initializeDB(getApplicationContext());
		
		List<Map<String,String>> catsMapDb = myDbHelper.catListDb();
		
		for(int i=0; i<catsMapDb.size();i++){
            HashMap<String,String> map = new HashMap<String,String>();
            map.put("cat_id", catsMapDb.get(i).get("cat_id"));
            map.put("cat_name", catsMapDb.get(i).get("cat_name"));
            // cat_icon is stored as the drawable's resource id in decimal text, not its name;
            // getIdentifier gives 0 when no drawable of that name exists.
            map.put("cat_icon",  Integer.toString(getResources().getIdentifier(catsMapDb.get(i).get("cat_icon"), "drawable",  getApplicationContext().getPackageName())));  
            catsMap.add(map);
            
            System.out.println(catsMapDb.get(i).get("cat_name"));
        }

		// Pass results to the SearchableAdapter
		adapter = new SearchableAdapter(this, catsMap);

		// Binds the Adapter to the ListView
		setListAdapter(adapter);
		
		// Locate the ListView
		ListView lv = getListView();
		// Capture ListView item click
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The id is read back from the row's cat_id TextView that getView filled, so it
				// reaches catQuestions as text.
				String cat_id = ((TextView) view
						.findViewById(R.id.cat_id)).getText()
						.toString();
				    String cat_name = ((TextView) view
						.findViewById(R.id.cat_name)).getText()
						.toString();
				// Open the questions of the clicked category
				Intent in = new Intent(getApplicationContext(),catQuestions.class);
				// catQuestions parses cat_id with Integer.parseInt, so the text must be a plain
				// decimal integer.
				in.putExtra("cat_id", cat_id);
				in.putExtra("cat_name", cat_name);
				startActivity(in);
			}

		});

		
		EditText inputSearch = (EditText)findViewById(R.id.inputSearch);
		inputSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence cs, int start, int before, int count) {
				// When user changed the Text
				MainActivity.this.adapter.getFilter().filter(cs.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
			// Runs after setContentView, because it looks up R.id.adBtm.
			requestAdmobDisplay();
	}

	
	private void displayInterstitial() {
	    // If Ads are loaded, show Interstitial else show nothing.
	    if (myInterstitial.isLoaded()) {
	      myInterstitial.show();
	    }
	  }

	// ############# admob ##################  \\
		 public void requestAdmobDisplay(){
			 // Reads the first entry of "settings" in the bundled admob.json. A missing key or an
			 // empty array throws JSONException, which is caught, leaving the Configs flags
			 // unchanged.
			 try{
				 JSONParser jParser = new JSONParser();
					JSONObject json = jParser.getJSONLocally("admob.json",getApplicationContext());
					if(json != null && !json.toString().isEmpty()){   // read the bundled admob settings
						JSONArray AdmobJsonArray = json.getJSONArray("settings");
						
						JSONObject c = AdmobJsonArray.getJSONObject(0);
						
						String enabled = c.getString("enabled");
						String showHome = c.getString("showhome");
						String showCat = c.getString("showcat");
						String showSong = c.getString("showsong");
						String admob_id = c.getString("id");
						String admob_inter = c.getString("inter");
						// Ads turn on only for the exact lowercase "yes" with a non-empty id;
						// otherwise the banner area is hidden. Other screens show a banner
						// whenever Configs.ADMOB_ID is non-empty.
						if(enabled.equals("yes") && !admob_id.isEmpty()){
							Configs.ADMOB_ENABLED = true;
							Configs.ADMOB_ID = admob_id;
							Configs.ADMOB_INTER = admob_inter;
							// showhome controls only this screen's banner; showcat and showsong
							// only set flags in Configs.
							if(showHome.equals("yes")){
							displayAdmob(admob_id);
						}
						if(!showCat.isEmpty() && showCat.equals("yes")){
								Configs.ADMOB_SHOWCAT = true;
						}
						if(!showSong.isEmpty() && showSong.equals("yes")){
							Configs.ADMOB_SHOWSONG = true;
						}
						}else{
							LinearLayout admobBottomWrap= (LinearLayout) MainActivity.this.findViewById(R.id.adBtm);
							admobBottomWrap.setVisibility(View.GONE);
						}
						
					}

					
			 }catch(JSONException e){
					e.printStackTrace();
					}
		 }
		 
		 //Display admob ads
		 public void displayAdmob(String admob_id){
			 
			// Shows the banner area with a 10 dp top padding, converted to pixels and truncated,
			// e.g. 10 dp at density 1.5 gives 15 px.
			LinearLayout admobBottomWrap= (LinearLayout) MainActivity.this.findViewById(R.id.adBtm);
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
		 
		 /**
		  * Failure to create the database is fatal because it is rethrown as an Error; an
		  * android.database.SQLException from opening propagates to onCreate.
		  */
		 public void initializeDB(Context ctx) {
				myDbHelper = new DatabaseHelper(ctx);
				
				try {
					myDbHelper.createDataBase();
				} catch (IOException ioe) {
					throw new Error("Unable to create database");
				}
				
				try {
					myDbHelper.openDataBase();
				} catch (SQLException sqle) {
				} catch(android.database.SQLException sqle) {
					throw sqle;
				}
			}
	// ########### end admob ################ \\
		 
		 
		 
	// #### search ####  \\
		 /** 
		  * Adapter for ListView Contents
		  * 
		  */
		  public class SearchableAdapter extends BaseAdapter implements Filterable {

		   /**
		    * originalData is the full list that every filter pass scans; filteredData is what the
		    * list shows. Both start as the same list object.
		    */
		   private ArrayList<HashMap<String, String>> originalData = null;
		   private ArrayList<HashMap<String, String>> filteredData = null;
		   private LayoutInflater mInflater;
		   private ItemFilter mFilter = new ItemFilter();

		   public SearchableAdapter(Context context,
		     ArrayList<HashMap<String, String>> data) {
		    // The two fields share one list until the first publishResults replaces filteredData
		    // with a new list; originalData itself is never changed.
		    this.filteredData = data;
		    this.originalData = data;
		    mInflater = LayoutInflater.from(context);
		   }

		   public int getCount() {
		    return filteredData.size();
		   }

		   public Object getItem(int position) {
		    return filteredData.get(position);
		   }

		   /**
		    * This is the position in the filtered list, not the category id.
		    */
		   public long getItemId(int position) {
		    return position;
		   }

		   public View getView(int position, View convertView, ViewGroup parent) {

		    // A ViewHolder keeps references to children views to avoid
		    // unneccessary calls
		    // to findViewById() on each row.
		    ViewHolder holder;

		    // When convertView is not null, we can reuse it directly, there is
		    // no need
		    // to reinflate it. We only inflate a new View when the convertView
		    // supplied
		    // by ListView is null.
		    if (convertView == null) {
		     convertView = mInflater
		       .inflate(R.layout.home_row_item, null);

		     // Creates a ViewHolder and store references to the children
		     // views
		     // we want to bind data to.
		     holder = new ViewHolder();
		     holder.cat_name = (TextView) convertView
		       .findViewById(R.id.cat_name);
		     holder.cat_id = (TextView) convertView
		       .findViewById(R.id.cat_id);
		     holder.imageview = (ImageView) convertView.findViewById(R.id.country_flag);

		     convertView.setTag(holder);
		    } else {
		     // Get the ViewHolder back to get fast access to the TextViews.
		     holder = (ViewHolder) convertView.getTag();
		    }

		    // Bind the data efficiently with the holder.
		    holder.cat_name.setText(filteredData.get(position).get("cat_name"));
		   holder.cat_id.setText(filteredData.get(position).get("cat_id"));
		    // cat_icon here holds numeric id text produced in onCreate or by the filter, not a
		    // drawable name.
		    holder.imageview.setImageResource( getResources().getIdentifier(filteredData.get(position).get("cat_icon"), "drawable", getApplicationContext().getPackageName()));
		    
		    return convertView;
		   }

		   class ViewHolder {
		    TextView cat_id;
		    TextView cat_name;
		    ImageView imageview;
		   }

		   public Filter getFilter() {
		    return mFilter;
		   }

		   private class ItemFilter extends Filter {

		    @SuppressWarnings("unchecked")
		    @Override
		    protected FilterResults performFiltering(CharSequence constraint) {

		     // Matching is a case-insensitive substring test on cat_name, using the default
		     // locale's lowercasing.
		     String filterString = constraint.toString().toLowerCase();

		     FilterResults results = new FilterResults();

		     // performFiltering runs on the Filter's worker thread; it only reads originalData,
		     // which is never modified after construction.
		     final ArrayList<HashMap<String, String>> list = SearchableAdapter.this.originalData;

		     int count = list.size();
		     final ArrayList<HashMap<String, String>> nlist = new ArrayList<HashMap<String, String>>(
		       count);

		     String filterableString;

		     for (int i = 0; i < count; i++) {
		      // Every row must have a non-null cat_name, or toLowerCase below throws.
		      filterableString = list.get(i).get("cat_name");
		      
		      if (filterableString.toLowerCase().contains(
		       filterString)) {
		    	  HashMap<String,String> map = new HashMap<String,String>();
		    	  map.put("cat_id", list.get(i).get("cat_id"));
		    	  map.put("cat_name", list.get(i).get("cat_name"));
		    	  map.put("cat_icon",  Integer.toString(getResources().getIdentifier(list.get(i).get("cat_icon"), "drawable",  getApplicationContext().getPackageName())));  
		    	  // This appends, so matches keep the order of the original list.
		    	  nlist.add(map);
		      }
		     }

		     results.values = nlist;
		     results.count = nlist.size();

		     return results;
		    }

		    @SuppressWarnings("unchecked")
			@Override
		    protected void publishResults(CharSequence constraint,
		      FilterResults results) {
		     // publishResults runs on the UI thread, so swapping the list and notifying here is in
		     // step with getCount and getView.
		     filteredData = (ArrayList<HashMap<String, String>>) results.values;
		     notifyDataSetChanged();
		    }

		   }

		  }

		 // ############### end search ################## \\
}
