/*
 * Preview and send screen for a collage. It loads a saved photo by the filename passed to
 * newInstance and shows it in a CollageView, with snow and text overlays that two toggle buttons
 * switch on and off. On send, it writes the composed image back under that filename and posts a
 * FileLetter. A sending flag stops repeated sends; LetterSentEvent or SendErrorEvent clear it,
 * received on the main thread while the fragment is started. The share menu item inserts the
 * composed image into MediaStore and opens a chooser, first asking for write storage permission
 * with request code 10 if needed.
 */
package com.melnerel.santaletter.ui.create.letter.collage;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnerel.santaletter.AnalyticsHelper;
import com.melnerel.santaletter.App;
import com.melnerel.santaletter.FileHelper;
import com.melnerel.santaletter.R;
import com.melnerel.santaletter.models.LetterType;
import com.melnerel.santaletter.service.send.LetterSentEvent;
import com.melnerel.santaletter.service.send.SendErrorEvent;
import com.melnerel.santaletter.ui.create.event.FileLetter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CheckImageFragment extends Fragment {

    private static final Logger LOG = LoggerFactory.getLogger(CheckImageFragment.class);

    @BindView(R.id.collage_view)
    CollageView collageView;
    @BindView(R.id.turn_snow_button)
    ImageView turnSnowButton;
    @BindView(R.id.turn_text_button)
    ImageView turnTextButton;

    EventBus eventBus;

    /**
     * Only the two send-result events clear this, so a send whose result arrives while the
     * fragment is stopped leaves it set.
     */
    public boolean sending = false;

    /**
     * The filename is kept in the arguments under arg_filename, so it survives fragment
     * re-creation. onViewCreated, send and shareImage all read it from there.
     */
    public static Fragment newInstance(String filename) {
        CheckImageFragment fragment = new CheckImageFragment();
        Bundle args = new Bundle();
        args.putString("arg_filename", filename);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.collage_check_image, container, false);
        ((App) getActivity().getApplication()).getComponent().inject(this);
        ButterKnife.bind(this, root);

        // Without this, onCreateOptionsMenu is not called and the share item never appears.
        setHasOptionsMenu(true);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both overlays start on, and the buttons are marked selected to match. turnSnow and
        // turnText work out the new state by inverting isSelected.
        turnSnowButton.setSelected(true);
        turnTextButton.setSelected(true);

        collageView.setSnowEnabled(true);
        collageView.setTextEnabled(true);

        // Draw image
        String filename = getArguments().getString("arg_filename");

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes the picture as a mutable bitmap. If decoding fails, decodeFile returns null and
        // CollageView draws nothing.
        options.inMutable = true;
        collageView.setPhoto(BitmapFactory.decodeFile(FileHelper.getPictureFile(getContext(), filename).getPath(), options));
        collageView.requestLayout();
    }

    @Override
    public void onStart() {
        super.onStart();
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        eventBus.unregister(this);
        super.onStop();
    }

    @OnClick
    void send() {
        // Ignores taps while a send is in flight. The view binding only debounces rapid double
        // taps; this guard blocks taps until a result event arrives.
        if (!sending) {
            LOG.debug("Start sending");

            sending = true;

            String filename = getArguments().getString("arg_filename");
            // The composed bitmap is saved as JPEG at quality 100 into the picture directory under
            // the original filename. It is then recycled, since only the file is passed on.
            Bitmap photo = collageView.getCollage();

            CollageUtils.saveBitmap(FileHelper.ensureDirectory(getContext(), "picture"), filename, photo, Bitmap.CompressFormat.JPEG, 100);
            photo.recycle();

            // Posts to EventBus.getDefault() rather than to the injected eventBus. The FileLetter
            // carries only the filename and the COLLAGE type.
            EventBus.getDefault().post(new FileLetter(filename, LetterType.COLLAGE));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLetterSuccessSent(LetterSentEvent event) {
        sending = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLetterErrorSent(SendErrorEvent event) {
        sending = false;
    }

    @OnClick
    public void turnSnow() {
        // Toggles from the button's current selected state. For example, a selected button becomes
        // unselected, is drawn at alpha 100 of 255, and the snow overlay is turned off.
        boolean selected = !turnSnowButton.isSelected();
        turnSnowButton.setSelected(selected);

        turnSnowButton.setAlpha(selected ? 255 : 100);
        collageView.setSnowEnabled(selected);
        collageView.requestLayout();
    }

    @OnClick
    public void turnText() {
        boolean selected = !turnTextButton.isSelected();
        turnTextButton.setSelected(selected);

        turnTextButton.setAlpha(selected ? 255 : 100);
        collageView.setTextEnabled(selected);
        collageView.requestLayout();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.share, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean status;

        switch (item.getItemId()) {
            case R.id.share:
                // Sharing writes to MediaStore, so it runs at once only when
                // WRITE_EXTERNAL_STORAGE is already granted. Otherwise the permission request
                // takes over, and sharing happens from onRequestPermissionsResult.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    shareImage();
                } else {
                    requestStoragePermission();
                }
                status = true;
                break;
            default:
                status = super.onOptionsItemSelected(item);
        }

        return status;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only code 10, the one used in requestStoragePermission, is handled here; other codes go
        // to the superclass.
        if (requestCode != 10) {
            LOG.debug("Got unexpected permission result: " + requestCode);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            // Check if we got required permission
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LOG.debug("Write external storage permission granted - call share");

                // Successfully got permission, do share
                shareImage();
            } else {
                LOG.error("Permission not granted: results len = " + grantResults.length +
                        " Result code = " + (grantResults.length > 0 ? String.valueOf(grantResults[0]) : "(empty)"));

                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.share)
                        .setMessage(R.string.no_write_external_storage_permission)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Composes the image again instead of using the saved file, inserts it into MediaStore with
     * the filename as its title, and shares the returned content URI through a chooser. The bitmap
     * is recycled right after insertion, since only the returned URI is used afterwards.
     */
    private void shareImage() {
        AnalyticsHelper.reportEvent("Нажато Поделиться открыткой");

        String filename = getArguments().getString("arg_filename");
        Bitmap bitmap = collageView.getCollage();

        String imageUrl = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bitmap, filename, "");
        bitmap.recycle();

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUrl));
        share.setType("image/*");

        startActivity(Intent.createChooser(share, getString(R.string.share)));
    }

    /**
     * shouldShowRequestPermissionRationale is false both on the first request and after a
     * permanent denial, so in those cases the system dialog is requested directly. When it is
     * true, an indefinite Snackbar explains first, and its OK action makes the same request with
     * code 10.
     */
    private void requestStoragePermission() {
        LOG.info("Write external storage permission is not granted. Requesting permission");

        final String[] permissions = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // Should we show an explanation?
        if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // No need to show rationale, can request permission
            requestPermissions(
                    permissions,
                    10);
        } else {
            // Need to show rationale
            Snackbar.make(getView(), R.string.permission_storage_rationale, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Request permission to access write external storage
                            requestPermissions(
                                    permissions,
                                    10);
                        }
                    }).show();
        }
    }
}
