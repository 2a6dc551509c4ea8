/*
 * Builds the lookup from the image names written in the question files to drawable resource ids.
 * QuestionFilesTest requires every image name in those files to be a key here.
 */
package com.norronex.k53tests.Operations;

import com.norronex.k53tests.R;

import java.util.HashMap;

/**
 * Maps each image name used in the question files to its drawable.
 */
public class ImageOperations {
    public HashMap<String, Integer> getImageSignsID() {
        // A new map is built on each call, so a caller may change its copy without affecting the
        // others; keys are matched exactly and are case-sensitive.
        HashMap<String, Integer> images = new HashMap<String, Integer>();
        images.put("stop", R.drawable.stop);
        images.put("yield_sign", R.drawable.yield_sign);
        images.put("no_entry", R.drawable.no_entry);
        images.put("no_overtaking", R.drawable.no_overtaking);
        images.put("speed_limit_60", R.drawable.speed_limit_60);
        images.put("pedestrian_crossing", R.drawable.pedestrian_crossing);
        images.put("no_parking", R.drawable.no_parking);
        images.put("sharp_curve", R.drawable.sharp_curve);
        images.put("road_works", R.drawable.road_works);
        images.put("railway_crossing", R.drawable.railway_crossing);
        images.put("traffic_light", R.drawable.traffic_light);
        images.put("keep_left", R.drawable.keep_left);
        return images;
    }
}
