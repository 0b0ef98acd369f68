/*
 * Shows one image in a zoomable view, with a back button that closes the screen. The image
 * location comes from the intent extra "image" and is passed to Glide, which loads it into the
 * view.
 */
package com.alnolin.spurmountaion.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alnolin.views.webview.TouchImageView;

public class ShowWebImageActivity extends BaseActivity {
    private String imagePath = null;
    private TouchImageView imgShowimage = null;
    private TextView txtTitle = null;
    private ImageButton imgBack = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showwebimage);
        // The value is read once in onCreate and handed to Glide unchanged, so it is null when the
        // extra is absent.
        imagePath = getIntent().getStringExtra("image");
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        imgBack = (ImageButton) findViewById(R.id.imgbtn_back);
        imgShowimage = (TouchImageView) findViewById(R.id.img_showimage);
        txtTitle.setText("图片详情");
        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Glide.with on this activity ties the load to the activity's lifecycle.
        Glide.with(ShowWebImageActivity.this).load(imagePath).into(imgShowimage);
    }


}
