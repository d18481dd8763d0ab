/*
 * Shows the user's word list in three tabs: learned (a word whose right or wrong count is
 * nonzero), not yet learned, and all. Each tab is filled on a background thread from two SQLite
 * databases. A worker runs prepareDataForList, which posts a "show" message to myHandler, builds
 * the chosen list, then posts a "hide" message. The handler runs on the UI thread, hides the
 * loading view and points the one shared adapter at the list of the current condition. The learned
 * tab loads when the view is created, the other two load on their first tap, and later taps only
 * swap lists.
 */
package lorrorex.msbdc;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class fragment_wordManage extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener {
	ListView listview;
	Button bt_yixue,bt_weixue,bt_quanbu;
	globol glb=new globol();
	/**
	 * data_yixue starts as an empty list, so the learned button never starts a load and the list
	 * is filled only by the load begun in onCreateView. data_weixue and data_quanbu stay null
	 * until their first tap, and null is what marks a tab as not yet loaded.
	 */
	List<Map<String, String>> data_quanbu=null,data_weixue=null,data_yixue=new ArrayList<Map<String, String>>();
	adapter_wordManage adapter;//首次加载完成时在myHandler中创建，之后通过适配器提供的方法切换数据
	Cursor cursor_myword,cursor_word;
	Handler myHandler;
	String condition,sql;//condition是“已学”、“未学”、“全部”三选一的，sql是查询命令的拼写
	boolean needToLoad;//三个按钮切换时是否需要载入,必须是全局变量，多个事件要用
	LinearLayout view_loading;
	TextView tv_explain;
	AlphaAnimation animation;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Fades the loading view from full to 30% opacity and back, one second each way, repeating
		// until the handler cancels it.
		animation = new AlphaAnimation(1.0f,0.3f);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.REVERSE);
		animation.setDuration(1000);
	}
	
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_wordmanage, null);//创建视图
		listview=(ListView) view.findViewById(R.id.lv_home_wordManage);
		listview.setOnItemClickListener(this);//还剩适配器没设置
		view_loading=(LinearLayout) view.findViewById(R.id.layout_loadingWord);
		
		bt_yixue=(Button) view.findViewById(R.id.bt_home_wordManage_yixue);
		bt_yixue.setOnClickListener(this);
		bt_weixue=(Button) view.findViewById(R.id.bt_home_wordManage_weixue);
		bt_weixue.setOnClickListener(this);
		bt_quanbu=(Button) view.findViewById(R.id.bt_home_wordManage_quanbu);
		bt_quanbu.setOnClickListener(this);
		
		
		// Created on the main thread, so handleMessage runs there and may touch views; the worker
		// threads only post messages to it.
		myHandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Messages carry only the "是否显示" key, and any value other than "显示" is treated as
				// a finished load.
				if(msg.getData().getString("是否显示").equals("显示"))
				{
					view_loading.setVisibility(View.VISIBLE);
					view_loading.startAnimation(animation);
				}
				
				else
				{
					
					animation.cancel();
					view_loading.setVisibility(View.GONE);
					
					// The first finished load builds the adapter on data_yixue, the 已学 list shown
					// first. Later loads only swap lists.
					if(adapter == null)
					{
					adapter=new adapter_wordManage(getActivity(), data_yixue);
					listview.setAdapter(adapter);
					}
					else
					{
					// Shows the list of the tab chosen now, which may not be the one that just loaded.
					if(condition.equals("未学"))
						adapter.setData(data_weixue);
					else if(condition.equals("已学"))
						adapter.setData(data_yixue);
					else
						adapter.setData(data_quanbu);
					adapter.notifyDataSetChanged();
					
					}
				}
			
			}
	
		};

		// Marks the learned tab as active, to match the load started just below.
		bt_yixue.setTextColor(Color.parseColor("#F0693B"));
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				condition="已学";
				prepareDataForList("已学");
			}
		}).start();
		
		
		return view;
	}
	
	/**
	 * Runs on a worker thread. Selects words from dbmywords, then fills in phonetic and explain
	 * from dbwords. Results go to the list chosen by whatWord, even if another tab is tapped meanwhile.
	 */
	void prepareDataForList(String whatWord)
	{//整理为可供适配器使用的data
		
		//提示“加载中”
		Message msg = Message.obtain();
		Bundle bundle = new Bundle();
		bundle.putString("是否显示", "显示");
		msg.setData(bundle);
		msg.setTarget(myHandler);
		msg.sendToTarget();
		
		//先看是不是“已学”，是就查询背诵次数有没有超出0的
		if(whatWord.equals("已学"))
			sql="select word from "+globol.tableName+" where right <> 0 or wrong <> 0 ";
		else if(whatWord.equals("未学"))
			sql="select word from "+globol.tableName+" where right = 0 and wrong = 0 ";//属于未学
		else
			sql="select word from "+globol.tableName+" ";
			// The query reads the table named by globol.tableName from the database file at
			// globol.dbmywords.
			cursor_myword=mSQLiteUtils.getInstance().execQuery(globol.dbmywords, sql);//查询返回多个word,列名是word
			System.out.println(cursor_myword.getCount());
			
			// One map per selected word, keyed "word"; the phonetic and explain keys are added
			// below only for words that are also found in dbwords.
			HashMap[] map=new HashMap[cursor_myword.getCount()];
			String[] wordArray = new String[cursor_myword.getCount()];
			
			for(int i=0;i< cursor_myword.getCount(); i++,cursor_myword.moveToNext())
			{//获得word数据
				map[i] = new HashMap<String, String>();
				map[i].put("word", cursor_myword.getString(0));
			}
			cursor_myword.close();
			
			//取完单词之后加载单词信息，根据设置选择音标所处的列
			if (globol.phonetic.equals("us")) {
				sql = "select word,usPhonetic,explain from " + globol.tableName;
			} else
				sql = "select word,enPhonetic,explain from " + globol.tableName;
			
			System.err.println(wordArray.length);
			//获得word、音标、解释
			cursor_word=mSQLiteUtils.getInstance().execQuery(globol.dbwords, sql);
			// For each dbwords row, every selected word is scanned for an equal one, so 3 selected
			// words against 1,000 rows is up to 3,000 comparisons. Matches are appended in dbwords
			// row order, not dbmywords order, and a selected word with no dbwords row never
			// reaches the list.
			for(int i=0,j;i < cursor_word.getCount();i++,cursor_word.moveToNext())
			{//给map里对应单词的数据项添上音标和解释
				String word = cursor_word.getString(0);
				for (j = 0; j < map.length; j++)
				{
					if (map[j].get("word").equals(word)) 
					{
						// The phonetic is wrapped in brackets, so a stored value p is shown as
						// "[p]".
						map[j].put("phonetic", "[" + cursor_word.getString(1) + "]");
						map[j].put("explain", cursor_word.getString(2));
						
						if(whatWord.equals("已学"))
							data_yixue.add(map[j]);
						else if(whatWord.equals("未学"))
							data_weixue.add(map[j]);
						else
							data_quanbu.add(map[j]);
						
						// Stops at the first equal map, so a word listed twice in dbmywords has
						// only its first map filled and added.
						break;
					}
				}
			}
			cursor_word.close();

			//加载完成，隐藏“加载中”
			msg = Message.obtain();
			bundle = new Bundle();
			bundle.putString("是否显示", "不显示");
			msg.setData(bundle);
			msg.setTarget(myHandler);
			msg.sendToTarget();

	}

	@Override
	public void onClick(View v) {
		//三个按钮的点击事件：改变按钮字体颜色+改变data数据
		needToLoad=false;
		if(v == bt_weixue)
		{
			condition="未学";
			//点击未学或已学时，如果没有相应数据就先一次性载入
			bt_weixue.setTextColor(Color.parseColor("#F0693B"));
			bt_yixue.setTextColor(Color.parseColor("#ffffff"));
			bt_quanbu.setTextColor(Color.parseColor("#ffffff"));

			
			if(data_weixue == null)//data_weixue默认是空，所以第一次一定要加载
			{
				// The empty list is created before the worker starts, so a second tap on the same
				// tab sees a non-null list and swaps to it instead of starting another load.
				data_weixue = new ArrayList<Map<String, String>>();
				needToLoad=true;
			}
			
			else if(adapter != null)//首次加载完成前还没有适配器
			{
				adapter.setData(data_weixue);
				adapter.notifyDataSetChanged();
			}
				
		}
		
		else if(v == bt_yixue)
		{
			condition="已学";		
			bt_yixue.setTextColor(Color.parseColor("#F0693B"));
			bt_weixue.setTextColor(Color.parseColor("#ffffff"));
			bt_quanbu.setTextColor(Color.parseColor("#ffffff"));
			
				// Never true, since data_yixue is created with the field; this branch only swaps
				// lists once the adapter exists.
				if(data_yixue == null)
				{	
					needToLoad=true;
				}
				else if(adapter != null)
				{
					adapter.setData(data_yixue);
					adapter.notifyDataSetChanged();
				}
			
		}
		else//点击“全部”
		{
			condition="全部";
			bt_quanbu.setTextColor(Color.parseColor("#F0693B"));
			bt_yixue.setTextColor(Color.parseColor("#ffffff"));
			bt_weixue.setTextColor(Color.parseColor("#ffffff"));
			if(data_quanbu==null)
			{
				data_quanbu=new ArrayList<Map<String,String>>();
				needToLoad=true;
			}
			
			else if(adapter != null)
			{
				adapter.setData(data_quanbu);
				adapter.notifyDataSetChanged();
			}
		}
		
		if(needToLoad)
		{
			// A final local is needed for the anonymous Runnable to capture, and it fixes the tab
			// even if a later click changes condition before the worker runs.
			final String clicked = condition;
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					
						// Loads the tab that was clicked, even if condition has changed since.
						prepareDataForList(clicked);
				}
			}).start();
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long id) {
		System.err.println(condition);
		TextView tv=(TextView) view.findViewById(R.id.tv_home_wordManage_listItem_word);
		String word =tv. getText().toString();
	}

}
