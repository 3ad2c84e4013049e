/*
 * Supplies list rows from an ArrayList of ChaYouDPBean entries, each showing a name, a score with
 * 分 appended, comment text, a date and up to four pictures. getView inflates chayoucomment_item
 * and wraps it in a ViewHolder, whose constructor has ButterKnife fill the widget fields. It then
 * binds the entry at that position and loads the pictures with Glide. Tapping a loaded picture
 * passes its address to MyUtils.skipToImgaeShower. The adapter holds the caller's list object, so
 * getCount and getView read whatever that list contains at call time.
 */
package com.example.gjj.pingcha.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.model.ChaYouDPBean;
import com.example.gjj.pingcha.utils.MyUtils;

import java.util.ArrayList;

public class ChayouCommentAdapter extends BaseAdapter {
    ArrayList<ChaYouDPBean> list;
    Context context;
    /**
     * The list is kept by reference, not copied, and must be non-null because getCount and getItem
     * use it directly.
     */
    public ChayouCommentAdapter(ArrayList<ChaYouDPBean> list,Context context){
        this.list=list;
        this.context=context;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // a fresh row is inflated every time, recycled views are not reused
        if (true) {
            convertView=View.inflate(context, R.layout.chayoucomment_item,null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }
        // A null entry leaves the freshly inflated row with its layout defaults, because the
        // binding block is skipped.
        final ChaYouDPBean chaYouDPBean = list.get(position);
        if(chaYouDPBean!=null){
            vh.name.setText(chaYouDPBean.getName());
            // The score is joined to the 分 suffix as text, so a fraction of 4 is shown as "4分".
            vh.fraction.setText(chaYouDPBean.getFraction()+"分");
            String s;
            // Comment text equal to the literal string "null" is shown as an empty string, and any
            // other text is shown unchanged.
            if(chaYouDPBean.getCommentContent().equals("null"))
                s="";
            else
                s=chaYouDPBean.getCommentContent();
            vh.CommentContent.setText(s);
            vh.commentDate.setText(chaYouDPBean.getCommentDate());
            // Only the first element of the image list is consulted, and each of its four
            // addresses is tested on its own. A picture is loaded and given a tap handler only
            // when its address differs from the fixed comparison string, and slots that fail the
            // test are left untouched.
            if(!chaYouDPBean.getImage().get(0).getImage1().equals("http://m.teareview.example/TeaMaster/null")){
                // centerCrop scales the picture to fill the ImageView and trims whatever overflows
                // its bounds.
                Glide.with(context).load(chaYouDPBean.getImage().get(0).getImage1()).centerCrop().into(vh.iv1);
                vh.iv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The final entry is captured by the listener, so a tap opens the viewer
                        // on the same address that was loaded into this slot.
                        MyUtils.skipToImgaeShower(context,chaYouDPBean.getImage().get(0).getImage1());
                    }
                });
            }
            if(!"http://m.teareview.example/TeaMaster/null".equals(chaYouDPBean.getImage().get(0).getImage2())){
                Glide.with(context).load(chaYouDPBean.getImage().get(0).getImage2()).centerCrop().into(vh.iv2);
                vh.iv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MyUtils.skipToImgaeShower(context,chaYouDPBean.getImage().get(0).getImage2());
                    }
                });
            }
            if(!"http://m.teareview.example/TeaMaster/null".equals(chaYouDPBean.getImage().get(0).getImage3())){
                Glide.with(context).load(chaYouDPBean.getImage().get(0).getImage3()).centerCrop().into(vh.iv3);
                vh.iv3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MyUtils.skipToImgaeShower(context,chaYouDPBean.getImage().get(0).getImage3());
                    }
                });
            }
            if(!"http://m.teareview.example/TeaMaster/null".equals(chaYouDPBean.getImage().get(0).getImage4())){
                Glide.with(context).load(chaYouDPBean.getImage().get(0).getImage4()).centerCrop().into(vh.iv4);
                vh.iv4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MyUtils.skipToImgaeShower(context,chaYouDPBean.getImage().get(0).getImage4());
                    }
                });
            }
        }
        return convertView;
    }
    static class ViewHolder{
        @InjectView(R.id.name)
        TextView name;
        @InjectView(R.id.fraction)
        TextView fraction;
        @InjectView(R.id.CommentContent)
        TextView CommentContent;
        @InjectView(R.id.iv1)
        ImageView iv1;
        @InjectView(R.id.iv2)
        ImageView iv2;
        @InjectView(R.id.iv3)
        ImageView iv3;
        @InjectView(R.id.iv4)
        ImageView iv4;
        @InjectView(R.id.commentDate)
        TextView commentDate;
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }
}
