/*
 * Builds a slide-out menu fragment that shows the current user's avatar and nickname and sends
 * taps on its rows to other screens. The user record comes from UserDao, and it is read again in
 * onStart. The shared field user decides in onClick whether a row opens its screen or shows a
 * login prompt. The avatar is loaded with Glide into a SimpleTarget that sets the bitmap on the
 * image view. The exit row asks for confirmation, and confirming ends the whole process.
 */
package com.example.gjj.pingcha.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.dao.UserDao;
import com.example.gjj.pingcha.model.User;
import com.example.gjj.pingcha.slide_menu_activity.AroundUs;
import com.example.gjj.pingcha.slide_menu_activity.MyDianPing;
import com.example.gjj.pingcha.slide_menu_activity.MyVoteRecord;
import com.example.gjj.pingcha.slide_menu_activity.SuggestAndComplain;
import com.example.gjj.pingcha.userInfo.ChayuanDianpuZiliao;
import com.example.gjj.pingcha.userInfo.Login;
import com.example.gjj.pingcha.userInfo.MyZiLiao;
import com.orhanobut.logger.Logger;

public class RightFragmentMenu extends Fragment implements View.OnClickListener {

	private ImageView touxiang;
	private TextView tv_nickName;
	private LinearLayout chehua_wodeziliao;// 我的资料
	private LinearLayout chehua_wodedianping;// 我的点评
	private LinearLayout chehua_wodetoupiao;// 我的投票
	private LinearLayout chehua_guanyu;// 关于我们
	private LinearLayout chehua_yijian;// 意见反馈
	private LinearLayout chehua_tuichu;// 退出

