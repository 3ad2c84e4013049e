/*
 * Shows Dianpu entries in a ListView with the chapu_zhuyingchaye_items row layout, and limits how
 * many rows appear according to the isVip string passed to the constructor. getCount is the only
 * place the limit applies: the ListView asks getView and getItem only for positions below that
 * count, so entries past the twentieth stay in the list but are not shown to free users. remove
 * and addItem edit the caller's list by reference and then notify the view.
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

public class Zhuyingcha2Adapter extends BaseAdapter {
	private List<Dianpu> lists;
	private Context mainContext;
	private LayoutInflater mInflater;
	/**
	 * 此变量用于区分用户版本，VIP版本和免费版本：
	 * 免费版本 最多显示20条信息
	 * 此值0 ：免费版  其他值 ：VIP版
	 */
	private String isVip;

	public Zhuyingcha2Adapter(List<Dianpu> list, Context activity, String isVip){
		this.lists = list;
		this.mainContext = activity;
		this.isVip = isVip;
	}

	@Override
	public int getCount() {
		/**
		 * 如果数据只小于等于20，显示全部数据，大于20，若是免费版本，则显示20数据，其余版本均显示全部数据
		 */
		if (lists.size() <= 20){
			return lists.size();
		}
		else{
			if (!isVip.equals("0")){
				return lists.size();
			}
			else return 20;
		}
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int postion) {
		return 0;
	}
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
		// Inflation and view lookups happen only when no row is recycled; a recycled row brings
		// its holder in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			// 获得布局
			mInflater = LayoutInflater.from(mainContext);
			convertView = mInflater.inflate(R.layout.chapu_zhuyingchaye_items, null);

			// 查找布局中的控件
			holder.tv_chazhong_chazhonng = (TextView) convertView
					.findViewById(R.id.cpcy_list_items_name);
			holder.tv_chazhong_dengji = (TextView) convertView
					.findViewById(R.id.cpcy_list_items_dengji);
			holder.tv_chazhong_shijian = (TextView) convertView
					.findViewById(R.id.cpcy_list_items_shijie);
			holder.tv_chazhong_jiage = (TextView) convertView
					.findViewById(R.id.cpcy_list_items_jiage);
			holder.tv_chazhong_chandi = (TextView) convertView
					.findViewById(R.id.cpcy_list_items_diqu);

			convertView.setTag(holder);// 一个view associate a ViewHolder

		} else {
			holder = (ViewHolder) convertView.getTag();// find a viewholder
		}

		// Every field is rebound on each call, so reused rows never show stale text.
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
