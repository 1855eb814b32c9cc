/*
 * A GLSurfaceView subclass with no behaviour of its own; both constructors only pass through, so
 * it works when built in code or inflated from a layout.
 */
package com.eb.sallydiman.view.live;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * 推流的相机预览画面，由 MediaStreamingManager 设置渲染
 */
public class CameraPreviewFrameView extends GLSurfaceView {

    public CameraPreviewFrameView(Context context) {
        super(context);
    }

    public CameraPreviewFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
