/*
 * The main activity of a vocabulary app. It holds a side drawer of setting buttons and a fragment
 * container, and swaps fragments in when drawer buttons are pressed. At creation it starts a
 * background thread that copies the bundled database and text assets to the storage path, then
 * broadcasts "copyFileFinished". The chosen word book is shared through static fields in globol:
 * the list dialog, or its dismiss fallback, sets globol.tableName and sends the local
 * "onBookChanged" broadcast. The receiver for that broadcast saves the choice, prepares words and
 * refreshes the button labels, and the top book is unlocked with DevInstance points.
 */
package lorrorex.msbdc;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import cn.android.vip.feng.model.DevSoftModel;
import cn.android.vip.feng.ui.DevInstance;
import cn.android.vip.feng.ui.utils.DevListener;

import com.tencent.stat.StatService;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class home extends FragmentActivity implements View.OnClickListener,DialogInterface.OnDismissListener,DialogInterface.OnClickListener,DevListener{
	
	DrawerLayout my_drawerLayout = null;
	Button bt_selectBook,bt_phonetic,bt_autoAudio,bt_more,bt_home,bt_appWall,bt_etyma,bt_wordManage;
	
	/**
	 * Used for preferences and book names, while the settings themselves live in globol's static
	 * fields.
	 */
	globol glb = new globol();
	FragmentManager fm;
	FragmentTransaction fmt;
	Fragment my_fragment;
	
	/**
	 * Time in milliseconds of the last BACK release, used to detect a double press to exit.
	 */
	long lastTimePressBACK = 0;
	AlertDialog dialog_book;
	hmCode hm = new hmCode();
	
	/**
	 * Set by the app wall button and cleared by the next BACK, so that press shows no exit toast.
	 */
	boolean isAppWallOpen = false;//是否打开了应用墙
	
	DevInstance geInstance;
	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	BroadcastReceiver mBCR;//换词库广播的接收器，销毁时注销
	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
		if(globol.tableName.equals(""))dialog_book.show();
		refreshSetting();
	}
	
	/**
	 * Labels come from the globol statics: any autoAudio value other than "false" shows as on, and
	 * any phonetic value other than "us" shows British.
	 */
	void refreshSetting()
	{
		bt_selectBook.setText("当前词库："+glb.getCnBookName(globol.tableName));
		if(globol.autoAudio.equals("false"))bt_autoAudio.setText("自动发音：已关闭");
		else bt_autoAudio.setText("自动发音：已开启");
		if(globol.phonetic.equals("us"))bt_phonetic.setText("当前音标：美式");
		else bt_phonetic.setText("当前音标：英式");
	}
	
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
          
		//去掉标题栏  
          requestWindowFeature(Window.FEATURE_NO_TITLE);
          
        setContentView(R.layout.home);
        
        StatService.trackCustomEvent(this, "onCreate", "");
        
        // File copying runs off the UI thread; completion is signalled by the broadcast at the end
        // of initialApp.
        new Thread(new Runnable(){
			@Override
			public void run() {
				initialApp();
			}
        }).start();
        
        //初始化全局静态变量
        glb.setContext(this);
        my_drawerLayout = (DrawerLayout) findViewById(R.id.layout_home_drawer);
        my_drawerLayout.setFocusableInTouchMode(false);
        fm = getSupportFragmentManager();//V4代表支持V4包的fragment            
        //侧滑按钮们
        bt_selectBook = (Button)findViewById(R.id.bt_home_selectBook);bt_selectBook.setOnClickListener(this);
        bt_phonetic = (Button)findViewById(R.id.bt_home_phonetic);bt_phonetic.setOnClickListener(this);
        bt_autoAudio = (Button)findViewById(R.id.bt_home_autoAudio);bt_autoAudio.setOnClickListener(this);
        bt_more = (Button)findViewById(R.id.bt_home_more);bt_more.setOnClickListener(this);
        bt_appWall = (Button)findViewById(R.id.bt_home_appWall);bt_appWall.setOnClickListener(this);
        bt_home = (Button)findViewById(R.id.bt_home_home);bt_home.setOnClickListener(this);
        bt_etyma = (Button)findViewById(R.id.bt_home_etyma_introduction);bt_etyma.setOnClickListener(this);
        bt_wordManage = (Button)findViewById(R.id.bt_home_wordManage);bt_wordManage.setOnClickListener(this);
        
        // This activity is registered as the DevInstance listener, and the points balance is later
        // read from this instance when the top book is picked.
        geInstance = DevInstance.getInstance();
      	geInstance.initialize(this, "YOUR_DEV_APP_KEY", "mumayi");
      	geInstance.setTestMode(false);
      	geInstance.setOnDevListener(this);
      	geInstance.setSocreUnit("积分");
      	
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);  
        // Item order fixes the index passed to onClick(DialogInterface,int): 0 to 4 are the fixed
        // books and 5 is the points-gated one.
        CharSequence[] my_itemSource = {"小学","初中","高中","四级","六级","词霸级"};    
        alertDialogBuilder.setTitle("请选择词库...");       
        alertDialogBuilder.setItems(my_itemSource, this);

        dialog_book = alertDialogBuilder.create();
        // Dismissal also follows an item click, so onDismiss acts only when tableName is still
        // empty.
        dialog_book.setOnDismissListener(this);   
        
        /* fm.beginTransaction()开始一个事务，然后调用 replace()方法，传入fragment和id.最后调用commit()让这个 
         *item生效
         */
        my_fragment = new fragment_home();
        // Starts on the home fragment; the drawer buttons replace the same container later.
        fmt = fm.beginTransaction();
        fmt.replace(R.id.fragment_home, my_fragment);
        fmt.commit();
        
        //获取本地广播管理器
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("lorrorex.msbdc.onBookChanged");
        mBCR = new BroadcastReceiver(){

			@Override
			public void onReceive(Context context, Intent intent) {
    			  
				// Runs for every "onBookChanged" broadcast, whichever code sent it: it derives the
				// display name, saves the choice, prepares words for the new table, then updates
				// the labels.
				globol.cnTableName = glb.getCnBookName(globol.tableName);
				//保存设置
				glb.getOrSetPreference("set", "tableName", globol.tableName);
				//准备单词
				mSQLiteUtils.getInstance().prepareWordForLearn();
			
				refreshSetting();
			}
        			
        	
        };
        broadcastManager.registerReceiver(mBCR, intentFilter);
	}
    
    //对于手机上的按钮处理
    public boolean onKeyUp(int keyCode, KeyEvent event) {
		// BACK and MENU both toggle the drawer; BACK also handles the double press to exit.
		System.err.println(event);
    	if(keyCode == KeyEvent.KEYCODE_BACK)//两次点击后退健退出程序
    	{
    		// Two releases within one second finish the activity, e.g. a release at 5000 ms and
    		// another at 5600 ms gives 600 < 1000.
    		if(System.currentTimeMillis() - lastTimePressBACK < 1000)finish();
    		lastTimePressBACK = System.currentTimeMillis();

    		//按下抽屉按钮
    		if(!my_drawerLayout.isDrawerOpen(Gravity.LEFT))my_drawerLayout.openDrawer(Gravity.LEFT);
    		else my_drawerLayout.closeDrawers();
    		
    		// Checked after the toggle, so the toast appears only when the drawer has just closed
    		// and the app wall was not just opened.
    		if(!isAppWallOpen && !my_drawerLayout.isDrawerOpen(Gravity.LEFT))Toast.makeText(this, "连按2次退出软件", Toast.LENGTH_SHORT).show();
    		isAppWallOpen = false;
    	} 
    	else if (keyCode == KeyEvent.KEYCODE_MENU) {
    		if(my_drawerLayout.isDrawerOpen(Gravity.LEFT))my_drawerLayout.closeDrawers();
    		else my_drawerLayout.openDrawer(Gravity.LEFT);
    	}

		return super.onKeyDown(keyCode, event);
    }
    
    
    public void onClick(View v) {
    
    	// Each button is matched by identity, and a view matches at most one branch.
    	if(v==bt_wordManage)
    	{
    		my_fragment = new fragment_wordManage();
			fmt = fm.beginTransaction();
			fmt.replace(R.id.fragment_home, my_fragment);
			fmt.commit();    		
			my_drawerLayout.closeDrawers();
    	}
    	
    	if(v==bt_etyma)
    	{
    		my_fragment = new fragment_etymaintroduction();
			fmt = fm.beginTransaction();
			fmt.replace(R.id.fragment_home, my_fragment);
			fmt.commit();    		
			my_drawerLayout.closeDrawers();
    	}
    	
    	if(v==bt_selectBook)
    	{
    		dialog_book.show();
    	}
    	if(v==bt_autoAudio)
    	{
			// The current state is read back from the label text, so these strings must match
			// those set in refreshSetting exactly.
			if(((String)bt_autoAudio.getText()).equals("自动发音：已关闭"))
			{
				glb.getOrSetPreference("set", "autoAudio", "true");
				globol.autoAudio = "true";
				bt_autoAudio.setText("自动发音：已开启");
			}
			else
			{
				glb.getOrSetPreference("set", "autoAudio", "false");
				globol.autoAudio = "false";
				bt_autoAudio.setText("自动发音：已关闭");
			}
		}
		if(v==bt_phonetic)
		{
			// As with auto audio, the label text decides the toggle; the preference, label and
			// static field are all updated together.
			if(((String)bt_phonetic.getText()).equals("当前音标：美式"))
			{
				this.glb.getOrSetPreference("set", "phonetic", "en");
				bt_phonetic.setText("当前音标：英式");
				globol.phonetic = "en";
			}
			else
			{
				this.glb.getOrSetPreference("set", "phonetic", "us");
				bt_phonetic.setText("当前音标：美式");
				globol.phonetic = "us";
			}
		}
    	if(v==bt_more)
		{
    		my_drawerLayout.openDrawer(Gravity.LEFT);
		}
    	if(v==bt_appWall)
		{
    		// The flag is read and cleared by the next BACK in onKeyUp.
    		isAppWallOpen = true;
    		my_drawerLayout.closeDrawers();
    		//通过flag遥遥相应Back键，不退出程序
    		DevInstance.loadFuns();
		}
    	if(v==bt_home)
    	{
    		my_fragment = new fragment_home();
			fmt = fm.beginTransaction();
			fmt.replace(R.id.fragment_home, my_fragment);
			fmt.commit();    		
			my_drawerLayout.closeDrawers();
    	}
    	

    }

	/**
	 * Falls back to the primary school book when the dialog closes with no book chosen, and
	 * broadcasts so the receiver saves and shows it.
	 */
	@Override
	public void onDismiss(DialogInterface arg0) {
		if(globol.tableName.equals(""))
		{
			globol.tableName = "primarySchool";
			Toast.makeText(globol.context_home, "已默认为您选择‘小学’词汇...", Toast.LENGTH_LONG).show();
  		 			 
			Intent intent = new Intent("lorrorex.msbdc.onBookChanged");
		 	LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		}
	}

	/**
	 * Maps the dialog index to a table name; index 5 checks the "super" preference, where "no"
	 * means the book is still locked.
	 */
	@Override
	public void onClick(DialogInterface arg0, int which) {
		if(which==0)globol.tableName = "primarySchool";
		else if(which==1)globol.tableName = "middleSchool";
		else if(which==2)globol.tableName = "highSchool";
		else if(which==3)globol.tableName = "cet4";
		else if(which==4)globol.tableName = "cet6";
		else 
		{
			
			
			if(glb.getOrSetPreference("get", "super", "no").equals("no"))
			{
				//取得积分
				int score = geInstance.getScore();
				// At least 100 points are needed; e.g. with a score of 120 the user is asked to
				// confirm, and confirming leaves 20.
				if(score>99)
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("提示：");
					builder.setMessage("开启‘词霸级’词库需要消耗100积分，您当前积分为"+String.valueOf(score)+"，是否开启?");
					builder.setPositiveButton("开启", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Deducts the points, switches the table, marks the book unlocked so
							// later picks skip the points check, then broadcasts.
							geInstance.minusScore(100);  
							globol.tableName = "super";
							//保存设置
							glb.getOrSetPreference("set", "super", "yes");
							Intent intent = new Intent("lorrorex.msbdc.onBookChanged");
						 	LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
						}});
					builder.setNegativeButton("取消", null);
					builder.create().show();
				}
				else
				{								
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("提示：");
					builder.setMessage("开启‘词霸级’词库需要消耗100积分，您当前积分不足，请前往‘应用推荐’中下载应用，赚取积分...");
					builder.setPositiveButton("知道啦！讨厌！", null);
					builder.create().show();
				}
			}
			else globol.tableName = "super";
		}
		
		//显示当前的词库名称
			
		Intent intent = new Intent("lorrorex.msbdc.onBookChanged");
	 	// The broadcast lets the receiver persist the choice and refresh the labels.
	 	LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}
	
	/**
	 * 初始化应用
	 */
    public void initialApp()
	{
      	//兼容之前的版本,删除WFL文件
    	if(!glb.getOrSetPreference("get", "version", "0").equals("1.3"))
    	{
    		// Runs only while the stored version is not "1.3"; it deletes the wordForLearn folder,
    		// then records "1.3" so this does not repeat.
    		File file_wfl = new File(globol.appPathWithSDcard+"runtimeData/wordForLearn/");
    		try {
				FileUtils.forceDelete(file_wfl);
			} catch (IOException e) {
				e.printStackTrace();
			}
    		glb.getOrSetPreference("set", "version", "1.3");
    	}
    	
    	//读取数据库版本
    	int dbwordsVerson = Integer.valueOf(glb.getOrSetPreference("get", "dbwords", "0"));
    	int dbmywordsVerson = Integer.valueOf(glb.getOrSetPreference("get", "dbmywords", "0"));
    	
		//判断DB文件是否存在
		File file_words = new File(globol.appPathWithSDcard+ "words.db");
		if(!file_words.exists())dbwordsVerson = 0;
		File file_mywords = new File(globol.appPathWithSDcard+ "mywords.db");
		if(!file_mywords.exists())dbmywordsVerson = 0;
		//复制DB文件到SDcard
		if(dbwordsVerson<3)
		{
			// words.db is overwritten from the assets whenever its version is below 3, for example
			// on a first run or after deletion.
			Log.e("","---复制了words.db");
			try {
				hm.file_writeToFilefromInputStream(globol.appPathWithSDcard+ "words.db",getResources().getAssets().open("words.db"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// mywords.db is copied only when its version is 0, so an existing user word file is kept.
		if(dbmywordsVerson==0)
		{
			Log.e("","---复制了mywords.db");
			try {
				hm.file_writeToFilefromInputStream(globol.appPathWithSDcard+ "mywords.db",getResources().getAssets().open("mywords.db"));
			}
				catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Both versions are recorded after the copy attempts, whether or not a copy threw.
		this.glb.getOrSetPreference("set", "dbwords", "3");this.glb.getOrSetPreference("set", "dbmywords", "1");
		
		//复制词根介绍文件
		file_words = new File(globol.appPathWithSDcard+ "etyma_introduction.txt");
		// The etyma introduction is copied only if it is absent.
		if(!file_words.exists())
			try {
				hm.file_writeToFilefromInputStream(globol.appPathWithSDcard+ "etyma_introduction.txt",getResources().getAssets().open("etyma_introduction.txt"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		
		//广播copyFileFinished事件
		 Intent intent = new Intent("lorrorex.msbdc.copyFileFinished");
		 // Sent last, so listeners know every copy attempt has finished.
		 LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
				
		
		
	}

	@Override
	protected void onDestroy() {
		// The receiver is unregistered before teardown so no book change reaches a destroyed
		// activity.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mBCR);
		super.onDestroy();
        geInstance.finalize(this);
	}

	/**
	 * The DevListener callbacks do nothing; the points balance is read directly through getScore
	 * when needed.
	 */
	@Override
	public void onDevFailed(String arg0) {
		
	}

	@Override
	public void onDevSucceed(int arg0) {
		
	}

	@Override
	public void onDumutipleInfo(List arg0) {
		
	}

	@Override
	public void onSingleInfo(DevSoftModel arg0) {
		
	}
	
}
