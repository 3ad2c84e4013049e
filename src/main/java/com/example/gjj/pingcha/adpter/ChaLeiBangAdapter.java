/*
 * Feeds a list view with a species ranking: one row for each Species in the given list, up to five
 * rows. getCount sets how many rows the view asks for. getView fills each row with its rank, name,
 * score and the getRepersentTea value, and reuses inflated rows through a ViewHolder kept as the
 * view's tag.
 */
package com.example.gjj.pingcha.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.model.Species;

import java.util.List;

public class ChaLeiBangAdapter extends BaseAdapter {

    String SpeciesName;
    String SpeciesFraction;
    private Context context;
    private Species Sp;
    LayoutInflater inflater;
    List<Species> list=null;

    public ChaLeiBangAdapter(Context context, List<Species> S) {
        super();
        this.context = context;
       list = S;

    }


    /**
     * Takes the smaller of the list size and five, so a 3-item list gives 3 rows and a 12-item
     * list gives 5. The list must not be null. Since the view only asks for positions below this
     * count, getItem and getView never read past index 4.
     */
    @Override
    public int getCount() {
        // show at most the top five entries
        int count=0;
        if (list.size()<5){
            count = list.size();
        }else {
            count=5;
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // The four TextViews are looked up only when a row is first inflated; a recycled row gets
        // its holder back from the tag set here.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.chaleibang_list_item, null);
            viewHolder.tv_ChaLeiBang_item = (TextView) convertView.findViewById(R.id.tv_ChaLeiBang_item);
            viewHolder.tv_ChaLeiMingCheng_item = (TextView) convertView.findViewById(R.id.tv_ChaLeiMingCheng_item);
            viewHolder.tv_FenShu_item = (TextView) convertView.findViewById(R.id.tv_FenShu_item);
            viewHolder.tv_PaiMing_item = (TextView) convertView.findViewById(R.id.tv_PaiMing_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Sp = list.get(position);
        // Rank is one-based, so position 0 shows as 1.
        viewHolder.tv_ChaLeiBang_item.setText(String.valueOf(position + 1));

        viewHolder.tv_ChaLeiMingCheng_item.setText(Sp.getSpeciesName());
        viewHolder.tv_FenShu_item.setText(Sp.getSpeciesFraction());
        viewHolder.tv_PaiMing_item.setText(Sp.getRepersentTea());

        return convertView;
    }


    class ViewHolder {
        private TextView tv_ChaLeiBang_item;
        private TextView tv_ChaLeiMingCheng_item;
        private TextView tv_FenShu_item;
        private TextView tv_PaiMing_item;
    }
}
