/*
 * Checks a phone number string in two stages: first against a regular expression, then against a
 * table of allowed numeric prefixes. The constructor hands fixed country values and a pattern
 * string to PhoneMetadata. matches() runs the matcher from getPattern() over the whole input,
 * takes whichever of the two capture groups the winning alternative filled, and looks that prefix
 * up in the static prefixes set. The static initializer builds that set once, when the class is
 * initialized, so every instance reads the same table. Any exception during the check is logged if
 * LogConfig.LOG_ENABLE is set and becomes a false result.
 */
package app.phone;

import app.log.AppLogger;
import app.log.LogConfig;
import java.util.Arrays;
import java.util.TreeSet;
import java.util.regex.Matcher;

/**
 * Adds only a prefix-table check on top of the inherited pattern handling; everything else it
 * needs comes from PhoneMetadata.
 */
public class MexicoPhoneValidator extends PhoneMetadata {

    /**
     * Raw TreeSet of Integer prefixes, ordered by natural integer order and assigned exactly once
     * in the static block below. Lookups box the parsed int to Integer, so each stored value must
     * also be an Integer, or compareTo would throw a ClassCastException inside matches(). The
     * field is public and the set itself can still be changed, so anything added to or removed
     * from it changes what matches() accepts for all instances.
     */
    public static final TreeSet prefixes;

    /**
     * Takes no arguments; every instance is built from the same fixed values.
     */
    public MexicoPhoneValidator() {
        // In the last argument each alternative covers ten digits: 33, 55 or 81 plus eight more,
        // or a three-digit group whose second and third digits are 1-9 plus seven more. The ^
        // applies only to the first alternative and the $ only to the second. That makes no
        // difference under Matcher.matches(), which requires the whole input to match anyway. On a
        // match exactly one of groups 1 and 2 is set.
        super("Mexico", "MX", "52", "1", null, "^(33|55|81)\\d{8}|([2-9][1-9][1-9])\\d{7}$");
    }

    /**
     * Returns true only when the whole string matches the pattern and the captured prefix is in
     * prefixes. A non-match, a prefix missing from the table, or any exception gives false. It
     * never throws.
     */
    @Override
    public boolean matches(String number) {
        // Filled only by the catch block. Every path through the try returns, so the logging code
        // below is reached only after an exception, and this value is non-null there.
        Exception exception = null;
        try {
            // A null number makes Pattern.matcher throw NullPointerException, which the catch
            // below turns into false.
            Matcher matcher = getPattern().matcher(number);
            // Uses matches() rather than find(), so extra characters before or after the digits
            // reject the input. For example, "+523312345678" fails here.
            if (!matcher.matches()) {
                return false;
            }
            // Alternatives are tried left to right, so any ten-digit string starting with 33, 55
            // or 81 is taken by the first alternative. Here group 1 holds that two-digit prefix
            // and group 2 is null. For "3312345678", g1 is "33".
            String g1 = matcher.group(1);
            // Set only when the first alternative failed. For "2221234567" the first alternative
            // cannot start with 22, so g2 is "222" and g1 is null.
            String g2 = matcher.group(2);

            // Local alias of the shared set. The static initializer has already run by the time
            // any instance method executes, so it is not null here.
            TreeSet mexicoCodes = MexicoPhoneValidator.prefixes;

            // The groups contain digits only, so parseInt cannot fail on them. The table holds 33,
            // 55 and 81, so a group-1 prefix passes this test as long as those entries stay in the
            // set.
            if (g1 != null && !mexicoCodes.contains(Integer.parseInt(g1))) {
                return false;
            }

            // A null g2 means group 1 already passed, so the result is true. Otherwise the
            // three-digit prefix decides: "2221234567" gives 222, which is listed, so true.
            // "2211234567" gives 221, which is absent, so false.
            return g2 == null || mexicoCodes.contains(Integer.parseInt(g2));
        } catch (Exception ex) {
            exception = ex;
        }

        // Logging depends only on the static LogConfig.LOG_ENABLE flag. The method returns false
        // whether or not anything is logged.
        if (LogConfig.LOG_ENABLE) {
            AppLogger.logException(exception);
        }

        // Reached only after an exception, so a failed check and an error look the same to the
        // caller.
        return false;
    }