	/**
	 * Cached login record, reloaded in onCreateView and onStart. The code treats null as logged
	 * out, and onClick reads it to choose between a prompt and starting a screen.
	 */
	private User user;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the view is not attached here; the fragment system adds the
		// returned view to its container.
		View view = inflater.inflate(R.layout.layout_slide_menu, null);
		Logger.w("onCreate",">>>>>>>>>>>>>>>>>>>>>>onCreate");
		// Must run before the user block below, which writes to touxiang and tv_nickName.
		findViews(view);
		user = new UserDao(getActivity()).FindUser();// 查询有无登录
		if (user != null) {
			// The header is decoded as a Bitmap and set in the target's callback once ready, which
			// can be after this method has returned. With no user, both views keep their layout
			// defaults.
			Glide.with(getActivity())
					.load(user.getUserHeader())
					.asBitmap()
					.into(new SimpleTarget<Bitmap>() {
						@Override
						public void onResourceReady(Bitmap resource,
													GlideAnimation<? super Bitmap> glideAnimation) {
							touxiang.setImageBitmap(resource);
						}
					});
			tv_nickName.setText(user.getUserNickname());
		}
		return view;
	}

	/**
	 * Registers this fragment as the listener for the avatar and all six menu rows, so every tap
	 * reaches onClick and is told apart by view id.
	 */
	private void findViews(View view) {
		touxiang = (ImageView) view.findViewById(R.id.profile_image);
		tv_nickName = (TextView) view.findViewById(R.id.tv_nickName);
		chehua_wodeziliao = (LinearLayout) view.findViewById(R.id.chehua_wodeziliao);
		chehua_wodedianping = (LinearLayout) view.findViewById(R.id.chehua_wodedianping);
		chehua_wodetoupiao = (LinearLayout) view.findViewById(R.id.chehua_wodetoupiao);
		chehua_guanyu = (LinearLayout) view.findViewById(R.id.chehua_guanyu);
		chehua_yijian = (LinearLayout) view.findViewById(R.id.chehua_yijian);
		chehua_tuichu = (LinearLayout) view.findViewById(R.id.chehua_tuichu);
		touxiang.setOnClickListener(this);
		chehua_wodeziliao.setOnClickListener(this);
		chehua_wodedianping.setOnClickListener(this);
		chehua_wodetoupiao.setOnClickListener(this);
		chehua_guanyu.setOnClickListener(this);
		chehua_yijian.setOnClickListener(this);
		chehua_tuichu.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens Login only when logged out; a tap from a logged-in user does nothing.
		case R.id.profile_image:
			if (user ==null) {
				Intent it = new Intent(getActivity(),Login.class);
				startActivity(it);
			}
			break;
		case R.id.chehua_wodeziliao:
			if (user ==null) {
				Toast.makeText(getActivity(), "请登录", Toast.LENGTH_SHORT).show();
				break;
			} else if (user ==null) {
				Intent s = new Intent(getActivity(),MyZiLiao.class);
				s.putExtra("UserAdress","null" );
				s.putExtra("UserNickname",user.getUserNickname() );
			} else if (user.getUserStyle().equals("2")) {
				Intent intent2 = new Intent(getActivity(), ChayuanDianpuZiliao.class);
				intent2.putExtra("UserId", user.getUserId());
				intent2.putExtra("UserAdress", user.getUserAdress());
				intent2.putExtra("UserTeaName", user.getUserTeaName());
				intent2.putExtra("UserStyle", "2");
				startActivity(intent2);
			} else if (user.getUserStyle().equals("3")) {
				Intent intent2 = new Intent(getActivity(), ChayuanDianpuZiliao.class);
				intent2.putExtra("UserId", user.getUserId());
				intent2.putExtra("UserAdress", user.getUserAdress());
				intent2.putExtra("UserTeaName", user.getUserTeaName());
				intent2.putExtra("UserStyle", "3");
				startActivity(intent2);
			} else {
				Intent intent = new Intent(getActivity(), MyZiLiao.class);
				intent.putExtra("UserNickname", user.getUserNickname());
				intent.putExtra("UserAdress", user.getUserAdress());
				Logger.w("UserAdress", user.getUserAdress());
				intent.putExtra("UserSex", user.getUserSex());
				intent.putExtra("UserAge", user.getUserAge());
				intent.putExtra("UserArea", user.getUserArea());
				intent.putExtra("UserTeaName", user.getUserTeaName());

				startActivity(intent);
			}
			break;
		// A break in each branch ends this case; without it a logged-in tap would fall through
		// into the vote-record case.
		case R.id.chehua_wodedianping:
			if (user ==null) {
				Toast.makeText(getActivity(), "请登录", Toast.LENGTH_SHORT).show();
				break;
			}else {
				Intent intent = new Intent(getActivity(),MyDianPing.class);
				startActivity(intent);
				break;
			}
		case R.id.chehua_wodetoupiao:
			if (user ==null) {
				Toast.makeText(getActivity(), "还没有登录，不能查看投票", Toast.LENGTH_SHORT).show();
				break;
			}else {
				Intent it = new Intent(getActivity(),MyVoteRecord.class);
				// The vote screen receives the user's id as the extra "UserId".
				it.putExtra("UserId", user.getUserId());
				startActivity(it);
			}
			break;
		// About and feedback open whether or not anyone is logged in.
		case R.id.chehua_guanyu:
			Intent it = new Intent(getActivity(),AroundUs.class);
			startActivity(it);
			break;
		case R.id.chehua_yijian:
			Intent it2 = new Intent(getActivity(),SuggestAndComplain.class);
			startActivity(it2);
			break;
		case R.id.chehua_tuichu: // 控制右边侧层退出事件
			dialog();
			break;
		default:
			break;
		}
	}

	/**
	 * Confirm dismisses the dialog and calls System.exit(0), which ends the whole process rather
	 * than closing one screen. Cancel only dismisses.
	 */
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("确认退出吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				System.exit(0);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Override
	public void onStart() {
		super.onStart();
		Logger.w("onStart",">>>>>>>>>>>>>>>>>>>>>>onRestart");
		// Reading the user again on each onStart updates the avatar and nickname after returning
		// from Login or a profile screen, because onCreateView is not called again then.
		user = new UserDao(getActivity()).FindUser();// 查询有无登录
		if (user != null) {
			Glide.with(getActivity())
					.load(user.getUserHeader())
					.asBitmap()
					.into(new SimpleTarget<Bitmap>() {
						@Override
						public void onResourceReady(Bitmap resource,
													GlideAnimation<? super Bitmap> glideAnimation) {
							touxiang.setImageBitmap(resource);
						}
					});
			tv_nickName.setText(user.getUserNickname());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only logs; all state refreshing happens in onStart.
		Logger.w("onResume",">>>>>>>>>>>>>>>>>>>>>>onResume");
	}
}
