/*
 * Shows one row per Vote in a voting-record list, with tea name, total score, overall rank as
 * "第N位" and the vote date. Each call to getView inflates a fresh row, and the recycled view
 * parameter is ignored.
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
 *  投票记录 adapter
 */

public class TouPiaoJiLuAdapter extends BaseAdapter {
    private Context context;
    List<Vote> list;
    private Vote V;
    private TextView AdpterName3, AdpterNumber3, AdpterSum3,Adapter4;
    LayoutInflater inflater;
    public TouPiaoJiLuAdapter(Context context, List<Vote> T) {
        super();
        this.context = context; //上下文
        list = T;  //我们自己封装的工具类数据的list集合
    }


    public int getCount() {
        // Unlike the ranking adapter, every item in the list becomes a row.
        return list.size();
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
        View view1 = inflater.inflate(R.layout.toupiaojilu_list_item, null);
        // V and the TextView fields are overwritten on each call, so they only hold the row being
        // built.
        V = list.get(i);
        AdpterName3 = (TextView) view1.findViewById(R.id.tv_name_item);
        AdpterNumber3 = (TextView) view1.findViewById(R.id.tv_piaoshu_item);
        AdpterSum3 = (TextView) view1.findViewById(R.id.tv_paiming_item);
        Adapter4 = (TextView) view1.findViewById(R.id.tv_toupiao_time_item);
        String p =Integer.toString(i+1);
        AdpterName3.setText(V.getTeaName());
        AdpterNumber3.setText(V.getTeaTotleFraction());
        AdpterSum3.setText("第"+V.getFamousTeaRank()+"位");
        // The date is shown exactly as the Vote returns it.
        Adapter4.setText(V.getDate());

        return view1;
    }
}
