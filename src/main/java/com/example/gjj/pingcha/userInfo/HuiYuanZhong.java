/*
 * Shows a membership picture chosen by the UserStyle stored in SPUtils "user": "1", "2" and "3"
 * each pick their own drawable, and any other value keeps the layout's image. The JiFanHui button
 * closes the screen.
 */
package com.example.gjj.pingcha.userInfo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.blankj.utilcode.utils.SPUtils;
import com.example.gjj.pingcha.R;

public class HuiYuanZhong extends Activity {
	private ImageButton JiFanHui;
	private ImageView imageView1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hui_yuan_zhong);
		JiFanHui=(ImageButton) findViewById(R.id.JiFanHui);
		imageView1=(ImageView) findViewById(R.id.imageView1);
		//当个人积粉，点击详细信息里面的会员，添加显示不同的截图
		String userStyle = new SPUtils("user") .getString("UserStyle", "");
		if("1".equals(userStyle)){
			
		}
		
		// A switch on a String needs userStyle to be non-null. The "" default supplies a value
		// when the key is absent, and that value matches no case.
		switch (userStyle) {
			case "1":
				imageView1.setImageResource(R.drawable.geren);  //个人
				break;
			case  "2":
				imageView1.setImageResource(R.drawable.chayuan); //茶园
				break;
			case "3":
				imageView1.setImageResource(R.drawable.chapu);  //茶铺
				break;
		}
		
		
//		返回
		JiFanHui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
	}

	
}
