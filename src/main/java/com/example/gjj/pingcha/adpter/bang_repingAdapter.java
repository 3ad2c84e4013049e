/*
 * Shows RePingListBean entries as ranked rows with user name, rank, object name, score and content
 * text. The inflater is obtained once in the constructor from the given context and reused for
 * every new row. Each getView call binds the fields of the item at that position, with the rank
 * computed as position + 1, so the ranking follows the list order.
 */
package com.example.gjj.pingcha.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.model.RePingListBean;

import java.util.List;

public class bang_repingAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mainContext;
	private List<RePingListBean> lists;
	
	public bang_repingAdapter(Context context,List<RePingListBean> list){
		// Creating the inflater here means getView never builds one, unlike inflating per row.
		mInflater = LayoutInflater.from(context);
		mainContext = context;
		this.lists = list;
	}
	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// The holder caches all six TextViews of a new row, so recycled rows skip the findViewById
		// lookups.
		if(convertView==null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.bang_reping_list_items, null);

			holder.tv_bang_reping_list_content = (TextView)convertView.findViewById(R.id.tv_bang_reping_list_content);
			holder.tv_bang_reping_list_more = (TextView)convertView.findViewById(R.id.tv_bang_reping_list_more);
			holder.tv_bang_reping_list_rank = (TextView)convertView.findViewById(R.id.tv_bang_reping_list_rank);
			holder.tv_bang_reping_list_Score = (TextView)convertView.findViewById(R.id.tv_bang_reping_list_Score);
			holder.tv_bang_reping_list_teaname = (TextView)convertView.findViewById(R.id.tv_bang_reping_list_teaname);
			holder.tv_bang_reping_list_username = (TextView)convertView.findViewById(R.id.tv_bang_reping_list_username);
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder)convertView.getTag();
		}

		// A null content and the literal text "null" both show as an empty string; any other
		// content is shown unchanged.
		if(lists.get(position).getContent()==null || "null".equals(lists.get(position).getContent())){
			holder.tv_bang_reping_list_content.setText("");
		}
		else {
			holder.tv_bang_reping_list_content.setText(lists.get(position).getContent());
		}
		// The score is prefixed with 得分：, so a fraction of 90 shows as "得分：90".
		holder.tv_bang_reping_list_Score.setText("得分："+lists.get(position).getFraction());
		// Concatenating with "" turns each value into text; a null value here becomes the text
		// "null", unlike content above.
		holder.tv_bang_reping_list_teaname.setText(""+lists.get(position).getObjectName());
		holder.tv_bang_reping_list_rank.setText(""+(position+1));
		holder.tv_bang_reping_list_username.setText(""+lists.get(position).getUserName());

		return convertView;
	}
	static class ViewHolder{
		TextView tv_bang_reping_list_username;
		TextView tv_bang_reping_list_rank;
		TextView tv_bang_reping_list_teaname;
		TextView tv_bang_reping_list_Score;
		TextView tv_bang_reping_list_more;
		TextView tv_bang_reping_list_content;
	}
}
