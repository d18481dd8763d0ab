/*
 * Home screen fragment that shows learning totals for the selected word book and opens the
 * learning page. onCreate initialises the globol state, prepares words when a table is selected,
 * and registers a local receiver for the book-changed action that reruns refreshMainActivity;
 * onDestroy unregisters it. refreshMainActivity, also run from onStart, sums per-day record files,
 * counts studied and total words in the table, and reads today's preferences. An empty
 * globol.tableName means no book is chosen: the start button then only shows a toast and the
 * refresh does nothing.
 */
package lorrorex.msbdc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Timer;

import org.apache.commons.io.FileUtils;

public class fragment_home extends Fragment {
hmCode hm = new hmCode();
DrawerLayout layout_drawer;
globol glb = new globol();
BroadcastReceiver mBookChangedReceiver;//换词库广播的接收器，销毁时注销

@Override
public void onCreate(Bundle savedInstanceState){
super.onCreate(savedInstanceState);

glb.initial();	//全局变量初始化
if(!globol.tableName.equals("")){
mSQLiteUtils.getInstance().prepareWordForLearn();
}
//接收广播
LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
IntentFilter mIntentFilter = new IntentFilter();
mIntentFilter.addAction("lorrorex.msbdc.onBookChanged");
mBookChangedReceiver = new BroadcastReceiver() {  
        @Override  
        public void onReceive(Context context, Intent intent) {
            refreshMainActivity(); //刷新数据
        }
    };
    mLocalBroadcastManager.registerReceiver (mBookChangedReceiver,mIntentFilter);
}

@Override
public void onDestroy(){
// Removes the same receiver instance registered in onCreate.
LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBookChangedReceiver);
super.onDestroy();
}

@Override
public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
View view = inflater.inflate(R.layout.fragment_home, null);

totalAccord = (TextView)view.findViewById(R.id.tv_totalAccord);
todayAccord = (TextView)view.findViewById(R.id.tv_todayAccord);
bt_start=(Button)view.findViewById(R.id.start_learning);
bt_start.setOnClickListener(new View.OnClickListener() {
            
 @Override
 public void onClick(View arg0) {
  if(!globol.tableName.equals("")){
  Intent intent = new Intent();
  intent.setClass(fragment_home.this.getActivity(), learningpage.class);  
  startActivity(intent);
  }
  else {
   Toast.makeText(fragment_home.this.getActivity(), "请选选择词库...", Toast.LENGTH_LONG).show();
  }
 }
});
return view;
}

@Override
public void onStart(){
super.onStart();
refreshMainActivity(); //刷新数据
}

/**
 * Assigned in onCreateView, so refreshMainActivity can only write to them once the view exists, as
 * when called from onStart.
 */
TextView totalAccord = null;
TextView todayAccord = null;
Timer timer = new Timer();
Button bt_start;
public void refreshMainActivity(){
	if(!globol.tableName.equals("")){
    // Each file in the time folder is one study day, so the file count is the day total, and each
    // file holds a whole number of seconds: files holding 120 and 300 give 2 days and 420 seconds.
    Object[] object = glb.listFiles(globol.appPathWithSDcard+"preference/record/time/");
    String totalDaySTRING = String.valueOf(object.length);

    int time = 0,count=0;
    String tempText="";
    for(int i=0; i<object.length; i++){
     File file= new File(object[i].toString());
     try {
      tempText = FileUtils.readFileToString(file);
     } 
     catch (IOException e) {
      e.printStackTrace();   
      tempText = "0";//读不出的文件不计入
     }
     // Integer.valueOf throws NumberFormatException on content that is not a plain integer, such
     // as a trailing newline.
     time = time + Integer.valueOf(tempText); 
    }
    
    // The count folder is summed the same way to give the total words learned.
    object = glb.listFiles(globol.appPathWithSDcard+"preference/record/count/");
    for(int i=0; i<object.length; i++){
     File file= new File(object[i].toString());
     try {
      tempText= FileUtils.readFileToString(file);
     } 
     catch (IOException e) {
      e.printStackTrace();   
      tempText = "0";//读不出的文件不计入
     }
     count = count + Integer.valueOf(tempText);
    }
    
    //单词个数
	 String sql = "select count(*) from " + globol.tableName +" where right <> 0 or wrong <> 0";
	 // A word counts as studied once its right or wrong tally is non-zero; the second query counts
	 // every row, giving a figure such as 35/200.
	 Cursor cursor = mSQLiteUtils.getInstance().execQuery(globol.dbmywords, sql);
	 String wordCount = cursor.getString(0);
	 cursor.close();
	 
	 //全部单词
	 sql = "select count(*) from " + globol.tableName;
	 cursor = mSQLiteUtils.getInstance().execQuery(globol.dbmywords, sql);
	 String wordCount_total = cursor.getString(0);
    cursor.close();
	 
    totalAccord.setText("坚持学习"+totalDaySTRING+"天，累计学习"+String.valueOf(time)+"秒钟"+"\n已学单词"+String.valueOf(count)+"\n" + globol.cnTableName + "单词已学"+wordCount+"/"+wordCount_total ); 

    Calendar c= new GregorianCalendar();
    c.setTime(new Date());
    SimpleDateFormat sDateFormat=new SimpleDateFormat("yyyy-MM-dd");  
    //获取当前时间
    String date = sDateFormat.format(c.getTime()); 
    
    // Today's figures come from preferences keyed by the yyyy-MM-dd date, with 0 when nothing was
    // recorded today.
    String tcount = glb.getOrSetPreference("get", "record/count/" + date, "0");
    String ttime = glb.getOrSetPreference("get", "record/time/" + date, "0");
    todayAccord.setText("学习" + ttime + "秒钟，"+ "学习单词" + tcount);
    
}
}
	
}
