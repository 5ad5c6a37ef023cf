/*
 * Connects GetPhotoFragment to its layout. The constructor looks up each required view by id,
 * stores it in the fragment's field, and sends the three buttons' clicks to turnHat, turnBeard and
 * getPhoto. unbind undoes all of that and may run once: it also drops the target, so a second call
 * throws.
 */
package com.melnerel.santaletter.ui.create.letter.collage;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.samples.vision.face.facetracker.camera.CameraSourcePreview;
import com.google.android.gms.samples.vision.face.facetracker.camera.GraphicOverlay;
import com.melnerel.santaletter.R;

public class GetPhotoFragment_ViewBinding<T extends GetPhotoFragment> implements Unbinder
{
    protected T target;

    private View turnHatView;
    private View turnBeardView;
    private View getPhotoView;

    public GetPhotoFragment_ViewBinding(final T target, View source)
    {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is missing or the view
        // has another type; the quoted description goes into that message.
        target.cameraPreview = Utils.findRequiredViewAsType(source, R.id.camera_preview, "field 'cameraPreview'", CameraSourcePreview.class);
        target.faceOverlay = Utils.findRequiredViewAsType(source, R.id.face_overlay, "field 'faceOverlay'", GraphicOverlay.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", ProgressBar.class);
        View view = Utils.findRequiredView(source, R.id.turn_hat_button, "field 'turnHatButton' and method 'turnHat'");
        target.turnHatButton = Utils.castView(view, R.id.turn_hat_button, "field 'turnHatButton'", ImageView.class);
        turnHatView = view;
        // A DebouncingOnClickListener ignores clicks from every debounced listener until a
        // re-enable it posts to the main thread has run, so a quick double tap calls turnHat once.
        turnHatView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View src)
            {
                target.turnHat();
            }
        });

        view = Utils.findRequiredView(source, R.id.turn_beard_button, "field 'turnBeardButton' and method 'turnBeard'");
        target.turnBeardButton = Utils.castView(view, R.id.turn_beard_button, "field 'turnBeardButton'", ImageView.class);
        turnBeardView = view;
        turnBeardView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View src)
            {
                target.turnBeard();
            }
        });

        // get_photo_button has no field; the view is kept only so unbind can detach its listener.
        getPhotoView = Utils.findRequiredView(source, R.id.get_photo_button, "method 'getPhoto'");
        getPhotoView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View src)
            {
                target.getPhoto();
            }
        });
    }

    @Override
    public void unbind()
    {
        T target = this.target;
        // A null target means unbind has already run.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.cameraPreview = null;
        target.faceOverlay = null;
        target.loadingView = null;
        target.turnHatButton = null;
        target.turnBeardButton = null;

        // The listeners are detached so the views no longer reach the fragment through their click
        // callbacks.
        turnHatView.setOnClickListener(null);
        turnHatView = null;
        turnBeardView.setOnClickListener(null);
        turnBeardView = null;
        getPhotoView.setOnClickListener(null);
        getPhotoView = null;

        this.target = null;
    }
}
