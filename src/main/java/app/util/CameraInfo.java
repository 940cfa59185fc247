package app.util;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Size;

import com.blankj.utilcode.util.Utils;

/**
 * Pixel counts of the phone's cameras, read from their characteristics without opening them.
 */
public class CameraInfo {

    /** The sensor size of the first camera (usually the back one), or null. */
    public static Size getFirstCamera() {
        return getSensorSize(0);
    }

    /** The sensor size of the second camera (usually the front one), or null. */
    public static Size getSecondCamera() {
        return getSensorSize(1);
    }

    public static Size getSensorSize(int index) {
        CameraManager manager = (CameraManager) Utils.getApp().getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] ids = manager.getCameraIdList();
            if (index >= ids.length) return null;
            return manager.getCameraCharacteristics(ids[index]).get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 像素，如 4000x3000 为 "1200万像素"；没有这个摄像头时为 ""。 */
    public static String describe(Size size) {
        if (size == null) return "";
        return Math.round(size.getWidth() * (long) size.getHeight() / 10000f) + "万像素";
    }
}
