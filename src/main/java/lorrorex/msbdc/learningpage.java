/*
 * Runs a three-choice vocabulary quiz. Each round takes one cached word file for the current
 * table, shows the word and its phonetic, and puts the word's explanation on one of three buttons
 * chosen at random; the other two buttons get distractors read from cached option files. A right
 * pick raises right and score in the personal database and loads the next word, while a wrong pick
 * raises wrong, lowers score and reveals the explanation and memory notes. initialActivity deletes
 * each file it uses and asks mSQLiteUtils to refill the cache when fewer than ten word files
 * remain. Pronunciation is downloaded and played on a worker thread, which reports its status
 * through myHandler.
 */
package lorrorex.msbdc;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.android.vip.feng.ui.DevInstance;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

public class learningpage extends Activity implements View.OnClickListener{
	hmCode hm = new hmCode();
	globol glb = new globol();
	/**
	 * Explanation of the word now shown; onClick compares the pressed button's text against it to
	 * decide right or wrong.
	 */
	String correctexplain = "";
	/**
	 * Word now shown; the SQL updates and pronunciation read it.
	 */
	String correctWord = "";
	Timer timer = null;
	String sql = "";
	/**
	 * Seconds counted while the activity is resumed, raised once per 1000 ms by the timer thread
	 * and reset in onPause.
	 */
	int timeCounter = 0;
	/**
	 * Static, so it is shared by every instance; initialActivity raises it once per round and
	 * shows it as the round number, and onPause records it and resets it.
	 */
	static int count = 0;
	static int time = 0;
	Button bt_option1 = null;
	Button bt_option2 = null;
	Button bt_option3 = null;
	TextView tv_explain = null;
	TextView tv_dancizhuji = null;
	TextView tv_memorizeHelp = null;
	TextView ttv = null;
	ArrayList wfLearn = new ArrayList();
	ArrayList wfUpdate = new ArrayList();
	/**
	 * True when the user asked for audio through getVoice and false for automatic playback;
	 * myHandler shows a toast only while it is true.
	 */
	Boolean showToast_phonetic;
	DevInstance geInstance;
	/**
	 * Created together with the activity, so its messages are handled on the thread that built the
	 * activity, which lets worker threads show toasts.
	 */
	Handler targetHandler = new myHandler();
	
	//历史记录
	LinearLayout history;
	TextView tv_lastWord;
	TextView tv_lastEtyma;
	TextView tv_lastExplain;
	TextView tv_lastPhonetic;
	
	/**
	 * The previous round's word, notes, explanation and phonetic. initialActivity fills them at
	 * the end of a round and shows them at the start of the next; while s_lastWord is empty the
	 * history panel stays hidden.
	 */
	String s_lastWord = "";
	String s_lastEtyma = "";
	String s_lastExplain = "";
	String s_lastPhonetic = "";

	/**
	 * Empty until the preference is read once, then "yes" or "no"; once set to "no" the help
	 * dialog does not appear again in this instance.
	 */
	String isFirstTime = "";
	


