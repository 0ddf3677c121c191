package com.welsato.common.camera.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import e.l.a.a.a.k0;
import e.l.a.a.a.m0;
import e.l.a.a.a.n0;
import e.l.a.a.a.q_2;
import e.l.a.a.a.r_2;
import e.l.a.a.a.s_2;

/**
 * Stand-in for the camera SDK's CameraView (no camera here). The "camera" is the picture file
 * stubs/camera/question.jpg (or the file named by the system property camera.picture): a capture
 * (k or j) while open hands its bytes to the listeners as a picture result. Opening picks the
 * picture size through the size selector from the sizes the watch cameras report; with no size
 * left, a capture reports a camera error instead of a picture.
 */
public class CameraView extends FrameLayout {
    /** Picture sizes of the watch models' back cameras (width x height). */
    private static final List<m0> SENSOR_SIZES = Arrays.asList(new m0(1440, 1280), new m0(2160, 1920), new m0(640, 480));

    protected boolean opened;
    private final List<r_2> listeners = new ArrayList<>();
    private n0 pictureSizeSelector;
    private m0 pictureSize;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Closes the camera when the owner pauses. */
    public void setLifecycleOwner(LifecycleOwner owner) {
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_PAUSE) {
                h();
            }
        });
    }

    /** Adds a listener. */
    public void a(r_2 listener) {
        listeners.add(listener);
    }

    public void setPictureSize(n0 selector) {
        pictureSizeSelector = selector;
    }

    /** Opens the camera. */
    public void i() {
        open();
    }

    public void open() {
        if (opened) {
            return;
        }
        opened = true;
        List<m0> sizes = pictureSizeSelector == null ? SENSOR_SIZES : pictureSizeSelector.a(SENSOR_SIZES);
        pictureSize = sizes.isEmpty() ? null : sizes.get(0);
        s_2 options = new s_2(sizes);
        post(() -> {
            for (r_2 l : new ArrayList<>(listeners)) l.a(options);
        });
    }

    /** Closes the camera. */
    public void h() {
        if (!opened) {
            return;
        }
        opened = false;
        post(() -> {
            for (r_2 l : new ArrayList<>(listeners)) l.a();
        });
    }

    /** Takes a picture. */
    public void k() {
        capture();
    }

    /** Takes a picture snapshot. */
    public void j() {
        capture();
    }

    private void capture() {
        if (!opened) {
            return;
        }
        Object result;
        if (pictureSize == null) {
            result = new q_2("no picture size for this device");
        } else {
            try {
                File file = new File(System.getProperty("camera.picture", "stubs/camera/question.jpg"));
                result = new k0(Files.readAllBytes(file.toPath()), 0);
            } catch (IOException e) {
                result = new q_2("picture not taken: " + e);
            }
        }
        final Object delivered = result;
        post(() -> {
            for (r_2 l : new ArrayList<>(listeners)) {
                if (delivered instanceof k0) l.a((k0) delivered);
                else l.a((q_2) delivered);
            }
        });
    }
}
