/*
 * Binds VoteTea.DataBean.TeaBean items to rows of item_vote_listview, showing each tea's name, two
 * ranks, total score, category and a vote button. Each row's button forwards its position to the
 * OnInnerItemClickListener stored by setOnInnerItemClickListener. A listener must therefore be
 * registered before any button is tapped, because the click calls mListener directly.
 */
package com.example.gjj.pingcha.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.model.VoteTea;

import java.util.ArrayList;

public class MyVoteAdapter extends BaseAdapter {
    //声明变量
    private ArrayList<VoteTea.DataBean.TeaBean> mList;
    private Context context;
    private OnInnerItemClickListener mListener;
    //构造方法
    public MyVoteAdapter(ArrayList<VoteTea.DataBean.TeaBean>mList,Context context){
        this.mList=mList;
        this.context=context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_vote_listview, null);
            holder.mTvTeaName = (TextView) view.findViewById(R.id.tv_teaname_new);
            holder.mTvTeaSpecies = (TextView) view.findViewById(R.id.tv_tea_species);
            holder.mTvSmallSpecies = (TextView) view.findViewById(R.id.tv_small_species);
            holder.mTvVote = (TextView) view.findViewById(R.id.tv_vote);
            holder.mTvFraction=(TextView) view.findViewById(R.id.tv_Fraction);
            holder.mTvChalei=(TextView) view.findViewById(R.id.tv_xiaolei);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.mTvTeaName.setText(mList.get(i).getTeaName());
        // Ranks are wrapped as 第N名, so rank 3 shows 第3名. The small-species view gets the species
        // rank and the species view gets the famous-tea rank.
        holder.mTvSmallSpecies.setText("第" + mList.get(i).getTeaSpeciesRank()+"名");
        holder.mTvTeaSpecies.setText("第" + mList.get(i).getFamousTeaRank()+"名");
        holder.mTvVote.setText("再次投票");
        holder.mTvFraction.setText(mList.get(i).getTeaTotleFraction());
        // The category gets the suffix 类 appended to the species text.
        holder.mTvChalei.setText(mList.get(i).getTeaSpecies()+"类");

        // A new listener is set on each bind so a recycled button reports the current position i,
        // not the one it was first created for.
        holder.mTvVote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.itemClick(i);
            }
        });
        return view;
    }

    class ViewHolder {
        TextView mTvTeaName;
        TextView mTvTeaSpecies;
        TextView mTvSmallSpecies;
        TextView mTvVote;
        TextView mTvFraction;
        TextView mTvChalei;

    }

    //自定义listview内部item上元素的接口监听
    public interface OnInnerItemClickListener {
        /**
         * Receives the adapter position of the row whose vote button was tapped.
         */
        void itemClick(int pos);
    }

    public void setOnInnerItemClickListener(OnInnerItemClickListener listener) {
        this.mListener = listener;
    }
}
