/*
 * Holds app-wide static settings and database paths, and stores each preference as a small text
 * file under the preference folder, one file per key. initial reads the audio, phonetic and
 * word-book settings through getOrSetPreference. getEnBookName and getCnBookName map between the
 * Chinese book names shown to the user and the English table names used in SQL. addRecord keeps
 * per-day running totals in the same kind of files, and listFiles returns every file under a
 * folder.
 */
package lorrorex.msbdc;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOCase;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.PrefixFileFilter;
import org.apache.commons.io.filefilter.SuffixFileFilter;

//此类和数据库、preference配置有关
public class globol extends Application {

	public static Context context_home;
	public static String tableName,cnTableName;//其实最有用的就是tableName，是最近一次设置的词库名
	public static String phonetic;//音标,us,en
	public static String autoAudio;//自动读音
	static String appPathWithSDcard="sdcard/Android/data/lorrorex/";
	public static String dbmywords=appPathWithSDcard+"mywords.db";
	public static String dbwords=appPathWithSDcard+"words.db";

	/*

	 * 加载时的有关配置，主要是设置preference

	 */

	public void initial() {

		 autoAudio = getOrSetPreference("get", "autoAudio", "false");

		phonetic = getOrSetPreference("get", "phonetic", "us");//注意,us表示美国音标

		tableName = getOrSetPreference("get", "tableName", "");//可能取出来英文的表名：叫中文词库名

		cnTableName = getCnBookName(tableName);//默认词库名是据tableName而设定的

	}

	//用户设置的preference存储在sdcard/Android/data/lorrorex/preference,

	public void setContext(Context context) {

		context_home = context;

	}

	//通过对比“get、set”来区分是读操作还是写操作，读的话，如果文件不存在则采用默认值，写的话，值存在形参values中

	public String getOrSetPreference(String getOrSet, String key, String values) {

		// Keys may contain slashes, so a key of "record/time/" plus a date becomes a file inside
		// nested folders under preference.
		File file = new File(appPathWithSDcard + "preference/" + key + ".txt");

		String t = "";

		if (getOrSet.equals("get")) {

			// This early return skips the tableName update at the end of the method, so a missing
			// tableName file leaves the static field as it was.
			if (!file.exists())

				return values;//如果文件不存在，返回默认值

			//读取文件内容

			try {

				t = FileUtils.readFileToString(file);
				
				if (t==null||t.equals(""))

					t = values;

			} catch (IOException e) {

				// On a read error t stays empty, so "" is returned rather than the default.
				e.printStackTrace();

			}

		} else if (getOrSet.equals("set")) {

			try {

				FileUtils.writeStringToFile(file, values);

				// t is set only after a successful write, so a failed set returns "".
				t = values;

			} catch (IOException e) {

				e.printStackTrace();

			}

		}

		// Each completed get or set of the tableName key also updates the static field.
		if(key.equals("tableName"))
			tableName=t;
		return t;

	}

	/**
	 * The inverse of getCnBookName: "四级" gives "cet4", and getCnBookName("cet4") gives "四级". Names
	 * outside the six give "wrong name" here and "未知" there.
	 */
	public String getEnBookName(String cn)
	{
		String ret="wrong name";
		if(cn.equals("小学"))
			ret="primarySchool";
		else if(cn.equals("初中"))
			ret="middleSchool";
		else if(cn.equals("高中"))
			ret="highSchool";
		else if(cn.equals("四级"))
			ret="cet4";
		else if(cn.equals("六级"))
			ret="cet6";
		else if(cn.equals("词霸级"))
			ret="super";
		return ret;
		
	}

	public String getCnBookName(String en)
	{
		String ret="未知";
		if(en.equals("primarySchool"))
			ret="小学";
		else if(en.equals("middleSchool"))
			ret="初中";
		else if(en.equals("highSchool"))
			ret="高中";
		else if(en.equals("cet4"))
			ret="四级";
		else if(en.equals("cet6"))
			ret="六级";
		else if(en.equals("super"))
			ret="词霸级";
		return ret;
		
	}
	
	void addRecord(int secondTime,int count)
	{
		//按日期（格式：yyyy-MM-dd）累加学习时间和单词数
		SimpleDateFormat sDateFormat=new SimpleDateFormat("yyyy-MM-dd");    
		String date=sDateFormat.format(new java.util.Date()); 
		String tt;
		int ti;
		
		tt=getOrSetPreference("get", "record/time/"+date, "0");
		// Example: a stored "120" plus a secondTime of 30 writes "150". A file that holds
		// non-numeric text makes Integer.valueOf throw NumberFormatException.
		ti=Integer.valueOf(tt);
		tt=String.valueOf(ti+secondTime);
		getOrSetPreference("set", "record/time/"+date,tt);
		
		tt=getOrSetPreference("get", "record/count/"+date, "0");
		ti=Integer.valueOf(tt);
		tt=String.valueOf(ti+count);
		getOrSetPreference("set", "record/count/"+date,tt);
		
		System.out.println("写入后："+((getOrSetPreference("get", "record/count/"+date, tt))));
	}
	
	
	Object[] listFiles(String path) {
		File dir = new File(path);
		// When path ends with a separator, writing and then deleting a file inside it makes
		// commons-io create any missing folders, so listFiles below is given an existing
		// directory.
		if (!dir.isDirectory()) {
			dir = new File(path + "1.deleteOnFinish");
			try {
				FileUtils.writeStringToFile(dir,"");
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			try {
				FileUtils.forceDelete(dir);
			} catch (IOException e) {
				e.printStackTrace();
			}
			dir = new File(path);
		}
		
		// Every name starts and ends with the empty string, so both filters accept everything: all
		// files are returned and every subfolder is searched.
		IOFileFilter prefixFile=new PrefixFileFilter("", IOCase.INSENSITIVE);
		IOFileFilter suffixFile=new SuffixFileFilter("",IOCase.INSENSITIVE);
		
		Collection<File> fileList=org.apache.commons.io.FileUtils.listFiles(dir, prefixFile, suffixFile);
		Object[] files=fileList.toArray();
		
		return files;
		}
	

}
