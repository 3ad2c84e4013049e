/*
 * Feeds a ListView with Dianpu entries, one row per list element, showing tea, tea level, pick
 * time, price and place of product. The adapter keeps the caller's list by reference, so remove
 * and addItem change that same list and then call notifyDataSetChanged so the ListView asks again
 * for count and rows. getView inflates lv_zhuyingcha_item only when no recycled row is offered,
 * and caches its five TextViews in a ViewHolder stored as the row's tag.
 */
package com.example.gjj.pingcha.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.model.Dianpu;

import java.util.List;

public class ZhuyingChaAdapter extends BaseAdapter {
	private List<Dianpu> lists;
	private Context mainContext;
	private LayoutInflater mInflater;
	
	/**
	 * Stores the given list itself, not a copy, so the row count and contents follow whatever the
	 * caller later does to it.
	 */
	public ZhuyingChaAdapter(List<Dianpu> list, Context activity){
		this.lists = list;
		this.mainContext = activity;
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
	public long getItemId(int postion) {
		return 0;
	}
	/**
	 * For a position outside 0 to size-1 the list throws IndexOutOfBoundsException, and
	 * notifyDataSetChanged is not reached.
	 */
	public void remove(int postion){
		lists.remove(postion);
		notifyDataSetChanged();
	}
	public void addItem(Dianpu item){
		lists.add(item);
		notifyDataSetChanged();//数据集变化后,通知adapter
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A null convertView means the ListView has no row to recycle, so the layout is inflated
		// and its views are looked up only this once per row.
		if (convertView == null) {
			holder = new ViewHolder();
			// 获得布局
			mInflater = LayoutInflater.from(mainContext);
			convertView = mInflater.inflate(R.layout.lv_zhuyingcha_item, null);

			// 查找布局中的控件
			holder.tv_chazhong_chazhonng = (TextView) convertView
					.findViewById(R.id.tv_chazhong_chazhonng);
			holder.tv_chazhong_dengji = (TextView) convertView
					.findViewById(R.id.tv_chazhong_dengji);
			holder.tv_chazhong_shijian = (TextView) convertView
					.findViewById(R.id.tv_chazhong_shijian);
			holder.tv_chazhong_jiage = (TextView) convertView
					.findViewById(R.id.tv_chazhong_jiage);
			holder.tv_chazhong_chandi = (TextView) convertView
					.findViewById(R.id.tv_chazhong_chandi);

			convertView.setTag(holder);// 一个view associate a ViewHolder

		} else {
			holder = (ViewHolder) convertView.getTag();// find a viewholder
		}

		// All five views are overwritten on every call, so a recycled row never keeps the text of
		// the item it showed before.
		holder.tv_chazhong_chazhonng.setText(lists.get(position).getTea());
		holder.tv_chazhong_dengji.setText(lists.get(position).getTeaLevel());
		holder.tv_chazhong_shijian.setText(lists.get(position).getPickTime());
		holder.tv_chazhong_jiage.setText(lists.get(position).getPrice());
		holder.tv_chazhong_chandi.setText(lists.get(position).getPlaceOfProduct());
		return convertView;
	}

	static class ViewHolder {
		TextView tv_chazhong_chazhonng;
		TextView tv_chazhong_dengji;
		TextView tv_chazhong_shijian;
		TextView tv_chazhong_jiage;
		TextView tv_chazhong_chandi;
	}
}
