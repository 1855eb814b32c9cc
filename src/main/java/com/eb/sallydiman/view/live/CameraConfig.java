/*
 * Plain holder of camera preview, mirror, focus and face-beauty options as public mutable fields;
 * implementing Serializable lets an instance be written into an Intent or Bundle as an extra.
 */
package com.eb.sallydiman.view.live;

import com.qiniu.pili.droid.streaming.CameraStreamingSetting;

import java.io.Serializable;

/**
 * 存储相机信息
 */
public class CameraConfig implements Serializable{
    public boolean mPreviewMirror;
    public boolean mEncodingMirror;
    public boolean mFrontFacing;
    public boolean mContinuousAutoFocus;
    public boolean mIsFaceBeautyEnabled;
    public CameraStreamingSetting.PREVIEW_SIZE_LEVEL mSizeLevel;
    public CameraStreamingSetting.PREVIEW_SIZE_RATIO mSizeRatio;
    public String mFocusMode;
    public boolean mIsCustomFaceBeauty = false;
}
