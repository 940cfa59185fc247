/*
 * Reads battery figures from the platform's internal PowerProfile class through reflection. Each
 * call loads the class, builds a new instance with the given Context, and invokes one method on
 * it. Any failure is printed and reported as -1.
 */
package app.util;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class PowerProfileReader {
    public static double getBatteryCapacity(Context context) {
        try {
            // Reflection is needed because PowerProfile is not part of the public SDK. If it
            // cannot be found, the catch below returns -1.
            Class<?> clazzPowerProfile = Class.forName("com.android.internal.os.PowerProfile");
            Constructor<?> constructorPowerProfile = clazzPowerProfile.getConstructor(Context.class);
            Object instancePowerProfile =
                    constructorPowerProfile.newInstance(context);
            Method method = clazzPowerProfile.getDeclaredMethod("getBatteryCapacity");
            // The result is cast to Double and unboxed. A null return throws inside the try, so it
            // also ends as -1.
            return (Double) method.invoke(instancePowerProfile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // -1 is the failure value, so callers must treat a negative capacity as unknown.
        return -1;
    }

    public static double getAveragePower(Context context, String item) {
        try {
            Class<?> clazzPowerProfile = Class.forName("com.android.internal.os.PowerProfile");
            Constructor<?> constructorPowerProfile = clazzPowerProfile.getConstructor(Context.class);
            Object instancePowerProfile =
                    constructorPowerProfile.newInstance(context);
            // item is passed through unchanged as the key of the power value to look up.
            Method method = clazzPowerProfile.getDeclaredMethod("getAveragePower", String.class);
            return (Double) method.invoke(instancePowerProfile, item);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}
