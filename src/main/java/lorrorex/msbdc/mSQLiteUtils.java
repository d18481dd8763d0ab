/*
 * Gives one shared helper that opens a SQLite file for each call, runs one update or query, and
 * closes the file. Its background job refills the file caches that the quiz consumes: one .wfl
 * file for each of the ten lowest-scored words in the personal database, and up to forty
 * explanation files used as distractors.
 */
package lorrorex.msbdc;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.util.Random;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

public class mSQLiteUtils {
	private static final String Master_table="sqlite_master";
	private static mSQLiteUtils mInstance = new mSQLiteUtils();
	globol glb = new globol();
	
	private mSQLiteUtils(){}
	
	public static mSQLiteUtils getInstance(){		
		 return mInstance;
	}
	
	/**
	 * Opens an existing file read-write; otherwise a new database is created at that path.
	 */
	private SQLiteDatabase openDB(String dbName){
		
		File file = new File(dbName);
		
		boolean exist = file.exists();
		return exist ? 
				SQLiteDatabase.openDatabase(dbName, null, SQLiteDatabase.OPEN_READWRITE) :
				SQLiteDatabase.openOrCreateDatabase(dbName, null);
	}

	private void closeDB(SQLiteDatabase db){
		db.close();
	}
	
	
	public boolean deleteDB(String dbName){
		File file = new File(dbName);
		
		if(!file.exists())
			return false;
		else
			return file.delete();
	}
	
	public void execUpdate(String dbName, String sql){ 
		SQLiteDatabase db = openDB(dbName);
		db.execSQL(sql);
		db.close(); 
	}
	
	/**
	 * Moves to the first row so callers can read row 0 at once and step on with moveToNext.
	 */
	public Cursor execQuery(String dbName, String sql){
		SQLiteDatabase db = openDB(dbName);
		
		Cursor c = db.rawQuery(sql, null);		
		c.moveToFirst();
		db.close();		
		return c;

	}
	
	/**
	 * 准备随机训练的单词、选项
	 */
	void prepareWordForLearn()
	{
		Thread t=new Thread(new Runnable(){
			public void run() 
			{
				Random random = new Random(1000);
				
				File file = new File(globol.appPathWithSDcard+"mywords.db");
				// Polls every 100 ms, and waits with no limit until mywords.db exists.
				while(!file.exists()){
					SystemClock.sleep(100);//等待数据库文件出现
				}

				String directorPath = globol.appPathWithSDcard + "runtimeData/wordForLearn/"+globol.tableName+"/";
				Object[] object = glb.listFiles(directorPath);
				if(object.length<10){
					// Lowest scores first with random tie-breaking, so less-known words are
					// drilled first.
					String sql = "select word from "+ globol.tableName + " order by score , random() limit 10";
					Cursor c = mSQLiteUtils.getInstance().execQuery(globol.dbmywords,sql);
					
					for (int i = 0 ; i< c.getCount() ; i++)
					{		
						String word = c.getString(0);

						// Details come from the other database. Columns 2 to 7 fill the phonetic,
						// explanation and etyma fields, and a null column becomes the text "null"
						// through string concatenation.
						sql = "select * from " + globol.tableName + " where word='" + StringUtils.replace(word, "'", "''") + "'";
						
						Cursor c1 = mSQLiteUtils.getInstance().execQuery(globol.dbwords,sql);
						String wordInfo = "";

						wordInfo = "usPhonetic:"+c1.getString(2)+"<end>enPhonetic:"+c1.getString(3)+"<end>explain:"+c1.getString(4)+
								"<end>etyma_b:"+c1.getString(5)+"<end>etyma_s:"+c1.getString(6)+"<end>etyma_h:"+c1.getString(7)+
								"<end>";

						c1.close();
						
						// Named word.wfl, so a word that is already cached is overwritten rather
						// than duplicated.
						File tempFile = new File(globol.appPathWithSDcard + "runtimeData/wordForLearn/"+globol.tableName+"/"+word + ".wfl");
						try {
							FileUtils.writeStringToFile(tempFile, wordInfo);
						} catch (IOException e1) {
							e1.printStackTrace();
						}

						c.moveToNext();
					}
					c.close();
				}

				directorPath = globol.appPathWithSDcard + "runtimeData/wordOption/cn/"+globol.tableName+"/" ;
				
				// Below twenty files, forty random explanations are added, each under a random
				// integer name; a repeated name overwrites the earlier file.
				if(glb.listFiles(directorPath).length<20){
					String sql = "select explain from " + globol.tableName + " order by random() limit 40";
					Cursor c = mSQLiteUtils.getInstance().execQuery(globol.dbwords,sql);
					
					for (int i = 0 ; i< c.getCount() ; i++)
					{			
						String option = c.getString(0);
						File tempFile = new File(globol.appPathWithSDcard + "runtimeData/wordOption/cn/"+globol.tableName+"/" + String.valueOf(random.nextInt()));
						try {
							FileUtils.writeStringToFile(tempFile, option);
						} catch (IOException e1) {
							e1.printStackTrace();
						}
						c.moveToNext();
					}
					c.close();
				}
			}
		});
		t.start();
	}
	
	

}
