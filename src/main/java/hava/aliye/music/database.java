/*
 * Gives the app access to a prebuilt SQLite database that ships as an asset. open() copies the
 * asset into the app's files directory on first use, then opens that copy read-write in mydb,
 * which the query methods and close() use afterwards. The query methods read rows of one table by
 * column position and turn them into HashMaps keyed by strings, with the favourite flag mapped to
 * a drawable id for list rows. setBookFavoriteState writes that flag back. Callers must call
 * open() before any query and close() when done.
 */
package hava.aliye.music;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class database extends SQLiteOpenHelper{
 
    /**
     * Static, so every instance shares it; the constructor sets it to the files directory plus
     * "/muzikal", the same name as the asset that copyDB reads.
     */
    private static String DB_PATH =null;
    
    public final String Name  = "muzikal" ;
    
    private static String DB_TBL_BOOKS="wer";
    
    private final Context mycontext;
    public SQLiteDatabase mydb;
    
    
    public database(Context context) {
    	    	
        super(context, "wer",null, 1);    	        
        this.mycontext=context;
        DB_PATH=mycontext.getFilesDir().getPath()+"/"+Name;
        
    }
    
    @Override
	public void onCreate(SQLiteDatabase db) {

	}
    
    @Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
 
	}
    
    
    private boolean dbExists(){

    	File f= new File(DB_PATH);
        return f.exists();
    }
    


/**
 * Streams the asset in 1 KB chunks into DB_PATH and returns true only if every step finished; any
 * exception yields false and leaves whatever bytes were already written.
 */
private boolean copyDB(){  
    boolean result = false;
    try{  
            FileOutputStream myOutput=new FileOutputStream(DB_PATH);  
            InputStream myInput=mycontext.getAssets().open(Name);  
            byte[] buffer=new byte[1024];  
            int length;  
            while ((length=myInput.read(buffer))>0){  
                myOutput.write(buffer,0,length);  
            }  
            myOutput.flush();  
            myOutput.close();  
            myInput.close();  
            result = true;
    }catch(Exception e){  
    }  
    return result;
}

/**
 * If the copy is missing, it is created and open() recurses once, now finding the file; if copying
 * fails or opening throws, mydb keeps its previous value, which is null on a fresh instance.
 */
public void open(){
	  
      if (dbExists()){ 
          try{
	        	File temp = new File(DB_PATH);  
	        	mydb= SQLiteDatabase.openDatabase(temp.getAbsolutePath(), null,SQLiteDatabase.OPEN_READWRITE);  
          }catch(Exception e){
          }
      }else{             
          if (copyDB())
              open();
      }
}
 
// آزاد سازی منابع
public synchronized void close() {
    mydb.close();
    
}

// برگردانندن تعداد کل رکوردهای ثبت شده
public long getBooksCount() {
    return DatabaseUtils.queryNumEntries(mydb, DB_TBL_BOOKS);
}

/**
 * Returns true when at least one row with this id was updated, so an unknown id gives false.
 */
public boolean setBookFavoriteState(int book_id, int state) {
    ContentValues cv = new ContentValues();
    cv.put("fav", state);
    
    return mydb.update(DB_TBL_BOOKS, cv, "id = ?", new String[]{String.valueOf(book_id)}) >= 1;
}

//  گرفتن وضعیت اینکه کتاب در لیست علاقه مندی ها هست یا خیر 
public int getBookFavoriteState(int book_id) {
	
	// Column 4 of SELECT * holds the favourite flag; the id must exist, since moveToFirst on an
	// empty cursor leaves no row for getString to read.
	String selectQuery = "SELECT * FROM " + DB_TBL_BOOKS + " WHERE id = '" + book_id + "'";
	Cursor result = mydb.rawQuery(selectQuery, null);
	result.moveToFirst();
	int state = Integer.parseInt(result.getString(4));
	result.close();
	return state;
	
} 


// گرفتن لیست علاقه مندی ها  
public List<HashMap<String, Object>> getTableOfFavoriteContent() {
	
  String selectQuery = "SELECT * FROM " + DB_TBL_BOOKS + " WHERE fav='1' ";
	
  Cursor result = mydb.rawQuery(selectQuery, null);  
  
	List<HashMap<String, Object>> all_data = new ArrayList<HashMap<String, Object>>();  
	HashMap<String, Object> temp;  
        
	while(result.moveToNext()){
		temp = new HashMap<String, Object>();
		// Columns 0 to 2 are read as id, name and text, by position in the table.
		temp.put("id", result.getString(0));
		temp.put("name", result.getString(1));
		temp.put("matn", result.getString(2));

		// The fav entry holds a drawable resource id: favon when column 4 is "1", star otherwise.
		temp.put("fav", R.drawable.favon);
		if(result.getString(4).equals("1"))
			temp.put("fav", R.drawable.favon);
		else
			temp.put("fav", R.drawable.star);
		
		all_data.add(temp);
    }
	result.close();

	return all_data;
}


public List<HashMap<String, Object>> getTableOfjoz() {
	// Grouping by name gives one entry per distinct name, sorted by id, and each map carries only
	// id and name.
	String selectQuery = "SELECT * FROM " + DB_TBL_BOOKS + " group by name order by id";
	
    Cursor result = mydb.rawQuery(selectQuery, null);  
    
	List<HashMap<String, Object>> all_data = new ArrayList<HashMap<String, Object>>();  
	HashMap<String, Object> temp;  
        
	while(result.moveToNext()){
		temp = new HashMap<String, Object>();
		temp.put("id", result.getString(0));
		temp.put("name", result.getString(1));

		
		all_data.add(temp);
    }
	result.close();
	
	return all_data;
}



public HashMap<String, Object> getBookContent(String id) {
	
	// The id is bound as a query argument; column 3 fills the save key, which the favourites list
	// does not read.
	String selectQuery = "SELECT * FROM " + DB_TBL_BOOKS + " WHERE id = ? ";
	
	Cursor result = mydb.rawQuery(selectQuery, new String[]{id});
	result.moveToFirst();
	
	HashMap<String, Object> all_data = new HashMap<String, Object>();
	
	all_data.put("id", result.getString(0));
	all_data.put("name", result.getString(1));
	all_data.put("matn", result.getString(2));
	all_data.put("save", result.getString(3));
	if(result.getString(4).equals("1"))
		all_data.put("fav", R.drawable.favon);
	else
		all_data.put("fav", R.drawable.star);
	result.close();
		
	return all_data;
}

}