	@Override
	  protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.learning);
		
		bt_option1 = (Button) findViewById(R.id.bt_option1);
		bt_option1.setOnClickListener(this);
		bt_option2 = (Button) findViewById(R.id.bt_option2);
		bt_option2.setOnClickListener(this);
		bt_option3 = (Button) findViewById(R.id.bt_option3);
		bt_option3.setOnClickListener(this);
		tv_dancizhuji = (TextView) findViewById(R.id.tv_helpTextTitle);
		tv_memorizeHelp = (TextView) findViewById(R.id.tv_helpText);
		
		ttv = (TextView) findViewById(R.id.learningPageTitle);
		ttv.setText(globol.cnTableName);
		Button bt4 = (Button) findViewById(R.id.detail);
		
		bt4.setOnClickListener(this);
		
		//上批完成的单词
		history = (LinearLayout) findViewById(R.id.layout_learning_lastword);
		tv_lastWord = (TextView) findViewById(R.id.tv_learning_lastword);
		tv_lastEtyma = (TextView) findViewById(R.id.tv_learning_lastetyma);
		tv_lastExplain = (TextView) findViewById(R.id.tv_learning_lastExplain);
		tv_lastPhonetic = (TextView) findViewById(R.id.tv_learning_lastPhonetic);
		
		// This must follow the lookups above, because initialActivity writes to the option
		// buttons, the help texts and the history views.
		initialActivity();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// A new Timer is made on each resume because onPause cancels the old one, and a cancelled
		// Timer cannot schedule again.
		timer = new Timer();
		timer.schedule(new TimerTask() {			
			@Override
			public void run() {
				timeCounter++;
			}
		}, 0 , 1000);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		glb.addRecord(timeCounter, count); //计算时间 记数
		System.out.println("update");
		timeCounter = 0;
		count = 0;
		timer.cancel();
	}
	
	@Override
	public void onClick(View v) {
	    final Button bt3 = (Button) findViewById(R.id.detail);
		// The detail button toggles. With the label "看答案" it reveals the answer; with any other
		// label, which is "下一个" after a reveal, it loads the next word.
		if (v == bt3)
		{
			if(bt3.getText().toString().equals("看答案")){
				setWordInfoStatus(true);
			}else{
				initialActivity(); //初始化主界面
			}
		}else{//选择按钮事件
			
			Button bt = (Button) v;
			String word = correctWord;
				
			
			// A pick counts as right only when the button text equals correctexplain exactly, so a
			// distractor with the same text also counts as right.
			if (bt.getText().equals(correctexplain))
			{
				// Single quotes are doubled so the word stays inside the SQL string literal; for
				// example, don't becomes 'don''t'.
				sql = "update "+ globol.tableName + " set right=right+1 , score=score+1 where word ='" + StringUtils.replace(word, "'", "''") + "'";  
				// initialActivity changes correctWord, but the SQL was already built from the word
				// captured above, so the update still targets the word that was answered.
				initialActivity(); //初始化主界面	
			    mSQLiteUtils.getInstance().execUpdate(globol.dbmywords,sql);
			}
			else
			{
				sql = "update "+ globol.tableName + " set wrong=wrong+1 , score=score-1 where word ='" + StringUtils.replace(word, "'", "''") + "'";  
				// On a wrong pick the explanation and notes are shown and the detail button
				// becomes "下一个".
				setWordInfoStatus(true);
				mSQLiteUtils.getInstance().execUpdate(globol.dbmywords,sql);
			}

		} 
	}
	
	/**
	 * A score of 9999 sorts the word after lower-scored words in prepareWordForLearn's "order by
	 * score", so it is skipped while at least ten lower-scored words remain.
	 */
	public void deleteWord(View v){
		String word = correctWord;
		sql = "update "+ globol.tableName + " set score = 9999 where word ='" + StringUtils.replace(word, "'", "''") + "'";  
		initialActivity(); //初始化主界面	
	    mSQLiteUtils.getInstance().execUpdate(globol.dbmywords,sql);
	}
	
	
	public void getVoice(View v){

		showToast_phonetic = true;
		new Thread(new pronounceThread()).start();
	}
	
	/**
	 * Runs pronounce off the UI thread because it does network and file I/O. It forwards a status
	 * to myHandler only when the playback was requested by the user.
	 */
	public class pronounceThread implements Runnable{
		@Override
		public void run() {		
			String status = pronounce(correctWord);
			if (showToast_phonetic)
			{
				if(status != ""){
					Message msg=Message.obtain();
					Bundle bundle = new Bundle();
					bundle.putString("status", status);
					msg.setData(bundle);
					msg.setTarget(targetHandler);
					msg.sendToTarget();
				}
			}	
		}
	}
	
	/**
	 * Picks the accent from globol.phonetic ("us", otherwise "gb") and caches the audio under
	 * audio/accent/first letter/word.mp3lx; for example, apple with us gives
	 * audio/us/a/apple.mp3lx. Returns "" after playback starts, otherwise a status message.
	 */
	String pronounce(String word){
		String usOrEn = "";
		if(globol.phonetic.equals("us")){
			usOrEn = "us";
		}else{
			usOrEn = "gb";
		}
		String urlstr = "http://media.engkoo.com:8129/en-"+usOrEn+"/"+word+".mp3";
		// For apple this gives "a"; an empty word gives "".
		String initialLetter = StringUtils.substring(word, 0 , 1);//第0开始 1的位置不要
		//存储发音文件
		String mp3Path = globol.appPathWithSDcard + "audio/" + usOrEn + "/" + initialLetter + "/" + word + ".mp3lx";
		
		File file = new File(mp3Path);
		String s = "";

		// With no cached file it fails early when offline, and otherwise posts a loading notice
		// before the download starts.
		if(!file.exists()){
			//没有文件先示意一下加载
			if(!hmCode.isNetworkAvailable(getApplicationContext()))
			{				
				s = "请检查网络连接...";	
				return s;
			}
			
			Message msg=Message.obtain();
			Bundle bundle = new Bundle();
			bundle.putString("status", "正在获取音频...");
			msg.setData(bundle);
			msg.setTarget(targetHandler);
			msg.sendToTarget();		
		}
		
		// The download overwrites the cache file; a null stream returns the failure message.
		InputStream mp3inPutStream = hm.httpGetInputStream(urlstr);
		if (mp3inPutStream == null) {
			s = "下载发音文件失败...";
			return s;
		}
		try {
			FileUtils.writeByteArrayToFile(file, IOUtils.toByteArray(mp3inPutStream));
			mp3inPutStream.close();
			
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		MediaPlayer player = new MediaPlayer();		
		// Errors from setDataSource are swallowed here. The player then stays idle, so prepare
		// below throws IllegalStateException and the failure message is returned after the player
		// is released.
		try { 
		    // 设置数据源
		    player.setDataSource(mp3Path);
		} catch (IllegalArgumentException e)
		{
		} catch (SecurityException e) {
		} catch (IllegalStateException e) {
		} catch (IOException e) {
		}
		try {
		    // 准备播放
		    player.prepare();
		} catch (IllegalStateException e) {
			player.release();
			return "下载发音文件失败...";
		} catch (IOException e) {
			player.release();
			return "下载发音文件失败...";
		}
		 // 开始播放，播完释放
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		player.start();
		return s;
	}
	
	/**
	 * true shows the explanation and notes and hides the options and the history; false does the
	 * reverse, and the history returns only once a previous word exists.
	 */
	void setWordInfoStatus(Boolean displace)
	{
		final TextView tv1  = (TextView) findViewById(R.id.tv_explain);
		final Button bt3 = (Button) findViewById(R.id.detail);	
				
		if (displace)
		{			
			tv1.setVisibility(View.VISIBLE);
			bt_option1.setVisibility(View.GONE);
			bt_option2.setVisibility(View.GONE);
			bt_option3.setVisibility(View.GONE);
			tv_dancizhuji.setVisibility(View.VISIBLE);
			tv_memorizeHelp.setVisibility(View.VISIBLE);
			history.setVisibility(View.GONE);
			
			
			bt3.setText("下一个");
		}
		else
		{
			tv1.setVisibility(View.GONE);
			bt_option1.setVisibility(View.VISIBLE);
			bt_option2.setVisibility(View.VISIBLE);
			bt_option3.setVisibility(View.VISIBLE);
			tv_dancizhuji.setVisibility(View.GONE);
			tv_memorizeHelp.setVisibility(View.GONE);
			if(!s_lastWord.equals("")){				
				history.setVisibility(View.VISIBLE);
			}
			bt3.setText("看答案");
		}
	}
	
	/**
	 * Keeps the text before the first newline, so "a\nb" gives "a"; text without a newline is
	 * returned whole.
	 */
	String getSimpleExplain(String explain){
		int x1 = explain.indexOf("\n");
		if (x1 != -1)
			return explain.substring(0, x1);
		else
			return explain;
	}
	
	/**
	 * 初始化学习页面
	 */
	void initialActivity(){
		//从词库随机取出相应数量的词
		if(glb.listFiles(globol.appPathWithSDcard + "runtimeData/wordForLearn/"+globol.tableName).length<10)
			new Thread(new Runnable(){
				public void run() 
				{
					mSQLiteUtils.getInstance().prepareWordForLearn();
				}}).start();	
		
		count++;
		ttv = (TextView) findViewById(R.id.tv_roundCount);
		ttv.setText(String.valueOf(count)); //设置轮次
		
		
		//添加历史记录
		TextView tvHistory = (TextView) findViewById(R.id.history);
		tvHistory.setText(s_lastWord+" "+s_lastExplain);
		//动态设置上一个单词的Y坐标
		if(!s_lastWord.equals("")){
			// Top padding equal to the gap between the history text and the bottom of the third
			// option; on the first round s_lastWord is empty and this block is skipped.
			int y = tvHistory.getTop() - bt_option3.getBottom();
			tv_lastWord.setText(s_lastWord);
			tv_lastEtyma.setText(s_lastEtyma);
			tv_lastExplain.setText(s_lastExplain);
			tv_lastPhonetic.setText(s_lastPhonetic);
			history.setPadding(15, y, 15, 20);
			
			
			//添加弹窗提示第一次使用
			if(isFirstTime.equals("")){
				// Reads the flag with the default "yes" and then stores "no", so the help dialog
				// appears only the first time the preference is read.
				isFirstTime = glb.getOrSetPreference("get", "alert_leanrning", "yes");
				glb.getOrSetPreference("set", "alert_leanrning", "no");
			}
			
		
			if(isFirstTime.equals("yes")){
				isFirstTime = "no";
				AlertDialog.Builder builer = new AlertDialog.Builder(this) ;
				builer.setTitle("使用帮助");
				builer.setMessage("滚动屏幕试试看，上一个单词的详解藏在屏幕底部哦...");
				builer.setPositiveButton("知道了",null);
				AlertDialog dialog= builer.create();
				dialog.show();
			}
		}
		
		
		//默认看不到答案
		setWordInfoStatus(false);
		Button bt3 = (Button) findViewById(R.id.detail);
		bt3.setText("看答案");
		
		// Takes the first listed file and cuts it to the part between "tableName/" and ".wfl"; for
		// example, .../wordForLearn/T/apple.wfl with table T gives apple.
		String word = glb.listFiles(globol.appPathWithSDcard + "runtimeData/wordForLearn/"+globol.tableName)[0].toString();
		word = StringUtils.substringBetween(word, globol.tableName+"/", ".wfl");
		
		File file = new File(globol.appPathWithSDcard + "runtimeData/wordForLearn/"+globol.tableName+"/"+ word + ".wfl");
		String tempText = "";
		try {
			tempText = FileUtils.readFileToString(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// The file holds key:value<end> pairs written by prepareWordForLearn, and each field is
		// read by its key.
		String usPhonetic = StringUtils.substringBetween(tempText, "usPhonetic:", "<end>");
		String enPhonetic = StringUtils.substringBetween(tempText, "enPhonetic:", "<end>");
		String explain = StringUtils.substringBetween(tempText, "explain:", "<end>");
		
		String etyma_b = StringUtils.substringBetween(tempText, "etyma_b:", "<end>");
		String etyma_s = StringUtils.substringBetween(tempText, "etyma_s:", "<end>");
		String etyma_h = StringUtils.substringBetween(tempText, "etyma_h:", "<end>");
		String helpText = "";

		int etyma_count = 0;
		// Database NULLs were written as the text "null"; empty and "null" values are left out.
		if(!etyma_b.equals("")&&!etyma_b.equals("null")){
			etyma_count++;
			helpText += etyma_b + "\r\n\r\n";
		}
		if(!etyma_s.equals("")&&!etyma_s.equals("null")){
			etyma_count++;
			// "##" is first collapsed to "#", and then each "#" becomes a line break; "a##b#c"
			// becomes "a#b#c" and then three lines a, b, c.
			etyma_s = StringUtils.replace(etyma_s, "##", "#");
			etyma_s = StringUtils.replace(etyma_s, "#", "\r\n");
			helpText += etyma_s + "\r\n\r\n";
		}
		if(!etyma_h.equals("")&&!etyma_h.equals("null")){
			etyma_count++;
			helpText += etyma_h + "\r\n\r\n";
		}

		// A fixed notice is used when there are no notes; the check further down matches this
		// exact text to grey it out, so the two strings must stay equal.
		if(helpText.equals("") || helpText.equals("null"))
			helpText = "此单词暂无助记笔记，如果您有优秀的助记笔记，请加入QQ群： 123456789 向管理员提交。";
		
		
		//存储历史记录
		s_lastEtyma = helpText;
		s_lastExplain = explain;
		s_lastWord = word;
		//删除取出文件
		try {
			// Deleting the file keeps the word from being served again and brings the cache closer
			// to the refill threshold.
			FileUtils.forceDelete(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		correctexplain = explain;
		
		final TextView tv1  = (TextView) findViewById(R.id.question);

		tv1.setText(word); //设置单词
		
		correctWord = word;
		
		final TextView tv11  = (TextView) findViewById(R.id.tvPhonetic);
		if(globol.phonetic.equals("us")){
			tv11.setText("["+usPhonetic+"]"); //设置音标
			s_lastPhonetic = "["+usPhonetic+"]";
		}else{
			tv11.setText("["+enPhonetic+"]"); //设置音标
			s_lastPhonetic = "["+enPhonetic+"]";
		}
		
		final TextView tv12  = (TextView) findViewById(R.id.tv_explain);
		tv12.setText(explain); //设置释义
		
		final TextView tv2  = (TextView) findViewById(R.id.tv_helpText);
		tv2.setText(helpText); //设置助记词语
		tv2.setTextColor(Color.rgb(33, 33, 33));//设置颜色
		
		if(helpText.equals("此单词暂无助记笔记，如果您有优秀的助记笔记，请加入QQ群： 123456789 向管理员提交。"))
			tv2.setTextColor(Color.rgb(204, 204, 204));
		
		

			
		//设置选项
		Object[] object = glb.listFiles(globol.appPathWithSDcard + "runtimeData/wordOption/cn/"+globol.tableName);
		//取出三个数字排列
		List<String> tempList = new ArrayList<String>();
		tempList.add("1");
		tempList.add("2");
		tempList.add("3");
		// The first shuffled entry picks the button for the right answer, each one equally likely;
		// ["2","3","1"] puts it on button 2.
		Collections.shuffle(tempList);  
		
		File file1 = new File(object[0].toString());
		String option1 = "";
		
		try {
			option1 = FileUtils.readFileToString(file1);
		} catch (IOException e) {
			e.printStackTrace();
		}
		//删除取出文件
		try {
			// Each distractor file is deleted after use, like the word file above.
			FileUtils.forceDelete(file1);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		File file2 = new File(object[1].toString());
		String option2 = "";
		
		try {
			option2 = FileUtils.readFileToString(file2);
		} catch (IOException e) {
			e.printStackTrace();
		}
		//删除取出文件
		try {
			FileUtils.forceDelete(file2);
		} catch (IOException e) {
			e.printStackTrace();
		}	
		
		if (tempList.get(0).equals("1")){
			bt_option1.setText(correctexplain);
			bt_option2.setText(option1);
			bt_option3.setText(option2);
		}else if(tempList.get(0).equals("2")){
			bt_option1.setText(option1);
			bt_option2.setText(correctexplain);
			bt_option3.setText(option2);
		}else if(tempList.get(0).equals("3")){
			bt_option1.setText(option1);
			bt_option2.setText(option2);
			bt_option3.setText(correctexplain);
		}
		
		//发音
		if (globol.autoAudio.equals("true"))
		{
			showToast_phonetic = false;
			new Thread(new pronounceThread()).start();
		}
	}
	
	/**
	 * The flag is checked when the message is handled rather than when it was sent, so a later
	 * automatic playback can suppress toasts from an earlier request.
	 */
	class myHandler extends Handler {
		public myHandler() {
		}
		public myHandler(Looper L) {
			super(L);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (showToast_phonetic)
			{
				String status =(String)msg.getData().get("status");
				Toast.makeText(getApplicationContext(), status, Toast.LENGTH_SHORT).show();
			}

		}
	}


}
