/*
 * Binds a list of MyComment objects to rows of dianping_my_list_item, showing name, date, score,
 * content and up to four images. getView reuses rows through a ViewHolder kept in the view tag.
 * Every text and image listener it sets is set again on each call so a recycled row does not keep
 * the previous comment's data. Images are loaded with Glide, and tapping one passes its URL to
 * MyUtils.skipToImgaeShower. The adapter keeps the caller's list reference, so later changes to
 * that list are seen on the next getView.
 */
package com.example.gjj.pingcha.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.model.MyComment;
import com.example.gjj.pingcha.utils.MyUtils;

import java.util.List;

public class MyDianpingAdapter extends BaseAdapter{

    private List<MyComment> lists;
    private Context mainContext;
    private  LayoutInflater mInflater;
    public MyDianpingAdapter(Context context, List<MyComment> dataList){
        //得到主界面的上下文，得到要显示的list值
        mainContext = context;
        // Keeps the caller's list reference rather than building a new list.
        lists = dataList;
        mInflater = LayoutInflater.from(mainContext);
    }
    @Override
    public int getCount() {
        //得到列表的数量
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        //如果view不存在，转化布局得到view，找到控件；否则重用控件
        if(convertView == null){
            holder = new ViewHolder();
            // Inflated with a null parent, so the inflater does not apply the root's layout params
            // from the XML.
            convertView =  mInflater.inflate(R.layout.dianping_my_list_item,null);
            holder.iv_mydianping_tupian1 = (ImageView) convertView.findViewById(R.id.iv_mydianping_tupian1);
            holder.iv_mydianping_tupian2 = (ImageView) convertView.findViewById(R.id.iv_mydianping_tupian2);
            holder.iv_mydianping_tupian3 = (ImageView) convertView.findViewById(R.id.iv_mydianping_tupian3);
            holder.iv_mydianping_tupian4 = (ImageView) convertView.findViewById(R.id.iv_mydianping_tupian4);
            holder.tv_mydianping_CommentContent = (TextView) convertView.findViewById(R.id.tv_mydianping_CommentContent);
            holder.tv_mydianping_date = (TextView) convertView.findViewById(R.id.tv_mydianping_date);
            holder.tv_mydianping_Fraction = (TextView) convertView.findViewById(R.id.tv_mydianping_Fraction);
            holder.tv_mydianping_name = (TextView) convertView.findViewById(R.id.tv_mydianping_name);
            holder.li_mydianping_image = (LinearLayout) convertView.findViewById(R.id.li_mydianping_image);
            // Storing the holder in the tag lets recycled views skip the findViewById lookups.
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        //直接得到数据，对其进行显示，不用再进行onitemclick操作！！！！
        holder.tv_mydianping_name.setText(lists.get(position).getName());
        holder.tv_mydianping_date.setText(lists.get(position).getCommentDate());
        // Appends the unit 分 to the score, so "4" becomes "4分".
        holder.tv_mydianping_Fraction.setText(lists.get(position).getFraction()+"分");
        String commentContent;
        // The literal text "null" from the server, which is not a Java null, is shown as empty.
        // getCommentContent must return a non-null value because equals is called on it.
        if(lists.get(position).getCommentContent().equals("null")){
            commentContent = "";
        }else{
            commentContent = lists.get(position).getCommentContent();
        }
        holder.tv_mydianping_CommentContent.setText(commentContent);
        //-----------图片处理------------------------------------------------------------------------------------------------------

        if(lists.get(position).getImage1().equals("http://m.teaapp.example/TeaMaster/null")){
            // When the first image URL equals the fixed address ending in "null", the comment
            // counts as having no images and the whole image row is hidden.
            holder.li_mydianping_image.setVisibility(View.GONE);
        }else{
            holder.li_mydianping_image.setVisibility(View.VISIBLE);
            //-----------------以下为图片显示------------------------------------------------------------------------------

            try {
                // Images 2 to 4 are loaded here for every row that has an image row. They are
                // loaded again below only when they differ from the no-image address. An exception
                // thrown here is caught and printed, so the rest of the row still binds.
                Glide.with(mainContext).load(lists.get(position).getImage2()).centerCrop().into(holder.iv_mydianping_tupian2);
                Glide.with(mainContext).load(lists.get(position).getImage3()).centerCrop().into(holder.iv_mydianping_tupian3);
                Glide.with(mainContext).load(lists.get(position).getImage4()).centerCrop().into(holder.iv_mydianping_tupian4);
            }catch (Exception e){
                e.printStackTrace();
            }
            // Image 1 gets its loader and click listener here. Tapping it opens the shower with
            // that row's URL, found through the final position.
            if(!lists.get(position).getImage1().equals("http://m.teaapp.example/TeaMaster/null")) {
                Glide.with(mainContext).load(lists.get(position).getImage1()).centerCrop().into(holder.iv_mydianping_tupian1);
                //点击事件，进入imageshower
                holder.iv_mydianping_tupian1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyUtils.skipToImgaeShower(mainContext,lists.get(position).getImage1());
                    }
                });
            }
            if(!lists.get(position).getImage2().equals("http://m.teaapp.example/TeaMaster/null")) {
                Glide.with(mainContext).load(lists.get(position).getImage2()).centerCrop().into(holder.iv_mydianping_tupian2);
                holder.iv_mydianping_tupian2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyUtils.skipToImgaeShower(mainContext,lists.get(position).getImage2());
                    }
                });
            } else {
                // Clears the listener so a recycled row cannot open a previous comment's image.
                holder.iv_mydianping_tupian2.setOnClickListener(null);
            }
            if(!lists.get(position).getImage3().equals("http://m.teaapp.example/TeaMaster/null")) {
                Glide.with(mainContext).load(lists.get(position).getImage3()).centerCrop().into(holder.iv_mydianping_tupian3);
                holder.iv_mydianping_tupian3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyUtils.skipToImgaeShower(mainContext,lists.get(position).getImage3());
                    }
                });
            } else {
                holder.iv_mydianping_tupian3.setOnClickListener(null);
            }
            if(!lists.get(position).getImage4().equals("http://m.teaapp.example/TeaMaster/null")) {
                Glide.with(mainContext).load(lists.get(position).getImage4()).centerCrop().into(holder.iv_mydianping_tupian4);
                holder.iv_mydianping_tupian4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyUtils.skipToImgaeShower(mainContext,lists.get(position).getImage4());
                    }
                });
            } else {
                holder.iv_mydianping_tupian4.setOnClickListener(null);
            }
        }

        return convertView;
    }
    /**
     * Holds one row's views. It is created once per inflated row and reused through the view tag.
     */
    class ViewHolder{
        TextView tv_mydianping_name;
        TextView tv_mydianping_date;
        TextView tv_mydianping_CommentContent;
        TextView tv_mydianping_Fraction;
        ImageView iv_mydianping_tupian1;
        ImageView iv_mydianping_tupian2;
        ImageView iv_mydianping_tupian3;
        ImageView iv_mydianping_tupian4;
        LinearLayout li_mydianping_image;
    }
}
