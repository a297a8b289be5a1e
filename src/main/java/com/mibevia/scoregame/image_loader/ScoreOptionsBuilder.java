/*
 * Default image display options: images are cached on disk but not in memory, and raw resources
 * are shown while loading, for an empty URI and on failure.
 */
package com.mibevia.scoregame.image_loader;

import com.mibevia.scoregame.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ScoreOptionsBuilder extends DisplayImageOptions.Builder {
    public ScoreOptionsBuilder()
    {
        cacheInMemory(false);
        cacheOnDisk(true);
        resetViewBeforeLoading(false);
        showImageOnFail(R.raw.error);
        showImageForEmptyUri(R.raw.frame);
        showImageOnLoading(R.raw.hourglass);
    }
}
