/*
 * Picture variant of the letter dialog. It builds a centred ImageView of fixed height, fills it
 * from the letter's stored picture file, and opens ShowImageActivity full screen when the image is
 * tapped.
 */
package com.melnerel.santaletter.ui.list.item;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melnerel.dao.Letter;
import com.melnerel.santaletter.FileHelper;
import com.melnerel.santaletter.R;
import com.melnerel.santaletter.ui.list.ShowImageActivity;

import java.io.File;

import org.slf4j.LoggerFactory;

public class PictureLetterDialogFragment extends LetterDialogFragment {

    private static final org.slf4j.Logger LOG = LoggerFactory.getLogger(PictureLetterDialogFragment.class);

    private ImageView imageView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LOG.debug("Picture letter dialog created");

        // Create image view to show picture
        imageView = new ImageView(getContext());
        // FIT_CENTER scales the whole picture to fit inside the view and keeps its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int imageHeight = getResources().getDimensionPixelSize(R.dimen.item_image_height);
        // Full width, height taken from the item_image_height dimension, centred in a FrameLayout
        // parent.
        imageView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                imageHeight,
                Gravity.CENTER));

        // This call comes last because the base method calls createLetterView, which needs
        // imageView to be built already.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected View createLetterView(final Letter letter) {
        File file = FileHelper.getPictureFile(getContext(), letter.getFilename());

        imageView.setImageURI(Uri.fromFile(file));

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShowImageActivity.class);
                // "filename" is the key ShowImageActivity reads; the plain name is passed, and
                // that activity resolves it to a file.
                intent.putExtra("filename", letter.getFilename());

                startActivity(intent);
            }
        });

        return imageView;
    }
}
