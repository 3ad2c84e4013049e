/*
 * Shows an introduction page for a tea, a tea garden or a shop, chosen by the "difer" extra. For
 * "1" the "com" extra is read as a Comment, and for "2" and "3" as a YPComment. The chosen object
 * fills the name, summary and average score with a "分" suffix, and Picasso loads its photo into
 * the image view. The back icon closes the screen.
 */
package com.example.gjj.pingcha.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.model.Comment;
import com.example.gjj.pingcha.model.YPComment;
import com.squareup.picasso.Picasso;

public class jianjie extends Activity{
	
	private TextView tv_cy_jianjie_fenshu , tv_cy_jianjie_content , tv_cy_jianjie_name ,tv_cy_jianjie_type;
	private ImageView iv_cy_jianjie_fanghui , iv_cy_jianjie_fenxiang , iv_cy_jianjie_tupian;
	private YPComment placeComment;
	private Comment teaComment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.chaya_jianjie);
		tv_cy_jianjie_fenshu = (TextView) findViewById(R.id.tv_cy_jianjie_fenshu);//均分
		tv_cy_jianjie_content = (TextView) findViewById(R.id.tv_cy_jianjie_content);//内容介绍
		tv_cy_jianjie_name = (TextView) findViewById(R.id.tv_cy_jianjie_name);//名字
		tv_cy_jianjie_type = (TextView) findViewById(R.id.tv_cy_jianjie_type);//标题
		iv_cy_jianjie_fanghui = (ImageView) findViewById(R.id.iv_cy_jianjie_fanghui);//返回
		iv_cy_jianjie_fenxiang = (ImageView) findViewById(R.id.iv_cy_jianjie_fenxiang);//分享
		iv_cy_jianjie_tupian = (ImageView) findViewById(R.id.iv_cy_jianjie_tupian);//图片
		final Intent it=this.getIntent();
		String difer=it.getStringExtra("difer");
		// A missing difer extra throws NullPointerException here; any other value leaves the
		// title, texts and image at their layout defaults.
		if(difer.equals("1")){
			tv_cy_jianjie_type.setText("茶叶简介");
			
			// The cast must match what the sender put under "com", otherwise it throws
			// ClassCastException.
			teaComment =(Comment) it.getSerializableExtra("com");
			tv_cy_jianjie_name.setText(teaComment.getName());
			tv_cy_jianjie_content.setText(teaComment.getSummary());
			tv_cy_jianjie_fenshu.setText(teaComment.getAverage()+"分");
			// Tea entries use getMiniPhoto, while garden and shop entries below use getMainPhoto.
			Picasso.with(this).load(teaComment.getMiniPhoto()).into(iv_cy_jianjie_tupian);
		}
		else if(difer.equals("2")){
			tv_cy_jianjie_type.setText("茶园简介");
			
			placeComment =(YPComment) it.getSerializableExtra("com");
			tv_cy_jianjie_name.setText(placeComment.getName());
			tv_cy_jianjie_content.setText(placeComment.getSummary());
			tv_cy_jianjie_fenshu.setText(placeComment.getAverage()+"分");
			Picasso.with(this).load(placeComment.getMainPhoto()).into(iv_cy_jianjie_tupian);
		}
		else if(difer.equals("3")){
			tv_cy_jianjie_type.setText("店铺简介");
			
			// Same handling as "2"; only the title text differs.
			placeComment=(YPComment) it.getSerializableExtra("com");
			tv_cy_jianjie_name.setText(placeComment.getName());
			tv_cy_jianjie_content.setText(placeComment.getSummary());
			tv_cy_jianjie_fenshu.setText(placeComment.getAverage()+"分");
			Picasso.with(this).load(placeComment.getMainPhoto()).into(iv_cy_jianjie_tupian);
		}

		iv_cy_jianjie_fanghui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jianjie.this.finish();
			}
		});

		iv_cy_jianjie_fenxiang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
	}

}