    static {
        // Each literal is autoboxed to an Integer, the element type that contains() in matches()
        // compares against. The list must keep these as Integer values rather than Long or String,
        // or lookups would fail.
        Integer code33 = 33;
        Integer code55 = 55;
        Integer code81 = 81;
        // Three-digit entries start here. They are the only values group 2 can hit, and each has
        // digits 1-9 in its second and third places, matching the pattern's [1-9][1-9] classes. An
        // entry with a zero in those places could never be reached, because the pattern rejects it
        // first.
        Integer code222 = 222;
        Integer code223 = 223;
        Integer code224 = 224;
        Integer code225 = 225;
        Integer code226 = 226;
        Integer code227 = 227;
        Integer code228 = 228;
        Integer code229 = 229;
        Integer code231 = 231;
        Integer code232 = 232;
        Integer code233 = 233;
        Integer code235 = 235;
        Integer code236 = 236;
        Integer code237 = 237;
        Integer code238 = 238;
        Integer code241 = 241;
        Integer code243 = 243;
        Integer code244 = 244;
        Integer code245 = 245;
        Integer code246 = 246;
        Integer code247 = 247;
        Integer code248 = 248;
        Integer code249 = 249;
        Integer code271 = 271;
        Integer code272 = 272;
        Integer code273 = 273;
        Integer code274 = 274;
        Integer code275 = 275;
        Integer code276 = 276;
        Integer code278 = 278;
        Integer code279 = 279;
        Integer code281 = 281;
        Integer code282 = 282;
        Integer code283 = 283;
        Integer code284 = 284;
        Integer code285 = 285;
        Integer code287 = 287;
        Integer code288 = 288;
        Integer code294 = 294;
        Integer code296 = 296;
        Integer code297 = 297;
        Integer code311 = 311;
        Integer code312 = 312;
        Integer code313 = 313;
        Integer code314 = 314;
        Integer code315 = 315;
        Integer code316 = 316;
        Integer code317 = 317;
        Integer code319 = 319;
        Integer code321 = 321;
        Integer code322 = 322;
        Integer code323 = 323;
        Integer code324 = 324;
        Integer code325 = 325;
        Integer code326 = 326;
        Integer code327 = 327;
        Integer code328 = 328;
        Integer code329 = 329;
        Integer code341 = 341;
        Integer code342 = 342;
        Integer code343 = 343;
        Integer code344 = 344;
        Integer code345 = 345;
        Integer code346 = 346;
        Integer code347 = 347;
        Integer code348 = 348;
        Integer code349 = 349;
        Integer code351 = 351;
        Integer code352 = 352;
        Integer code353 = 353;
        Integer code354 = 354;
        Integer code355 = 355;
        Integer code356 = 356;
        Integer code357 = 357;
        Integer code358 = 358;
        Integer code359 = 359;
        Integer code371 = 371;
        Integer code372 = 372;
        Integer code373 = 373;
        Integer code374 = 374;
        Integer code375 = 375;
        Integer code376 = 376;
        Integer code377 = 377;
        Integer code378 = 378;
        Integer code381 = 381;
        Integer code382 = 382;
        Integer code383 = 383;
        Integer code384 = 384;
        Integer code385 = 385;
        Integer code386 = 386;
        Integer code387 = 387;
        Integer code388 = 388;
        Integer code389 = 389;
        Integer code391 = 391;
        Integer code392 = 392;
        Integer code393 = 393;
        Integer code394 = 394;
        Integer code395 = 395;
        Integer code411 = 411;
        Integer code412 = 412;
        Integer code413 = 413;
        Integer code414 = 414;
        Integer code415 = 415;
        Integer code417 = 417;
        Integer code418 = 418;
        Integer code419 = 419;
        Integer code421 = 421;
        Integer code422 = 422;
        Integer code423 = 423;
        Integer code424 = 424;
        Integer code425 = 425;
        Integer code426 = 426;
        Integer code427 = 427;
        Integer code428 = 428;
        Integer code429 = 429;
        Integer code431 = 431;
        Integer code432 = 432;
        Integer code433 = 433;
        Integer code434 = 434;
        Integer code435 = 435;
        Integer code436 = 436;
        Integer code437 = 437;
        Integer code438 = 438;
        Integer code441 = 441;
        Integer code442 = 442;
        Integer code443 = 443;
        Integer code444 = 444;
        Integer code445 = 445;
        Integer code447 = 447;
        Integer code448 = 448;
        Integer code449 = 449;
        Integer code451 = 451;
        Integer code452 = 452;
        Integer code453 = 453;
        Integer code454 = 454;
        Integer code455 = 455;
        Integer code456 = 456;
        Integer code457 = 457;
        Integer code458 = 458;
        Integer code459 = 459;
        Integer code461 = 461;
        Integer code462 = 462;
        Integer code463 = 463;
        Integer code464 = 464;
        Integer code465 = 465;
        Integer code466 = 466;
        Integer code467 = 467;
        Integer code468 = 468;
        Integer code469 = 469;
        Integer code471 = 471;
        Integer code472 = 472;
        Integer code473 = 473;
        Integer code474 = 474;
        Integer code475 = 475;
        Integer code476 = 476;
        Integer code477 = 477;
        Integer code478 = 478;
        Integer code481 = 481;
        Integer code482 = 482;
        Integer code483 = 483;
        Integer code485 = 485;
        Integer code486 = 486;
        Integer code487 = 487;
        Integer code488 = 488;
        Integer code489 = 489;
        Integer code492 = 492;
        Integer code493 = 493;
        Integer code494 = 494;
        Integer code495 = 495;
        Integer code496 = 496;
        Integer code498 = 498;
        Integer code499 = 499;
        // The listed values jump from 499 to 588, so a three-digit prefix in between fails the
        // table check even though it passes the pattern. For example, "5211234567" yields group 2
        // = 521 and matches() returns false.
        Integer code588 = 588;
        Integer code591 = 591;
        Integer code592 = 592;
        Integer code593 = 593;
        Integer code594 = 594;
        Integer code595 = 595;
        Integer code596 = 596;
        Integer code597 = 597;
        Integer code599 = 599;
        Integer code612 = 612;
        Integer code613 = 613;
        Integer code614 = 614;
        Integer code615 = 615;
        Integer code616 = 616;
        Integer code618 = 618;
        Integer code621 = 621;
        Integer code622 = 622;
        Integer code623 = 623;
        Integer code624 = 624;
        Integer code625 = 625;
        Integer code626 = 626;
        Integer code627 = 627;
        Integer code628 = 628;
        Integer code629 = 629;
        Integer code631 = 631;
        Integer code632 = 632;
        Integer code633 = 633;
        Integer code634 = 634;
        Integer code635 = 635;
        Integer code636 = 636;
        Integer code637 = 637;
        Integer code638 = 638;
        Integer code639 = 639;
        Integer code641 = 641;
        Integer code642 = 642;
        Integer code643 = 643;
        Integer code644 = 644;
        Integer code645 = 645;
        Integer code646 = 646;
        Integer code647 = 647;
        Integer code648 = 648;
        Integer code649 = 649;
        Integer code651 = 651;
        Integer code652 = 652;
        Integer code653 = 653;
        Integer code656 = 656;
        Integer code658 = 658;
        Integer code659 = 659;
        Integer code661 = 661;
        Integer code662 = 662;
        Integer code664 = 664;
        Integer code665 = 665;
        Integer code667 = 667;
        Integer code668 = 668;
        Integer code669 = 669;
        Integer code671 = 671;
        Integer code672 = 672;
        Integer code673 = 673;
        Integer code674 = 674;
        Integer code675 = 675;
        Integer code676 = 676;
        Integer code677 = 677;
        Integer code686 = 686;
        Integer code687 = 687;
        Integer code694 = 694;
        Integer code695 = 695;
        Integer code696 = 696;
        Integer code697 = 697;
        Integer code698 = 698;
        Integer code711 = 711;
        Integer code712 = 712;
        Integer code713 = 713;
        Integer code714 = 714;
        Integer code715 = 715;
        Integer code716 = 716;
        Integer code717 = 717;
        Integer code718 = 718;
        Integer code719 = 719;
        Integer code721 = 721;
        Integer code722 = 722;
        Integer code723 = 723;
        Integer code724 = 724;
        Integer code725 = 725;
        Integer code726 = 726;
        Integer code727 = 727;
        Integer code728 = 728;
        Integer code731 = 731;
        Integer code732 = 732;
        Integer code733 = 733;
        Integer code734 = 734;
        Integer code735 = 735;
        Integer code736 = 736;
        Integer code737 = 737;
        Integer code738 = 738;
        Integer code739 = 739;
        Integer code741 = 741;
        Integer code742 = 742;
        Integer code743 = 743;
        Integer code744 = 744;
        Integer code745 = 745;
        Integer code746 = 746;
        Integer code747 = 747;
        Integer code748 = 748;
        Integer code749 = 749;
        Integer code751 = 751;
        Integer code753 = 753;
        Integer code754 = 754;
        Integer code755 = 755;
        Integer code756 = 756;
        Integer code757 = 757;
        Integer code758 = 758;
        Integer code759 = 759;
        Integer code761 = 761;
        Integer code762 = 762;
        Integer code763 = 763;
        Integer code764 = 764;
        Integer code765 = 765;
        Integer code766 = 766;
        Integer code767 = 767;
        Integer code768 = 768;
        Integer code769 = 769;
        Integer code771 = 771;
        Integer code772 = 772;
        Integer code773 = 773;
        Integer code774 = 774;
        Integer code775 = 775;
        Integer code776 = 776;
        Integer code777 = 777;
        Integer code778 = 778;
        Integer code779 = 779;
        Integer code781 = 781;
        Integer code782 = 782;
        Integer code783 = 783;
        Integer code784 = 784;
        Integer code785 = 785;
        Integer code786 = 786;
        Integer code789 = 789;
        Integer code791 = 791;
        Integer code797 = 797;
        Integer code821 = 821;
        Integer code823 = 823;
        Integer code824 = 824;
        Integer code825 = 825;
        Integer code826 = 826;
        Integer code828 = 828;
        Integer code829 = 829;
        Integer code831 = 831;
        Integer code832 = 832;
        Integer code833 = 833;
        Integer code834 = 834;
        Integer code835 = 835;
        Integer code836 = 836;
        Integer code841 = 841;
        Integer code842 = 842;
        Integer code844 = 844;
        Integer code845 = 845;
        Integer code846 = 846;
        Integer code861 = 861;
        Integer code862 = 862;
        Integer code864 = 864;
        Integer code866 = 866;
        Integer code867 = 867;
        Integer code868 = 868;
        Integer code869 = 869;
        Integer code871 = 871;
        Integer code872 = 872;
        Integer code873 = 873;
        Integer code877 = 877;
        Integer code878 = 878;
        Integer code891 = 891;
        Integer code892 = 892;
        Integer code894 = 894;
        Integer code897 = 897;
        Integer code899 = 899;
        Integer code913 = 913;
        Integer code914 = 914;
        Integer code916 = 916;
        Integer code917 = 917;
        Integer code918 = 918;
        Integer code919 = 919;
        Integer code921 = 921;
        Integer code922 = 922;
        Integer code923 = 923;
        Integer code924 = 924;
        Integer code932 = 932;
        Integer code933 = 933;
        Integer code934 = 934;
        Integer code936 = 936;
        Integer code937 = 937;
        Integer code938 = 938;
        Integer code951 = 951;
        Integer code953 = 953;
        Integer code954 = 954;
        Integer code958 = 958;
        Integer code961 = 961;
        Integer code962 = 962;
        Integer code963 = 963;
        Integer code964 = 964;
        Integer code965 = 965;
        Integer code966 = 966;
        Integer code967 = 967;
        Integer code968 = 968;
        Integer code969 = 969;
        Integer code971 = 971;
        Integer code972 = 972;
        Integer code981 = 981;
        Integer code982 = 982;
        Integer code983 = 983;
        Integer code984 = 984;
        Integer code985 = 985;
        Integer code986 = 986;
        Integer code987 = 987;
        Integer code988 = 988;
        Integer code991 = 991;
        Integer code992 = 992;
        Integer code993 = 993;
        Integer code994 = 994;
        Integer code995 = 995;
        Integer code996 = 996;
        Integer code997 = 997;
        Integer code998 = 998;
        // Last entry. Because the TreeSet sorts its contents, the order in which values are
        // written here does not affect lookups. A repeated value is stored once.
        Integer code999 = 999;

        // Arrays.asList wraps the values as a fixed list, and the TreeSet constructor adds each
        // one to a new sorted set, which becomes the only reference kept. The local Integer
        // variables go out of scope when the block ends. Adding or removing a prefix means both
        // declaring its variable above and listing it here; a variable declared but not listed
        // here is never added to the set.
        prefixes = new TreeSet(Arrays.asList(code33, code55, code81, code222, code223, code224, code225,
                code226, code227, code228, code229, code231, code232, code233, code235, code236,
                code237, code238, code241, code243, code244, code245, code246, code247, code248,
                code249, code271, code272, code273, code274, code275, code276, code278, code279,
                code281, code282, code283, code284, code285, code287, code288, code294, code296,
                code297, code311, code312, code313, code314, code315, code316, code317, code319,
                code321, code322, code323, code324, code325, code326, code327, code328, code329,
                code341, code342, code343, code344, code345, code346, code347, code348, code349,
                code351, code352, code353, code354, code355, code356, code357, code358, code359,
                code371, code372, code373, code374, code375, code376, code377, code378, code381,
                code382, code383, code384, code385, code386, code387, code388, code389, code391,
                code392, code393, code394, code395, code411, code412, code413, code414, code415,
                code417, code418, code419, code421, code422, code423, code424, code425, code426,
                code427, code428, code429, code431, code432, code433, code434, code435, code436,
                code437, code438, code441, code442, code443, code444, code445, code447, code448,
                code449, code451, code452, code453, code454, code455, code456, code457, code458,
                code459, code461, code462, code463, code464, code465, code466, code467, code468,
                code469, code471, code472, code473, code474, code475, code476, code477, code478,
                code481, code482, code483, code485, code486, code487, code488, code489, code492,
                code493, code494, code495, code496, code498, code499, code588, code591, code592,
                code593, code594, code595, code596, code597, code599, code612, code613, code614,
                code615, code616, code618, code621, code622, code623, code624, code625, code626,
                code627, code628, code629, code631, code632, code633, code634, code635, code636,
                code637, code638, code639, code641, code642, code643, code644, code645, code646,
                code647, code648, code649, code651, code652, code653, code656, code658, code659,
                code661, code662, code664, code665, code667, code668, code669, code671, code672,
                code673, code674, code675, code676, code677, code686, code687, code694, code695,
                code696, code697, code698, code711, code712, code713, code714, code715, code716,
                code717, code718, code719, code721, code722, code723, code724, code725, code726,
                code727, code728, code731, code732, code733, code734, code735, code736, code737,
                code738, code739, code741, code742, code743, code744, code745, code746, code747,
                code748, code749, code751, code753, code754, code755, code756, code757, code758,
                code759, code761, code762, code763, code764, code765, code766, code767, code768,
                code769, code771, code772, code773, code774, code775, code776, code777, code778,
                code779, code781, code782, code783, code784, code785, code786, code789, code791,
                code797, code821, code823, code824, code825, code826, code828, code829, code831,
                code832, code833, code834, code835, code836, code841, code842, code844, code845,
                code846, code861, code862, code864, code866, code867, code868, code869, code871,
                code872, code873, code877, code878, code891, code892, code894, code897, code899,
                code913, code914, code916, code917, code918, code919, code921, code922, code923,
                code924, code932, code933, code934, code936, code937, code938, code951, code953,
                code954, code958, code961, code962, code963, code964, code965, code966, code967,
                code968, code969, code971, code972, code981, code982, code983, code984, code985,
                code986, code987, code988, code991, code992, code993, code994, code995, code996,
                code997, code998, code999));
    }
}
