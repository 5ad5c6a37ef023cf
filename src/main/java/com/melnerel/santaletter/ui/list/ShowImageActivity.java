/*
 * Full-screen viewer for one stored picture. The file name arrives as the "filename" intent extra,
 * is resolved to a file through FileHelper and is shown in the image view; tapping the close view
 * finishes the activity.
 */
package com.melnerel.santaletter.ui.list;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnerel.santaletter.FileHelper;
import com.melnerel.santaletter.R;

import java.io.File;

public class ShowImageActivity extends AppCompatActivity {

    @BindView(R.id.image_view)
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.show_image);

        ButterKnife.bind(this);

        // get filename from intent
        Intent intent = getIntent();
        // The key must match the extra set by the picture dialog when it starts this activity.
        String filename = intent.getStringExtra("filename");

        File pictureFile = FileHelper.getPictureFile(this, filename);

        imageView.setImageURI(Uri.fromFile(pictureFile));
    }

    @OnClick
    public void close() {
        // The activity closes only through this close view, or through the usual back navigation.
        finish();
    }
}
