/*
 * Camera view whose open() only sets the inherited opened flag.
 */
package com.welsato.common.camera.sdk;

public class FastCameraView extends CameraView {

    protected FastCameraView() {
        super(null);
    }

    @Override
    public void open() {
        opened = true;
    }

}
