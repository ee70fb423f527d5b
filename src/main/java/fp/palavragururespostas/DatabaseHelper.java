/*
 * Ships a prebuilt SQLite database as numbered asset parts, copies them into the app's database
 * directory on first use, and then answers queries by turning cursor rows into lists of string
 * maps whose keys the list adapters bind to. createDataBase must run before any query method so
 * the tables exist; checkDataBase decides whether that copy is needed by trying a read-only open
 * of the target file. Every query method gets its connection from getWritableDatabase. The
 * opens_count methods keep a single counter, and onCreate and onUpgrade are empty, so the schema
 * and data come only from the copied file.
 */
package fp.palavragururespostas;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DatabaseHelper extends SQLiteOpenHelper{	 
	//DB version
	File DBFile = null;
	private static String DB_PATH = "/data/data/gm.palavragururespostas/databases/";  
	private static String DB_NAME = "fulldb";

	private SQLiteDatabase myDataBase; 
 
	private final Context myContext;
 

	public DatabaseHelper(Context context) { 
		// Version 3 is passed, but onUpgrade is empty, so raising it runs no migration and leaves
		// an existing file as it is.
		super(context, DB_NAME, null, 3);

		// DB_PATH is static and is replaced on every construction by the platform database
		// directory plus a trailing slash, and DBFile then names fulldb inside that directory;
		// both checkDataBase and copyDataBase rely on these values.
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
		DBFile = new File(DB_PATH, DB_NAME);
		this.myContext = context;
	}	

  public void createDataBase() throws IOException{
 
  	// A file that opens read-only counts as present, so an existing file is kept and never
  	// recopied.
  	boolean dbExist = checkDataBase();


  	if(!dbExist){
  		// Called only for its side effect on the helper's own database file; the handle is closed
  		// so that no open connection outlives the copy over that file.
  		this.getReadableDatabase().close();


  		try { 
  			copyDataBase(DBFile);
  		} 
  		catch (IOException e) { 
        		// The IOException becomes an unchecked Error, so a failed copy ends the caller
        		// unless it catches Error.
        		throw new Error("Error copying database");
  		}
  	}
  }

  /* CATEGORIES */
  /* Functions to populate ListViews */


  public List<Map<String,String>> ReadFromDB(String Selecteditem,String langCode){
    // Each row becomes one map with the short keys ans, pic, let and lev.
    List<Map<String,String>> resultsMap=new ArrayList<Map<String,String>>();
    String sqlQuery = " SELECT answer, photo, letters, level FROM answers WHERE answer = 'Agua' " ;
    SQLiteDatabase sdb = this.getWritableDatabase(); 
    Cursor c = sdb.rawQuery(sqlQuery, null); 
    if (c.moveToFirst()) { 
      do { 
        //add to map
        Map<String, String> map = new HashMap<String, String>();
        map.put("ans", c.getString(c.getColumnIndex("answer")));
        map.put("pic", c.getString(c.getColumnIndex("photo")));
        map.put("let", c.getString(c.getColumnIndex("letters")));
        map.put("lev", c.getString(c.getColumnIndex("level")));
        resultsMap.add(map);
      } while (c.moveToNext()); 
    }
    c.close();
    return resultsMap;
  }



	public List<Map<String,String>> catListDb(){
  	List<Map<String,String>> resultsMap=new ArrayList<Map<String,String>>();
    String sqlQuery = " SELECT cat_id, cat_name FROM cats ";
    SQLiteDatabase sdb = this.getWritableDatabase(); 
    Cursor c = sdb.rawQuery(sqlQuery, null); 
	  

	  if (c.moveToFirst()) { 
  	  do { 
          Map<String, String> map = new HashMap<String, String>();
    			map.put("cat_id", c.getString(c.getColumnIndex("cat_id")));
    			// The name is upper-cased for display, and cat_icon is the same constant for every
    			// row.
    			map.put("cat_name", c.getString(c.getColumnIndex("cat_name")).toUpperCase());
    			map.put("cat_icon", "blank");
        	resultsMap.add(map);
          
      } while (c.moveToNext()); 
	  }
    c.close();
  	return resultsMap;
 	} 


	
	public void increaseOpensCount(){
    SQLiteDatabase sdb = this.getWritableDatabase(); 
    String sql = " UPDATE opens_count SET opens = opens + 1 ";
    sdb.execSQL(sql);
  }
	
	public void resetOpensCount(){
    SQLiteDatabase sdb = this.getWritableDatabase(); 
    String sql = " UPDATE opens_count SET opens = 0 ";
    sdb.execSQL(sql);
  }

	
	public int getOpensCount(){
    // Returns 1 when the table has no row; only the first row is read, and a non-numeric value
    // makes parseInt throw NumberFormatException.
    int opensCount = 1;
    String selectQuery = " SELECT opens FROM opens_count LIMIT 1" ;

    SQLiteDatabase sdb = this.getWritableDatabase(); 
    Cursor c = sdb.rawQuery(selectQuery, null); 
    
    if (c.moveToFirst()) { 
          opensCount = Integer.parseInt(c.getString(c.getColumnIndex("opens")));
    }
    c.close();
  return opensCount;
	}
	
	public int getLanguageId(String languageName){
    int langCode = 1;
    // The name is bound as a parameter; with no match the default id 1 is returned, and a null
    // name becomes the text "null".
    String selectQuery = " SELECT lang_id FROM langs WHERE lang_name = ? LIMIT 1" ;

    SQLiteDatabase sdb = this.getWritableDatabase(); 
    Cursor c = sdb.rawQuery(selectQuery, new String[] { String.valueOf(languageName) }); 
    
    if (c.moveToFirst()) { 
          langCode = Integer.parseInt(c.getString(c.getColumnIndex("lang_id")));
    }
    c.close();
  return langCode;
	}
	
	public ArrayList<HashMap<String,String>> getLetterAnswers(int languageId, int letterLength){
    ArrayList<HashMap<String,String>> answersMap=new ArrayList<HashMap<String,String>>();
    // The ints are concatenated into the SQL, so languageId 2 and letterLength 5 give the
    // condition lang_id = 2 AND length_ns = 5; no match yields an empty list.
    String selectQuery = " SELECT answer_id, photo_name FROM answers WHERE " +
    "lang_id = "+languageId+" AND length_ns = "+letterLength+" ";
    

    SQLiteDatabase sdb = this.getWritableDatabase(); 
    Cursor c = sdb.rawQuery(selectQuery, null); 
    
    if (c.moveToFirst()) { 
     do { 
      HashMap<String, String> map = new HashMap<String, String>();
      map.put("answer_id", c.getString(c.getColumnIndex("answer_id")));
      map.put("photo_name", c.getString(c.getColumnIndex("photo_name")));
      answersMap.add(map);
     } while (c.moveToNext()); 
    }
    c.close();
    return answersMap;
   } 
	
	public String getSingleAnswer(int answerId){
    // Stays the empty string when no row has that id.
    String theAnswer = "";
    String selectQuery = " SELECT the_answer FROM answers WHERE answer_id = " +
    answerId +" LIMIT 1";

    SQLiteDatabase sdb = this.getWritableDatabase(); 
    Cursor c = sdb.rawQuery(selectQuery, null); 
    
    if (c.moveToFirst()) { 
          theAnswer = c.getString(c.getColumnIndex("the_answer"));
    }
    c.close();
  return theAnswer;
	}
	
	public ArrayList<HashMap<String,String>> getLevelsData(int catId){
    ArrayList<HashMap<String,String>> answersMap=new ArrayList<HashMap<String,String>>();
    String selectQuery = " SELECT lev_name,answer FROM levels" +
    " WHERE cat_id = "+catId+" " ;
   

    SQLiteDatabase sdb = this.getWritableDatabase(); 
    Cursor c = sdb.rawQuery(selectQuery, null); 
    
    if (c.moveToFirst()) { 
     do { 
      HashMap<String, String> map = new HashMap<String, String>();
      // Column lev_name is stored under the key question.
      map.put("question", c.getString(c.getColumnIndex("lev_name")));
      map.put("answer", c.getString(c.getColumnIndex("answer")));
      answersMap.add(map);
     } while (c.moveToNext()); 
    }
    c.close();
    return answersMap;
   } 




	public ArrayList<HashMap<String,String>> levelsDataDb(int catId){
  	ArrayList<HashMap<String,String>> answersMap=new ArrayList<HashMap<String,String>>();

    String selectQuery = " SELECT level_name,answer FROM levels" +
    " WHERE cat_id = "+catId+" " ;
   

    SQLiteDatabase sdb = this.getWritableDatabase(); 
    Cursor c = sdb.rawQuery(selectQuery, null); 
	  

	  if (c.moveToFirst()) { 
  	  do { 
	        HashMap<String, String> map = new HashMap<String, String>();
					// Column names are kept as keys, matching the from-keys of the adapter in
					// LevelsActivity.
					map.put("level_name", c.getString(c.getColumnIndex("level_name")));
			  	map.put("answer", c.getString(c.getColumnIndex("answer")));
					answersMap.add(map);
      } while (c.moveToNext()); 
	  }
    c.close();
  	return answersMap;
 	} 

/* SYSTEM */
  private boolean checkDataBase(){
    SQLiteDatabase checkDB = null;

    try{
      String myPath = DB_PATH + DB_NAME;	    	
      // A failure here means the file is missing or not a readable database, and either case leads
      // to a copy.
      checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

    }catch(SQLiteException e){
      //database doesn't exist yet.
    }

    if(checkDB != null){
      // Closing the probe connection leaves no handle open on the file about to be overwritten.
      checkDB.close();
    }

    return checkDB != null;
  }

  private void copyDataBase(File DBFile) throws IOException{
 
    AssetManager am = myContext.getAssets();

    // FileOutputStream truncates the file, so whatever getReadableDatabase left there is replaced
    // by the asset bytes.
    OutputStream os = new FileOutputStream(DBFile);

    DBFile.createNewFile();

    // Concatenate the split asset parts 01.db, 02.db, ... into the database file
    byte[] b = new byte[1024]; String[] Files = am.list(""); Arrays.sort(Files);
    for (int i=1;i<15;i++) {
      // Part names are built as a 0 followed by the index, so i=3 gives 03.db; the loop stops at
      // the first missing part, so with assets 01.db to 03.db it writes three parts in order.
      String fn = String.format(Locale.ROOT, "0%d.db", i);
      if (Arrays.binarySearch(Files, fn) < 0)
        break;

      InputStream is = am.open(fn);
      int r;
      while ((r=is.read(b))!= -1) {
        // Only the r bytes read are written, so a short final read adds no stale buffer bytes.
        os.write(b, 0, r);
      }
      is.close();
    }
    os.close();
  }

  public void openDataBase() throws SQLException{
    String myPath = DB_PATH + DB_NAME;
    // This handle is stored only so close() can release it; the query methods use the helper's own
    // connection instead.
    myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
  }

  @Override
  public synchronized void close() { 
    // The null check covers the case where openDataBase was never called.
    if(myDataBase != null) 
      myDataBase.close(); 
    super.close(); 
  }

  //Required methods
  @Override	
  public void onCreate(SQLiteDatabase db) {}

  @Override	
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

}
