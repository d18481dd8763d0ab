/*
 * List adapter that shows each row map's word, phonetic and explain strings in an inflated
 * item_home_wordmanage row. The row count is the list size, and setData or setContext change what
 * later getView calls use.
 */
package lorrorex.msbdc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class adapter_wordManage extends BaseAdapter {	
	LayoutInflater my_inflater;
	Context context_inner;
	List<Map<String, String>> data_inner;

	public adapter_wordManage( Context context , List<Map<String, String>> data){
		//保存上下文
		context_inner = context;
		data_inner =  data;
		// Prints the row count to standard error; a null list throws here through getCount.
		System.err.println(getCount());
    }

	public void setContext(Context context_in){
		this.context_inner =  context_in ;
	}
	
	public void setData( List<Map<String, String>> data_in){
		this.data_inner = data_in;
	}
	
	@Override
	//返回行数
	public int getCount() {
		return data_inner.size();
	}

	@Override
	public Object getItem(int position) {
		// No item object or id is exposed; every position gives null and 0.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	//返回每一行布局
	public View getView(int position, View convertView, ViewGroup parent) {
		//获取布局加载器
		my_inflater = LayoutInflater.from(context_inner);
		//返回单行，对应item_home_wordmanage.xml文件
		View rowView = my_inflater.inflate(R.layout.item_home_wordmanage, null);

		//初始化布局
		TextView tv_word= (TextView) rowView
				.findViewById(R.id.tv_home_wordManage_listItem_word);
		TextView tv_phonetic = (TextView) rowView
				.findViewById(R.id.tv_home_wordManage_listItem_phonetic);
		TextView tv_explain = (TextView) rowView
				.findViewById(R.id.tv_home_wordManage_listItem_explain);
		
		//获取单行点数据
		Map map = data_inner.get(position);
		
		//更具代表单词的下标，获取单词，填充布局
		tv_word.setText( map.get("word").toString() );
		// Like word above, each row map must hold this key and explain; a missing key makes
		// toString throw NullPointerException.
		tv_phonetic.setText( map.get("phonetic").toString() );
		tv_explain.setText( map.get("explain").toString() );
		
		return rowView;
	}
}
