/*
 * Shows the image whose address arrives in the "photo" extra and makes it zoomable. Glide loads
 * the address as a bitmap and sets it when ready, while a PhotoViewAttacher is attached to the
 * ImageView right away, before the load completes.
 */
package com.example.gjj.pingcha.userInfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.gjj.pingcha.R;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoViewActivity extends Activity {
    private ImageView imageView;
    private PhotoViewAttacher attacher;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);

        initView();
        getImgUrl();
    }

    private void getImgUrl() {
        intent = getIntent();
        String url = intent.getStringExtra("photo");
        Glide.with(PhotoViewActivity.this).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                imageView.setImageBitmap(resource);
            }
        });
        attacher = new PhotoViewAttacher(imageView);
    }

    private void initView() {
        // Must run before getImgUrl, which loads into this view and attaches to it.
        imageView  = (ImageView) findViewById(R.id.imageView);
    }
}
