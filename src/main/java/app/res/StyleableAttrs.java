/*
 * Static tables of integer ids, grouped into public arrays, with no methods or logic. Callers take
 * an array and read the value at each position. Every array is sorted in strictly ascending
 * numeric order with no repeats inside it, and many arrays are empty. The same id can appear in
 * several arrays at different positions, so an index is meaningful only together with the array it
 * came from. The fields are final references to ordinary Java arrays, so their elements stay
 * writable and every reader shares the same instance.
 */
package app.res;

/**
 * Attribute id arrays used to read styled attributes.
 */
public final class StyleableAttrs {
    /**
     * Holds two ids that differ by two, in ascending order: index 0 is 2130969026 and index 1 is
     * 2130969028. An id that falls between them would go at index 1 and push the other up to index
     * 2.
     */
    public static final int[] attrIds001 = {
            2130969026,
            2130969028
    };
    /**
     * An empty array. Its length is zero, so a loop over it runs no times and any index into it
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] attrIds002 = {
    };
    /**
     * Holds the single id 16842931. It is also at index 0 of attrIds046 and attrIds076, so a
     * reader of any of the three finds it at index 0.
     */
    public static final int[] attrIds003 = {
            16842931
    };
    /**
     * Its one id, 16843071, also appears at index 0 of attrIds028 and at index 9 of attrIds041.
     * The same id can therefore have a different index depending on the array it is read from.
     */
    public static final int[] attrIds004 = {
            16843071
    };
    public static final int[] attrIds005 = {
    };
    /**
     * Six ids in ascending order with uneven gaps, from 2130968650 up to 2130969429. The class
     * derives nothing from the gaps; only the element order fixes each index.
     */
    public static final int[] attrIds006 = {
            2130968650,
            2130968651,
            2130968776,
            2130968999,
            2130969345,
            2130969429
    };
    public static final int[] attrIds007 = {
            2130968934,
            2130969029
    };
    public static final int[] attrIds008 = {
    };
    /**
     * Six ids, all near 1.68e7. The identical sequence is declared again as attrIds114 in its own
     * initializer, so they are two separate array objects and writing into one leaves the other
     * unchanged.
     */
    public static final int[] attrIds009 = {
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533
    };
    public static final int[] attrIds010 = {
            16842960,
            16843161
    };
    /**
     * Begins with 16843161, which is the last entry of attrIds010 and the only entry of
     * attrIds115. It is followed by the three consecutive ids 16843849 through 16843851.
     */
    public static final int[] attrIds011 = {
            16843161,
            16843849,
            16843850,
            16843851
    };
    /**
     * A mixed array: the three ids near 1.68e7 come first and the three near 2.13e9 follow.
     * Ascending order forces this split whenever both magnitudes appear in one array.
     */
    public static final int[] attrIds012 = {
            16842964,
            16843919,
            16844096,
            2130968926,
            2130968935,
            2130969120
    };
    public static final int[] attrIds013 = {
            2130969332,
            2130969333,
            2130969334,
            2130969335
    };
    public static final int[] attrIds014 = {
            2130969118,
            2130969119
    };
    public static final int[] attrIds015 = {
    };
    public static final int[] attrIds016 = {
            16843033,
            2130969328,
            2130969417,
            2130969418
    };
    public static final int[] attrIds017 = {
            16843074,
            2130969414,
            2130969415,
            2130969416
    };
    public static final int[] attrIds018 = {
            16842804,
            16843117,
            16843118,
            16843119,
            16843120,
            16843666,
            16843667
    };
    public static final int[] attrIds019 = {
    };
    public static final int[] attrIds020 = {
    };
    /**
     * Thirteen consecutive ids, so the id at index i is 2130968627 + i. For example, index 4 holds
     * 2130968631 and the last index, 12, holds 2130968639.
     */
    public static final int[] attrIds021 = {
            2130968627,
            2130968628,
            2130968629,
            2130968630,
            2130968631,
            2130968632,
            2130968633,
            2130968634,
            2130968635,
            2130968636,
            2130968637,
            2130968638,
            2130968639
    };
    public static final int[] attrIds022 = {
    };
    /**
     * Six ids with a consecutive middle run, 2130968943 to 2130968946, at indexes 1 to 4. The id
     * 2130968653 at index 0 also appears at index 1 of attrIds130.
     */
    public static final int[] attrIds023 = {
            2130968653,
            2130968943,
            2130968944,
            2130968945,
            2130968946,
            2130969006
    };
    public static final int[] attrIds024 = {
    };
    /**
     * Four ids from 2130968660 to 2130968664, with 2130968662 left out. That missing id is the
     * single entry of attrIds106.
     */
    public static final int[] attrIds025 = {
            2130968660,
            2130968661,
            2130968663,
            2130968664
    };
    public static final int[] attrIds026 = {
            2130968616
    };
    public static final int[] attrIds027 = {
            2130969261,
            2130969297
    };
    /**
     * Thirteen ids: two near 1.68e7 at indexes 0 and 1, then two consecutive runs. The first run,
     * 2130968706 to 2130968711, fills indexes 2 to 7, and the second, 2130968808 to 2130968812,
     * fills indexes 8 to 12.
     */
    public static final int[] attrIds028 = {
            16843071,
            16843072,
            2130968706,
            2130968707,
            2130968708,
            2130968709,
            2130968710,
            2130968711,
            2130968808,
            2130968809,
            2130968810,
            2130968811,
            2130968812
    };
    public static final int[] attrIds029 = {
            16843016,
            2130968714,
            2130968715,
            2130968716
    };
    public static final int[] attrIds030 = {
    };
    public static final int[] attrIds031 = {
            2130968718,
            2130968733,
            2130968734,
            2130968735,
            2130969318,
            2130969319
    };
    /**
     * Holds 2130968753, 2130968757, 2130968758 and 2130968763. attrIds034 covers the run
     * 2130968752 to 2130968767 except 2130968757 and 2130968763, so the two arrays share only
     * 2130968753 and 2130968758.
     */
    public static final int[] attrIds032 = {
            2130968753,
            2130968757,
            2130968758,
            2130968763
    };
    public static final int[] attrIds033 = {
            2130968744,
            2130968745,
            2130968746,
            2130968747,
            2130968748,
            2130968749,
            2130968750,
            2130968751
    };
    /**
     * Fourteen ids. Because 2130968757 and 2130968763 are skipped, the index stops matching the id
     * minus 2130968752 after each gap: 2130968758 sits at index 5, not 6.
     */
    public static final int[] attrIds034 = {
            2130968752,
            2130968753,
            2130968754,
            2130968755,
            2130968756,
            2130968758,
            2130968759,
            2130968760,
            2130968761,
            2130968762,
            2130968764,
            2130968765,
            2130968766,
            2130968767
    };
    /**
     * Fourteen consecutive ids from 2130968830 to 2130968843, so index i holds 2130968830 + i.
     */
    public static final int[] attrIds035 = {
            2130968830,
            2130968831,
            2130968832,
            2130968833,
            2130968834,
            2130968835,
            2130968836,
            2130968837,
            2130968838,
            2130968839,
            2130968840,
            2130968841,
            2130968842,
            2130968843
    };
    public static final int[] attrIds036 = {
    };
    public static final int[] attrIds037 = {
            2130969062,
            2130969063
    };
    /**
     * Three ids near 1.68e7 come before two larger ones. The id 16843173 at index 0 also opens
     * attrIds064.
     */
    public static final int[] attrIds038 = {
            16843173,
            16843551,
            16844359,
            2130968617,
            2130969048
    };
    public static final int[] attrIds039 = {
            16843015,
            2130968686,
            2130968693,
            2130968694
    };
    public static final int[] attrIds040 = {
    };
    /**
     * The largest array here, with 90 ids. Fourteen ids near 1.68e7 fill indexes 0 to 13, and the
     * larger ids start at index 14. Among the larger ids it skips 2130968969, 2130969106,
     * 2130969115 and 2130969116. The last three of these are exactly the final three entries of
     * attrIds046.
     */
    public static final int[] attrIds041 = {
            16842948,
            16842965,
            16842966,
            16842967,
            16842968,
            16842969,
            16842972,
            16843039,
            16843040,
            16843071,
            16843072,
            16843699,
            16843700,
            16843840,
            2130968656,
            2130968657,
            2130968658,
            2130968713,
            2130968795,
            2130968798,
            2130968956,
            2130968957,
            2130968958,
            2130968959,
            2130968960,
            2130968961,
            2130968962,
            2130968963,
            2130968964,
            2130968965,
            2130968966,
            2130968967,
            2130968968,
            2130968970,
            2130968971,
            2130968972,
            2130968973,
            2130968974,
            2130969056,
            2130969064,
            2130969065,
            2130969066,
            2130969067,
            2130969068,
            2130969069,
            2130969070,
            2130969071,
            2130969072,
            2130969073,
            2130969074,
            2130969075,
            2130969076,
            2130969077,
            2130969078,
            2130969079,
            2130969080,
            2130969081,
            2130969082,
            2130969083,
            2130969084,
            2130969085,
            2130969086,
            2130969087,
            2130969088,
            2130969089,
            2130969090,
            2130969091,
            2130969092,
            2130969093,
            2130969094,
            2130969095,
            2130969096,
            2130969097,
            2130969098,
            2130969099,
            2130969100,
            2130969101,
            2130969102,
            2130969103,
            2130969104,
            2130969105,
            2130969107,
            2130969108,
            2130969109,
            2130969110,
            2130969111,
            2130969112,
            2130969113,
            2130969114,
            2130969117
    };
    public static final int[] attrIds042 = {
            2130968800,
            2130969251
    };
    public static final int[] attrIds043 = {
    };
    /**
     * Eight consecutive ids, 2130968816 to 2130968823, at indexes 0 to 7.
     */
    public static final int[] attrIds044 = {
            2130968816,
            2130968817,
            2130968818,
            2130968819,
            2130968820,
            2130968821,
            2130968822,
            2130968823
    };
    public static final int[] attrIds045 = {
            2130969047,
            2130969336
    };
    /**
     * Starts with 16842931, the single id of attrIds003, and then holds six larger ids. Those six
     * include the three that attrIds041 skips.
     */
    public static final int[] attrIds046 = {
            16842931,
            2130969059,
            2130969060,
            2130969061,
            2130969106,
            2130969115,
            2130969116
    };
    /**
     * 32 consecutive ids, 2130968844 through 2130968875, so index i holds 2130968844 + i. The last
     * index, 31, holds 2130968875.
     */
    public static final int[] attrIds047 = {
            2130968844,
            2130968845,
            2130968846,
            2130968847,
            2130968848,
            2130968849,
            2130968850,
            2130968851,
            2130968852,
            2130968853,
            2130968854,
            2130968855,
            2130968856,
            2130968857,
            2130968858,
            2130968859,
            2130968860,
            2130968861,
            2130968862,
            2130968863,
            2130968864,
            2130968865,
            2130968866,
            2130968867,
            2130968868,
            2130968869,
            2130968870,
            2130968871,
            2130968872,
            2130968873,
            2130968874,
            2130968875
    };
    public static final int[] attrIds048 = {
    };
    public static final int[] attrIds049 = {
            2130968888,
            2130969434,
            2130969499
    };
    public static final int[] attrIds050 = {
            2130968669,
            2130968670
    };
    public static final int[] attrIds051 = {
    };
    public static final int[] attrIds052 = {
    };
    public static final int[] attrIds053 = {
            2130968659
    };
    public static final int[] attrIds054 = {
            2130969041,
            2130969123
    };
    public static final int[] attrIds055 = {
            2130968976
    };
    public static final int[] attrIds056 = {
            2130968986
    };
    /**
     * Seven consecutive ids starting at 2130968978, so index 6 holds 2130968984.
     */
    public static final int[] attrIds057 = {
            2130968978,
            2130968979,
            2130968980,
            2130968981,
            2130968982,
            2130968983,
            2130968984
    };
    public static final int[] attrIds058 = {
    };
    public static final int[] attrIds059 = {
            2130968987
    };
    /**
     * Two ids near 1.68e7 come ahead of one larger id, which puts 2130968990 at index 2.
     */
    public static final int[] attrIds060 = {
            16843017,
            16843264,
            2130968990
    };
    /**
     * Three ids. attrIds062 holds the same set minus 16842960, so 16842961 is at index 2 here but
     * at index 1 there; an index taken from one array cannot be reused on the other.
     */
    public static final int[] attrIds061 = {
            16842755,
            16842960,
            16842961
    };
    public static final int[] attrIds062 = {
            16842755,
            16842961
    };
    public static final int[] attrIds063 = {
    };
    public static final int[] attrIds064 = {
            16843173,
            16844052
    };
    /**
     * Starts a run of empty arrays from attrIds065 to attrIds073. Each has length zero, and each
     * initializer builds a distinct object, so comparing any two of them with == gives false.
     */
    public static final int[] attrIds065 = {
    };
    public static final int[] attrIds066 = {
    };
    public static final int[] attrIds067 = {
    };
    public static final int[] attrIds068 = {
    };
    public static final int[] attrIds069 = {
    };
    public static final int[] attrIds070 = {
    };
    public static final int[] attrIds071 = {
    };
    public static final int[] attrIds072 = {
    };
    public static final int[] attrIds073 = {
    };
    /**
     * 67 ids that share much of attrIds041: 2130968656 to 2130968658, 2130968713 and 2130968798,
     * then 2130969064 to 2130969114 with 2130969095 and 2130969106 skipped, ending with four ids
     * from 2130969182 to 2130969189. Shared ids sit at different indexes; for example, 2130968656
     * is index 9 here but index 14 in attrIds041.
     */
    public static final int[] attrIds074 = {
            16842948,
            16842996,
            16842997,
            16842999,
            16843000,
            16843001,
            16843002,
            16843701,
            16843702,
            2130968656,
            2130968657,
            2130968658,
            2130968713,
            2130968798,
            2130969064,
            2130969065,
            2130969066,
            2130969067,
            2130969068,
            2130969069,
            2130969070,
            2130969071,
            2130969072,
            2130969073,
            2130969074,
            2130969075,
            2130969076,
            2130969077,
            2130969078,
            2130969079,
            2130969080,
            2130969081,
            2130969082,
            2130969083,
            2130969084,
            2130969085,
            2130969086,
            2130969087,
            2130969088,
            2130969089,
            2130969090,
            2130969091,
            2130969092,
            2130969093,
            2130969094,
            2130969096,
            2130969097,
            2130969098,
            2130969099,
            2130969100,
            2130969101,
            2130969102,
            2130969103,
            2130969104,
            2130969105,
            2130969107,
            2130969108,
            2130969109,
            2130969110,
            2130969111,
            2130969112,
            2130969113,
            2130969114,
            2130969182,
            2130969185,
            2130969188,
            2130969189
    };
    public static final int[] attrIds075 = {
    };
    /**
     * Four ids near 1.68e7. The ids 16842996 and 16842997 at indexes 1 and 2 also sit at indexes 1
     * and 2 of attrIds074.
     */
    public static final int[] attrIds076 = {
            16842931,
            16842996,
            16842997,
            16843137
    };
    public static final int[] attrIds077 = {
            16843436,
            16843437
    };
    public static final int[] attrIds078 = {
            2130968741,
            2130969022,
            2130969023
    };
    /**
     * Sixteen consecutive ids, 2130969143 to 2130969158, with the last at index 15.
     */
    public static final int[] attrIds079 = {
            2130969143,
            2130969144,
            2130969145,
            2130969146,
            2130969147,
            2130969148,
            2130969149,
            2130969150,
            2130969151,
            2130969152,
            2130969153,
            2130969154,
            2130969155,
            2130969156,
            2130969157,
            2130969158
    };
    public static final int[] attrIds080 = {
    };
    public static final int[] attrIds081 = {
    };
    public static final int[] attrIds082 = {
            2130969338,
            2130969339
    };
    public static final int[] attrIds083 = {
    };
    /**
     * Eleven consecutive ids from 2130969271 to 2130969281, so index i holds 2130969271 + i.
     */
    public static final int[] attrIds084 = {
            2130969271,
            2130969272,
            2130969273,
            2130969274,
            2130969275,
            2130969276,
            2130969277,
            2130969278,
            2130969279,
            2130969280,
            2130969281
    };
    /**
     * Holds only ids near 1.68e7. The id 16842960 at index 1 also appears in attrIds010,
     * attrIds061, attrIds113 and attrIds131, each time at index 0 or 1.
     */
    public static final int[] attrIds085 = {
            16842766,
            16842960,
            16843156,
            16843230,
            16843231,
            16843232
    };
    public static final int[] attrIds086 = {
    };
    public static final int[] attrIds087 = {
    };
    public static final int[] attrIds088 = {
            2130969190,
            2130969191,
            2130969192,
            2130969193,
            2130969194,
            2130969195
    };
    /**
     * Six widely spaced ids with no consecutive pair, so no index can be computed from an offset;
     * each must be read from its own slot.
     */
    public static final int[] attrIds089 = {
            2130968622,
            2130968909,
            2130969198,
            2130969200,
            2130969233,
            2130969445
    };
    public static final int[] attrIds090 = {
            2130969214,
            2130969217
    };
    /**
     * Six ids spread over a wide range. 2130969056 at index 2 also appears in attrIds041, and
     * 2130969199 at index 4 also appears in attrIds100.
     */
    public static final int[] attrIds091 = {
            2130968624,
            2130968877,
            2130969056,
            2130969196,
            2130969199,
            2130969301
    };
    public static final int[] attrIds092 = {
            2130968890,
            2130969057
    };
    public static final int[] attrIds093 = {
            2130969378,
            2130969379,
            2130969380
    };
    public static final int[] attrIds094 = {
    };
    public static final int[] attrIds095 = {
            2130968768,
            2130969377
    };
    public static final int[] attrIds096 = {
    };
    public static final int[] attrIds097 = {
            16843126,
            16843465,
            2130969219
    };
    public static final int[] attrIds098 = {
            2130969331
    };
    /**
     * Ten consecutive ids, 2130969167 to 2130969176.
     */
    public static final int[] attrIds099 = {
            2130969167,
            2130969168,
            2130969169,
            2130969170,
            2130969171,
            2130969172,
            2130969173,
            2130969174,
            2130969175,
            2130969176
    };
    /**
     * Two ids near 1.68e7 followed by three larger ones. The id 2130969095 is one that attrIds041
     * includes but attrIds074 skips.
     */
    public static final int[] attrIds100 = {
            16842972,
            16843551,
            2130969095,
            2130969199,
            2130969481
    };
    public static final int[] attrIds101 = {
            2130969221,
            2130969224
    };
    public static final int[] attrIds102 = {
    };
    public static final int[] attrIds103 = {
            2130969452
    };
    /**
     * Five ascending ids, where only 2130969249 and 2130969250 at indexes 1 and 2 are consecutive.
     */
    public static final int[] attrIds104 = {
            2130968994,
            2130969249,
            2130969250,
            2130969282,
            2130969430
    };
    public static final int[] attrIds105 = {
            2130969030
    };
    public static final int[] attrIds106 = {
            2130968662
    };
    public static final int[] attrIds107 = {
    };
    /**
     * Thirteen consecutive ids, 2130969304 to 2130969316, so index i holds 2130969304 + i.
     */
    public static final int[] attrIds108 = {
            2130969304,
            2130969305,
            2130969306,
            2130969307,
            2130969308,
            2130969309,
            2130969310,
            2130969311,
            2130969312,
            2130969313,
            2130969314,
            2130969315,
            2130969316
    };
    public static final int[] attrIds109 = {
            2130968690,
            2130968791,
            2130969286
    };
    public static final int[] attrIds110 = {
            2130969321,
            2130969322
    };
    public static final int[] attrIds111 = {
            16843039,
            2130968926,
            2130969180
    };
    /**
     * Four ids near 1.68e7 come before 2130969253, which is therefore the last entry, at index 4.
     */
    public static final int[] attrIds112 = {
            16842930,
            16843126,
            16843131,
            16843362,
            2130969253
    };
    public static final int[] attrIds113 = {
            16842960,
            2130968799
    };
    /**
     * Element for element equal to attrIds009. java.util.Arrays.equals on the two returns true,
     * while == returns false because each initializer builds its own array.
     */
    public static final int[] attrIds114 = {
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533
    };
    /**
     * Holds only 16843161, the same id that opens attrIds011 and closes attrIds010.
     */
    public static final int[] attrIds115 = {
            16843161
    };
    public static final int[] attrIds116 = {
            2130968893
    };
    public static final int[] attrIds117 = {
    };
    public static final int[] attrIds118 = {
    };
    public static final int[] attrIds119 = {
            16842754,
            16842994,
            16843087
    };
    /**
     * 25 ids from 2130969351 to 2130969376, with only 2130969373 left out. Index i holds
     * 2130969351 + i up to index 21 and 2130969352 + i from index 22 on; for example, index 22
     * holds 2130969374.
     */
    public static final int[] attrIds120 = {
            2130969351,
            2130969352,
            2130969353,
            2130969354,
            2130969355,
            2130969356,
            2130969357,
            2130969358,
            2130969359,
            2130969360,
            2130969361,
            2130969362,
            2130969363,
            2130969364,
            2130969365,
            2130969366,
            2130969367,
            2130969368,
            2130969369,
            2130969370,
            2130969371,
            2130969372,
            2130969374,
            2130969375,
            2130969376
    };
    public static final int[] attrIds121 = {
    };
    public static final int[] attrIds122 = {
    };
    public static final int[] attrIds123 = {
            16842804,
            2130968929,
            2130968930
    };
    public static final int[] attrIds124 = {
            2130968626,
            2130968742,
            2130968905
    };
    public static final int[] attrIds125 = {
    };
    /**
     * Eleven ids near 1.68e7: nine consecutive ones from 16843552 to 16843560 at indexes 0 to 8,
     * then 16843770 and 16843840. The last id also closes the smaller-valued part of attrIds041.
     */
    public static final int[] attrIds126 = {
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840
    };
    public static final int[] attrIds127 = {
    };
    /**
     * Opens with 2130968799, which is also the last id of attrIds113. It is followed by the four
     * consecutive ids 2130969266 to 2130969269.
     */
    public static final int[] attrIds128 = {
            2130968799,
            2130969266,
            2130969267,
            2130969268,
            2130969269
    };
    public static final int[] attrIds129 = {
            16842752,
            16842970,
            2130969222,
            2130969223,
            2130969409
    };
    /**
     * One id near 1.68e7 at index 0, then 2130968653 and 2130968654 at indexes 1 and 2.
     */
    public static final int[] attrIds130 = {
            16842964,
            2130968653,
            2130968654
    };
    public static final int[] attrIds131 = {
            16842960,
            16842994,
            16842995
    };
    public static final int[] attrIds132 = {
            2130968623,
            2130968931,
            2130968991,
            2130968992
    };
    /**
     * Two runs of consecutive ids: 2130968695 to 2130968698 at indexes 0 to 3, and 2130969160 to
     * 2130969166 at indexes 4 to 10.
     */
    public static final int[] attrIds133 = {
            2130968695,
            2130968696,
            2130968697,
            2130968698,
            2130969160,
            2130969161,
            2130969162,
            2130969163,
            2130969164,
            2130969165,
            2130969166
    };
    /**
     * Three consecutive ids ending at 2130969455. The next value, 2130969456, opens attrIds135, so
     * the two arrays together cover one unbroken run split at that point.
     */
    public static final int[] attrIds134 = {
            2130969453,
            2130969454,
            2130969455
    };
    /**
     * Thirteen consecutive ids from 2130969456 to 2130969468, the last array in the class, with
     * index 12 holding 2130969468.
     */
    public static final int[] attrIds135 = {
            2130969456,
            2130969457,
            2130969458,
            2130969459,
            2130969460,
            2130969461,
            2130969462,
            2130969463,
            2130969464,
            2130969465,
            2130969466,
            2130969467,
            2130969468
    };
}
