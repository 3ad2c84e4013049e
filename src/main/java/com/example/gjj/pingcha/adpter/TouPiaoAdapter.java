/*
 * Shows vote ranking data from a list of Vote items. getCount returns 0 for an empty list and 1
 * otherwise, so only the first item ever appears. That row shows the tea name, total score,
 * overall rank and rank within its species.
 */
package com.example.gjj.pingcha.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.model.Vote;

import java.util.List;

/*
 *定制投票adapter
 */

public class TouPiaoAdapter extends BaseAdapter {
    private Context context;
    List<Vote> list;
    private Vote V;
    private TextView AdpterName3, AdpterNumber3, AdpterSum3,Adapter4;
    LayoutInflater inflater;
    String CommentCookName ,CommentCook,CommentTime;
    public TouPiaoAdapter(Context context, List<Vote> T) {
        super();
        this.context = context; //上下文
        list = T;  //我们自己封装的工具类数据的list集合
    }

    public int getCount() {
        if (list.size() < 1) {//如果集合的长度小于１得话，返回原长度
            return list.size();
        } else {
            // A list of 5 votes still yields a single row, at position 0.
            return 1;
        }
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        inflater = LayoutInflater.from(context);
        // A new row is inflated on every call, and the recycled view parameter is ignored. The
        // TextView fields and V are therefore overwritten each time.
        View view1 = inflater.inflate(R.layout.jinritoupiao_list_item, null);
        V = list.get(i);
        AdpterName3 = (TextView) view1.findViewById(R.id.tv_name_item);
        AdpterNumber3 = (TextView) view1.findViewById(R.id.tv_piaoshu_item);
        AdpterSum3 = (TextView) view1.findViewById(R.id.tv_paiming_item);
        Adapter4 = (TextView) view1.findViewById(R.id.tv_species_paiming_item);

        String p =Integer.toString(i+1);
        AdpterName3.setText(V.getTeaName());
        AdpterNumber3.setText(V.getTeaTotleFraction());
        // The ranks are wrapped as "第N位", and the species rank is prefixed with the species name.
        AdpterSum3.setText("第"+V.getFamousTeaRank()+"位");
        Adapter4.setText(V.getTeaSpecies()+"第"+V.getTeaSpeciesRank()+"位");

        return view1;
    }
}
