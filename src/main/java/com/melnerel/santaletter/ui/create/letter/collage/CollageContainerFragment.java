/*
 * Hosts the collage flow in one child container. It makes sure camera permission is granted and
 * puts GetPhotoFragment in the container. When a PhotoSavedEvent arrives it swaps in
 * CheckImageFragment, and on a NewLetterEvent it resets to a fresh GetPhotoFragment. The injected
 * eventBus must be set in onCreateView before onStart registers on it, and events reach this
 * fragment only between onStart and onStop. Permission requests and their results are matched by
 * request code 2.
 */
package com.melnerel.santaletter.ui.create.letter.collage;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.melnerel.santaletter.AnalyticsHelper;
import com.melnerel.santaletter.App;
import com.melnerel.santaletter.R;
import com.melnerel.santaletter.models.LetterType;
import com.melnerel.santaletter.ui.create.LetterEditor;
import com.melnerel.santaletter.ui.create.letter.NewLetterEvent;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CollageContainerFragment extends Fragment implements LetterEditor
{
    private static final Logger LOG = LoggerFactory.getLogger(CollageContainerFragment.class);

    @Inject EventBus eventBus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View parentView = inflater.inflate(R.layout.collage_container, container, false);
        ((App)getActivity().getApplication()).getComponent().inject(this);
        ButterKnife.bind(this, parentView);
        setHasOptionsMenu(true);
        return parentView;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState)
    {
        super.onViewCreated(v, savedInstanceState);
        // With camera permission already granted the camera screen opens at once, unless a
        // recreated container got its screen back; otherwise it waits for the permission result.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED)
        {
            if (getChildFragmentManager().findFragmentById(R.id.container) == null)
            {
                showGetPhotoFragment();
            }
        }
        else
        {
            requestCameraPermission();
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Registered only while started, so a non-sticky event posted while the container is
        // stopped is not delivered and the child screens stay as they are.
        eventBus.register(this);
    }

    @Override
    public void onStop()
    {
        eventBus.unregister(this);
        super.onStop();
    }

    @Subscribe
    public void checkImage(PhotoSavedEvent event)
    {
        // With replace plus addToBackStack, pressing back pops CheckImageFragment and brings the
        // camera screen back; the event's file name becomes CheckImageFragment's argument.
        getChildFragmentManager().beginTransaction()
            .replace(R.id.container, CheckImageFragment.newInstance(event.getFileName()))
            .addToBackStack(null)
            .commit();
    }

    @Subscribe
    public void newLetter(NewLetterEvent event)
    {
        AnalyticsHelper.reportEventWithParams(
            "Отправить еще письмо",
            AnalyticsHelper.buildEventParams(LetterType.COLLAGE));

        // popBackStack only queues a pop, so the count does not drop while the loop runs and one
        // pop is queued per entry. With a single CheckImageFragment entry, one pop is queued and
        // the replace below runs after it.
        for (int i = 0; i < getChildFragmentManager().getBackStackEntryCount(); i++)
        {
            getChildFragmentManager().popBackStack();
        }

        // Replaced without addToBackStack, so the fresh camera screen becomes the root of the
        // child stack.
        getChildFragmentManager().beginTransaction()
            .replace(R.id.container, new GetPhotoFragment())
            .commit();
    }

    @Override
    public boolean isSaved()
    {
        // Always true, which matches discardChanges having nothing to do.
        return true;
    }

    @Override
    public void discardChanges()
    {

    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Must equal the code passed to requestPermissions in requestCameraPermission; any other
        // code is handed to the superclass.
        final int RC_HANDLE_CAMERA_PERM = 2;
        if (requestCode != RC_HANDLE_CAMERA_PERM) {
            LOG.debug("Got unexpected permission result: " + requestCode);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // An empty grantResults array means the request was interrupted, and it falls through to
        // the denial path.
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            LOG.debug("Camera permission granted - initialize the camera source");
            // we have permission, so create the camerasource
            Handler handler = new Handler();
            // Shows the camera screen 100 ms later on the looper of the thread this Handler was
            // created on, instead of inside the result callback.
            handler.postDelayed(new Runnable()
            {
                @Override public void run()
                {
                    showGetPhotoFragment();
                }
            }, 100);
            return;
        }

        LOG.error("Permission not granted: results len = " + grantResults.length +
            " Result code = " + (grantResults.length > 0 ? grantResults[0] : "(empty)"));

        // On denial the user only gets a dialog whose OK button leaves through the activity's back
        // action; the camera screen is not shown.
        new AlertDialog.Builder(getActivity())
            .setMessage(R.string.no_camera_permission)
            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    getActivity().onBackPressed();
                }
            })
            .show();
    }

    private void requestCameraPermission() {
        LOG.info("Camera permission is not granted. Requesting permission");

        final String[] permissions = new String[] {Manifest.permission.CAMERA};

        // When no rationale is needed, for example on a first request, the system permission
        // dialog opens directly.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
            requestPermissions(permissions, 2);
            return;
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestPermissions(permissions, 2);
            }
        };

        // The snackbar is indefinite, so the request waits until the user taps OK. getView() is
        // set here because this method runs only from onViewCreated.
        Snackbar.make(getView(), R.string.permission_camera_rationale,
            Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.ok, listener)
            .show();
    }

    private void showGetPhotoFragment()
    {
        // Uses add, not replace; onViewCreated calls this only when the container is empty.
        getChildFragmentManager().beginTransaction()
            .add(R.id.container, new GetPhotoFragment())
            .commit();
    }
}
