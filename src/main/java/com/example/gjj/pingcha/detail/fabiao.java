/*
 * Screen that shows one of five level images picked by the "dengji" extra. The back icon closes it
 * with no result set, while btn_suc returns result code 35 with fabiao set to "1".
 */
package com.example.gjj.pingcha.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.gjj.pingcha.R;

public class fabiao extends Activity {


	private ImageView iv_fabiao_dengji,iv_fabiao_fh;
	Intent it;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fabiao);
		it=this.getIntent();
		String dengji=it.getStringExtra("dengji");
		// parseInt throws NumberFormatException if the extra is missing or not a number; values
		// outside 1 to 5 leave the layout's image unchanged.
		int i=Integer.parseInt(dengji);
		iv_fabiao_dengji=(ImageView) findViewById(R.id.iv_fabiao_dengji);
		iv_fabiao_fh=(ImageView) findViewById(R.id.iv_fabiao_fh);
		// 替换图片
		switch (i) {
			case 1:
				iv_fabiao_dengji.setImageResource(R.mipmap.dj1);
				break;
			case 2:
				iv_fabiao_dengji.setImageResource(R.mipmap.dj2);
				break;
			case 3:
				iv_fabiao_dengji.setImageResource(R.mipmap.dj3);
				break;
			case 4:
				iv_fabiao_dengji.setImageResource(R.mipmap.dj4);
				break;
			case 5:
				iv_fabiao_dengji.setImageResource(R.mipmap.dj5);
				break;
			default:
				break;
		}
		//还回
		findViewById(R.id.iv_fabiao_fh).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fabiao.this.finish();
				
			}
		});
	findViewById(R.id.btn_suc).setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Reuses the launching intent as result data, so the caller receives its original
			// extras plus fabiao.
			it.putExtra("fabiao", "1");
			setResult(35, it);
			fabiao.this.finish();
			
		}
	});
	

		
	}


}
