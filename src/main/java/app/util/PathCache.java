package app.util;

import java.util.ArrayList;

/**
 * Hands a list of paths back from a picking screen (PhotoActivity, FileActivity) to the screen
 * that started it. The reader takes the list and leaves an empty one behind.
 */
public class PathCache {
    public static ArrayList<String> paths = new ArrayList<>();

    public static void setPaths(ArrayList<String> list) {
        paths = list;
    }
}
