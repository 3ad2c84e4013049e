/*
 * A confirm dialog whose texts and listeners can be set before or after its views exist. Each
 * setter stores the value in a field and also pushes it to the view once onCreate has found it.
 * onCreate applies whatever was stored earlier. Clicks go to the stored listener when one is set.
 */
package com.example.gjj.pingcha.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.example.gjj.pingcha.R;

/**
 * 确认对话框：一段提示文字，加 "确定" / "取消" 两个按钮（文字和回调由调用者设置）
 */
public class SelfDialog extends Dialog {
    private Button yes;
    private Button no;
    private TextView messageTv;
    /**
     * Texts kept until onCreate, which runs on the first show.
     */
    private String messageStr;
    private String yesStr;
    private String noStr;
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;

    public SelfDialog(Context context) {
        super(context);
    }

    public void setMessage(String message) {
        messageStr = message;
        if (messageTv != null) {
            messageTv.setText(message);
        }
    }

    /**
     * A null str keeps the previous button text but still replaces the listener; for example,
     * setYesOnclickListener(null, l) changes only the callback.
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        yesOnclickListener = onYesOnclickListener;
        if (yes != null && yesStr != null) {
            yes.setText(yesStr);
        }
    }

    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        if (str != null) {
            noStr = str;
        }
        noOnclickListener = onNoOnclickListener;
        if (no != null && noStr != null) {
            no.setText(noStr);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.self_dialog);
        if (getWindow() != null) {
            // A transparent window background lets the layout's own shape show without the default
            // frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Touches outside do not dismiss the dialog, but the back key still can, since
        // setCancelable is left as it is.
        setCanceledOnTouchOutside(false);

        yes = (Button) findViewById(R.id.self_dialog_yes);
        no = (Button) findViewById(R.id.self_dialog_no);
        messageTv = (TextView) findViewById(R.id.self_dialog_message);

        // 在 show 之前设置的文字
        if (messageStr != null) {
            messageTv.setText(messageStr);
        }
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }

        // Listeners are read at click time, so a listener set after show still takes effect.
        // Neither handler dismisses the dialog; the listener has to do it.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick();
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
    }

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }
}
